/*
 * Carries a login request across the asynchronous phone-state permission prompt. It keeps every
 * argument AuthManager received and replays them into startLogin unchanged once the permission is
 * granted. A denial ends the flow with PERMISSION_DENIED.
 */
package com.solrenix.sdk.website.auth;

import com.solrenix.sdk.callback.CompleteListener;
import com.solrenix.sdk.callback.ResultCallback;
import com.solrenix.sdk.callback.StartListener;
import com.solrenix.sdk.callback.SuccessListener;
import com.solrenix.sdk.permission.PermissionCallback;
import com.solrenix.sdk.ui.activity.BaseWebActivity;
import com.solrenix.sdk.website.Interaction.JsError;

import java.util.List;

class AuthPermissionCallback implements PermissionCallback {

    final AuthManager authManager;
    final BaseWebActivity activity;
    /**
     * The raw page parameters are parsed only after the permission is granted, so malformed input
     * shows up as AUTH_LOGIN_FAIL, not at request time.
     */
    final Object params;
    final StartListener startCallback;
    final CompleteListener completeCallback;
    final SuccessListener successCallback;
    final ResultCallback errorCallback;

    AuthPermissionCallback(AuthManager authManager, BaseWebActivity activity, Object params, StartListener startCallback, CompleteListener completeCallback, SuccessListener successCallback, ResultCallback errorCallback) {
        this.authManager = authManager;
        this.activity = activity;
        this.params = params;
        this.startCallback = startCallback;
        this.completeCallback = completeCallback;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onGranted() {
        authManager.startLogin(activity, params, startCallback, completeCallback, successCallback, errorCallback);
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
        // The list of denied permissions is ignored, because the request asks for a single
        // permission.
        errorCallback.onError(JsError.PERMISSION_DENIED);
    }
}
