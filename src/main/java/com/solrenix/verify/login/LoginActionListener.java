/*
 * Two-method callback for a primary and a secondary login action.
 */
package com.solrenix.verify.login;

public interface LoginActionListener {

    void onPrimaryAction();

    void onSecondaryAction();
}
