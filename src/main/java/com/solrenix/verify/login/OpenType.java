/*
 * The two choices CopyConfirmDialog reports through OpenTypeCallback: WeChat or QQ.
 */
package com.solrenix.verify.login;

import androidx.annotation.Keep;

@Keep
public enum OpenType {
    WECHAT,
    QQ
}
