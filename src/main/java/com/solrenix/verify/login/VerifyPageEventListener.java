/*
 * Logs every auth-page event the verification SDK reports and forwards codes 1 to 8 to the
 * matching AuthListener method. For example, 2 goes to onAuthPageOpened. startLoginAuth creates
 * one instance per call.
 */
package com.solrenix.verify.login;

import android.util.Log;

import cn.jiguang.verifysdk.api.AuthPageEventListener;

class VerifyPageEventListener extends AuthPageEventListener {

    final VerificationAuthManager manager;
    final AuthListener listener;

    VerifyPageEventListener(VerificationAuthManager verificationAuthManager, AuthListener listener) {
        this.manager = verificationAuthManager;
        this.listener = listener;
    }

    @Override
    public void onEvent(int cmd, String msg) {
        Log.d("VerificationAuthManager", "code=" + cmd + ", message=" + msg);
        // A code outside 1 to 8, say 9, matches no case and falls out of the switch after being
        // logged, so the listener never hears of it.
        switch (cmd) {
            case 1:
                listener.onAuthPageClosed();
                break;
            case 2:
                listener.onAuthPageOpened();
                break;
            case 3:
                listener.onOperatorPrivacyClicked();
                break;
            case 4:
                listener.onPrivacyOneClicked();
                break;
            case 5:
                listener.onPrivacyTwoClicked();
                break;
            case 6:
                listener.onCheckboxChecked();
                break;
            case 7:
                listener.onCheckboxUnchecked();
                break;
            case 8:
                listener.onLoginButtonClicked();
                break;

        }
    }
}
