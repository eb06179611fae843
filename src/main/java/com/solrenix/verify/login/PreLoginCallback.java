package com.solrenix.verify.login;

/**
 * In preLogin, onLoginSuccess means the number pre-fetch succeeded, before auth.
 */
public interface PreLoginCallback {

    void onLoginStart();

    void onPreLoginSuccess(String lpt);

    void onLoginSuccess();

    void onLoginPrepare();

    void onLoginFailed();

    void onComplete();

    void onFailure(int code, String errMsg);
}
