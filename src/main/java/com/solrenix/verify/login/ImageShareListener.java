/*
 * Turns the share SDK's events for an image share, started by VerificationAuthManager.shareImage,
 * into ShareCallback calls. Complete, error and cancel each map to the callback method of the same
 * kind.
 */
package com.solrenix.verify.login;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import java.util.HashMap;

class ImageShareListener implements PlatActionListener {

    final VerificationAuthManager manager;
    final ShareCallback callback;

    ImageShareListener(VerificationAuthManager verificationAuthManager, ShareCallback callback) {
        this.manager = verificationAuthManager;
        this.callback = callback;

    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
        callback.onComplete();
    }

    @Override
    public void onError(Platform platform, int action, int errorCode, Throwable error) {
        // The error code and Throwable are dropped, so the callback learns only that the share
        // failed.
        callback.onError();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        callback.onCancel();
    }
}
