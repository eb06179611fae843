package com.solrenix.sdk.website.core.bridge;

/**
 * Single-method callback that receives one value of type T.
 */
public interface ValueCallback2<T> {
    void onReceiveValue(T value);
}
