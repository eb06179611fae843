package com.solrenix.sdk.share.handler;

import android.app.Activity;

import com.solrenix.verify.login.ShareCallback;
import io.kyoto.linkface.motion.util.ToastHelper;

/**
 * Result listener for plain-text shares. Each outcome passes the activity and a fixed message to
 * ToastHelper.show: cancelled, succeeded or failed.
 */
class TextShareResultCallback implements ShareCallback {
    final ShareManager manager;
    final Activity activity;

    TextShareResultCallback(ShareManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        ToastHelper.show(activity, "取消分享");
    }

    @Override
    public void onComplete() {
        ToastHelper.show(activity, "分享成功");
    }

    @Override
    public void onError() {
        ToastHelper.show(activity, "分享失败");
    }
}
