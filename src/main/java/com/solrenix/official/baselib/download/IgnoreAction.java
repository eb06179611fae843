/*
 * A shared no-op function that ConfirmDialog uses as the default cancel-button action. Invoking it
 * does nothing and returns Unit.
 */
package com.solrenix.official.baselib.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 忽略取消,啥也不干
 */
final class IgnoreAction extends Lambda implements Function0 {
    public static final IgnoreAction INSTANCE = new IgnoreAction();

    @Override
    public Object invoke() {
        ignoreCancel();
        return Unit.INSTANCE;
    }

    public final void ignoreCancel() {

    }

    IgnoreAction() {
        super(0);
    }
}
