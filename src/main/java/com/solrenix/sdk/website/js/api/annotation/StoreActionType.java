/*
 * Source-only annotation whose string constants name the storage actions: get, set, delete one,
 * delete all, and an unknown fallback.
 */
package com.solrenix.sdk.website.js.api.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface StoreActionType {
    String STORE_ACTION_GET = "get";
    String STORE_ACTION_SET = "set";
    String STORE_ACTION_DEL = "del";
    String STORE_ACTION_DEL_ALL = "delAll";
    /**
     * Fallback value for an action that matches none of the other four.
     */
    String STORE_ACTION_UNKNOWN = "unknown";
}
