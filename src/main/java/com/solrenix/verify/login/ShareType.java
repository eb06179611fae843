/*
 * Share payload kinds; NONE covers a missing or unrecognised ShareEntry type.
 */
package com.solrenix.verify.login;

import androidx.annotation.Keep;

@Keep
public enum ShareType {
    SHARE_TEXT,
    SHARE_IMAGE,
    SHARE_WEBPAGE,
    NONE;

}
