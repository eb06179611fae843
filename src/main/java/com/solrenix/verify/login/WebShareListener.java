package com.solrenix.verify.login;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import java.util.HashMap;

/**
 * Adapts the share SDK result of a web page share to ShareCallback; platform, action codes, result
 * map and error details are all dropped.
 */
class WebShareListener implements PlatActionListener {
    final VerificationAuthManager manager;
    final ShareCallback callback;

    WebShareListener(VerificationAuthManager verificationAuthManager, ShareCallback callback) {
        this.manager = verificationAuthManager;
        this.callback = callback;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        callback.onComplete();
    }

    @Override
    public void onError(Platform platform, int i, int i1, Throwable throwable) {
        callback.onError();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        callback.onCancel();
    }
}
