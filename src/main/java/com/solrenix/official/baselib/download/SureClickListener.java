/*
 * A dialog button listener that runs its stored callback on any click. ConfirmDialog attaches it
 * to the positive button.
 */
package com.solrenix.official.baselib.download;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * 确定点击监听
 */
final class SureClickListener implements DialogInterface.OnClickListener {
    final Function0 callback;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.invoke();
    }

    SureClickListener(Function0 callback) {
        this.callback = callback;
    }
}
