/*
 * Passes the verification SDK's one-tap login events back to the web page's callbacks. AuthManager
 * creates one instance per login attempt and gives it the page's listeners and a fallback login
 * URL. Every handler except onSwitchPhoneNumber reposts its work to the activity's UI thread.
 * Login success and login failure both dismiss the verification auth screen before they report. A
 * pre-login failure only reports its error.
 */
package com.solrenix.sdk.website.auth;

import com.solrenix.sdk.common.activity.Navigator;
import com.solrenix.sdk.core.file.CommonUtils;
import com.solrenix.sdk.callback.CompleteListener;
import com.solrenix.sdk.callback.ResultCallback;
import com.solrenix.sdk.callback.StartListener;
import com.solrenix.sdk.callback.SuccessListener;
import com.solrenix.sdk.ui.activity.BaseWebActivity;
import com.solrenix.sdk.website.Interaction.JsError;
import com.solrenix.sdk.website.js.api.entry.AuthEntry;
import com.solrenix.verify.login.PreLoginCallback;
import com.solrenix.verify.login.VerificationAuthManager;

class AuthLoginCallback implements PreLoginCallback {

    final AuthManager authManager;
    final BaseWebActivity activity;
    final StartListener startCallback;
    final CompleteListener completeCallback;
    final ResultCallback errorCallback;
    final SuccessListener successCallback;
    /**
     * Page opened when the user picks a different number instead of the one-tap login.
     */
    final String loginUrl;

    AuthLoginCallback(AuthManager authManager, BaseWebActivity activity, StartListener startCallback, CompleteListener completeCallback, ResultCallback errorCallback, SuccessListener successCallback, String loginUrl) {
        this.authManager = authManager;
        this.activity = activity;
        this.startCallback = startCallback;
        this.completeCallback = completeCallback;
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;
        this.loginUrl = loginUrl;
    }

    @Override
    public void onSwitchPhoneNumber() {
        // The fallback web login opens before the auth screen is dismissed. This handler runs on
        // whatever thread the SDK calls it on.
        Navigator.openWeb(activity, loginUrl);
        VerificationAuthManager.getInstance().dismissLoginAuth();
    }

    @Override
    public void onLoginSuccess(String token) {
        activity.runOnUiThread(() -> {
            VerificationAuthManager.getInstance().dismissLoginAuth();
            // A blank token counts as a failed login, not as an empty success.
            if (!CommonUtils.isBlank(token)) {
                successCallback.onSuccess(new AuthEntry(token));
            } else {
                errorCallback.onError(JsError.AUTH_LOGIN_FAIL);
            }
        });
    }

    @Override
    public void onPreLoginSuccess() {
        activity.runOnUiThread(completeCallback::onComplete);
    }

    @Override
    public void onLoginPrepare() {
        activity.runOnUiThread(startCallback::onStart);
    }

    @Override
    public void onPreLoginFailed() {
        activity.runOnUiThread(() -> errorCallback.onError(JsError.AUTH_PRE_LOGIN_FAIL));
    }

    @Override
    public void onComplete() {
        activity.runOnUiThread(() -> {

        });
    }

    @Override
    public void onFailure(int code, String errorMsg) {
        // The SDK's code and message are not passed on, so the page only ever sees the generic
        // AUTH_LOGIN_FAIL.
        activity.runOnUiThread(() -> {
            VerificationAuthManager.getInstance().dismissLoginAuth();
            errorCallback.onError(JsError.AUTH_LOGIN_FAIL);
        });
    }
}
