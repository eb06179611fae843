/*
 * Runs a block and turns any throwable into the result of an optional failure handler, so callers
 * get a value instead of an exception.
 */
package com.solrenix.official.baselib.ext.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TryKt {
    public static final <R> R runCatching(Function1<? super Throwable, ? extends R> onFailure,
                                    Function0<? extends R> tryBlock) {
        Intrinsics.checkNotNullParameter(tryBlock, "tryBlock");
        Object result;
        try {
            result = tryBlock.invoke();
        } catch (Throwable thrown) {
            // When no handler is given, a failure yields null.
            result = onFailure != null ? onFailure.invoke(thrown) : null;
        }

        return (R) result;
    }

    public static Object runCatching$default(Function1 onFailure, Function0 tryBlock, int mask, Object marker) {
        // Bit 1 of mask means the handler was omitted, so null is passed on and failures yield
        // null.
        return runCatching((mask & 1) != 0 ? null : onFailure, tryBlock);
    }
}
