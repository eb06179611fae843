/*
 * Verification provider choices, kept from shrinking by @Keep.
 */
package com.solrenix.verify.login;

import androidx.annotation.Keep;

@Keep
public enum VerifyEnum {
    JI_GUANG,
    MOB,
    OTHER
}
