package com.solrenix.verify.login;

/**
 * In preLogin, onPreLoginSuccess means the number pre-fetch succeeded, before auth.
 */
public interface PreLoginCallback {

    void onSwitchPhoneNumber();

    void onLoginSuccess(String token);

    void onPreLoginSuccess();

    void onLoginPrepare();

    void onPreLoginFailed();

    void onComplete();

    void onFailure(int code, String errMsg);
}
