package com.solrenix.sdk.holder.callback;

import android.view.View;

import com.solrenix.sdk.dialog.CommonDialog;

/**
 * Click callback for dialog views, also given the root view and dialog.
 */
public interface OnViewClickListener {
    /**
     * Dialog 点击事件
     *
     * @param v      - 被点击的View
     * @param root   - 当前弹窗的根视图
     * @param dialog - 当前弹窗
     */
    void onViewClick(View v, View root, CommonDialog dialog);
}
