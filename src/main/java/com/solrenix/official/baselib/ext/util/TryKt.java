package com.solrenix.official.baselib.ext.util;

import d.f.a.l;
import d.f.b.i;

public final class TryKt {
    /**
     * Catches every Throwable, Errors included; a failure returns onFailure's result, or null
     * without one.
     */
    public static final <R> R runCatching(l<? super Throwable, ? extends R> onFailure,
                                    d.f.a.a_2<? extends R> tryBlock) {
        i.b(tryBlock, "tryBlock");
        Object result;
        try {
            result = tryBlock.a();
        } catch (Throwable thrown) {
            result = onFailure != null ? onFailure.a(thrown) : null;
        }

        return (R) result;
    }

    /**
     * Mask bit 1 drops onFailure, so failures yield null.
     */
    public static Object runCatching$default(l onFailure, d.f.a.a_2 tryBlock, int mask, Object marker) {
        return runCatching((mask & 1) != 0 ? null : onFailure, tryBlock);
    }
}
