/*
 * Share destinations; ShareEntry maps unknown profile strings to NONE.
 */
package com.solrenix.verify.login;

import androidx.annotation.Keep;

@Keep
public enum ShareEnum {
    WECHAT,
    WECHAT_GROUP,
    QQ,
    COPY,
    NONE
}
