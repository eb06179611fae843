package com.solrenix.sdk.share.handler;

import android.app.Activity;

import com.solrenix.verify.login.LoginStateListener;
import io.kyoto.linkface.motion.util.ToastHelper;

/**
 * Passed to AppLauncher.launchWechat. Only onStateEnd reports, saying WeChat is not installed;
 * onStateStart does nothing.
 */
class WeChatNotInstalledCallback implements LoginStateListener {
    final ShareManager manager;
    final Activity activity;

    WeChatNotInstalledCallback(ShareManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onStateStart() {
    }

    @Override
    public void onStateEnd() {
        ToastHelper.show(activity, "打开失败，您还未安装微信");
    }
}
