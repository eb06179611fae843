/*
 * A shared one-argument function that accepts an integer code and discards it. Any Number argument
 * is accepted, and invoking it always returns Unit.
 */
package com.solrenix.official.baselib.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 忽略整数回调,啥也不干
 */
final class IgnoreCodeCallback extends Lambda implements Function1 {
    public static final IgnoreCodeCallback INSTANCE = new IgnoreCodeCallback();

    /**
     * {@inheritDoc}
     */
    @Override
    public Object invoke(Object code) {
        // Unboxing still runs, so a null or non-Number argument throws.
        ignoreCode(((Number) code).intValue());
        return Unit.INSTANCE;
    }

    public final void ignoreCode(int i) {
    }

    IgnoreCodeCallback() {
        super(1);
    }
}
