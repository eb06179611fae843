/*
 * A single-method callback that delivers a boolean result, named as an update flag.
 */
package com.solrenix.official.baselib.upgrade.callback;

/**
 * boolean回调
 */
public interface BooleanCallback {

    void onResult(boolean isUpdate);
}
