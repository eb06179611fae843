package com.solrenix.verify.login;

/**
 * Steps of one login on the auth page: start and finish, its result, the switch-number label and
 * the page events that VerifyPageEventListener reports.
 */
public interface AuthListener {

    void onAuthStart();

    void onAuthFinish();

    void onLoginSuccess(String token, String operator, String extra);

    void onLoginFailure(int code, String msg);

    void onSwitchPhoneNumber();

    void onAuthPageClosed();

    void onAuthPageOpened();

    void onOperatorPrivacyClicked();

    void onPrivacyOneClicked();

    void onPrivacyTwoClicked();

    void onCheckboxChecked();

    void onCheckboxUnchecked();

    void onLoginButtonClicked();
}
