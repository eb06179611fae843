/*
 * Callback marking the start and the end of a login state.
 */
package com.solrenix.verify.login;

public interface LoginStateListener {

    void onStateStart();

    void onStateEnd();
}
