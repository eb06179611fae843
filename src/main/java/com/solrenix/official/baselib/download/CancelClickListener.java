/*
 * A dialog button listener that ignores which button and dialog fired. It just runs the stored
 * callback; ConfirmDialog attaches it to the negative button.
 */
package com.solrenix.official.baselib.download;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * 取消点击监听
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    final Function0 callback;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.invoke();
    }

    CancelClickListener(Function0 callback) {
        this.callback = callback;
    }
}
