package com.solrenix.verify.login;

/**
 * The outcome of one share: cancelled by the user, completed or failed.
 */
public interface ShareCallback {

    void onCancel();

    void onComplete();

    void onError();
}
