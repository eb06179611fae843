/*
 * Source-only annotation that names two storage targets, the H5 side and the native side.
 */
package com.solrenix.sdk.website.js.api.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface StoreType {
    String STORE_H5 = "store_h5";
    String STORE_NATIVE = "store_native";
}
