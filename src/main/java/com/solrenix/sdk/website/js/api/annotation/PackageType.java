/*
 * Source-only annotation that holds string constants for package kinds. Its values are
 * compile-time constants, so they are inlined wherever they are used.
 */
package com.solrenix.sdk.website.js.api.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface PackageType {
    String PACKAGE_REJECT = "regect";
    String PACKAGE_WECHAT = "wechat";  //微信 ;
    String PACKAGE_QQ = "qq";   //qq;
    String PACKAGE_TAOBAO= "taobao";  //淘宝
}
