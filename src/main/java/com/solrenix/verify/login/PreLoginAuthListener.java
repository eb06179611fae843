/*
 * Adapts the full auth listener to the smaller PreLoginCallback: finish, login success, login
 * failure and switch-number are forwarded, and the other nine steps do nothing.
 */
package com.solrenix.verify.login;

/**
 * Hands the auth page's outcome on to the PreLoginCallback that started preLogin; page events are
 * dropped.
 */
class PreLoginAuthListener implements AuthListener {
    final VerificationAuthManager manager;
    final PreLoginCallback callback;

    PreLoginAuthListener(VerificationAuthManager verificationAuthManager, PreLoginCallback callback) {
        this.manager = verificationAuthManager;
        this.callback = callback;
    }

    @Override
    public void onAuthStart() {
    }

    @Override
    public void onAuthFinish() {
        // The end of the auth flow becomes the callback's completion.
        callback.onComplete();
    }

    @Override
    public void onLoginSuccess(String token, String operator, String extra) {
        // Only the token is forwarded; operator and extra are dropped.
        callback.onLoginSuccess(token);
    }

    @Override
    public void onLoginFailure(int code, String msg) {
        // Code and message are passed on as they are.
        callback.onFailure(code, msg);
    }

    @Override
    public void onSwitchPhoneNumber() {
        callback.onSwitchPhoneNumber();
    }

    @Override
    public void onAuthPageClosed() {
    }

    @Override
    public void onAuthPageOpened() {
    }

    @Override
    public void onOperatorPrivacyClicked() {
    }

    @Override
    public void onPrivacyOneClicked() {
    }

    @Override
    public void onPrivacyTwoClicked() {
    }

    @Override
    public void onCheckboxChecked() {
    }

    @Override
    public void onCheckboxUnchecked() {
    }

    @Override
    public void onLoginButtonClicked() {
    }
}
