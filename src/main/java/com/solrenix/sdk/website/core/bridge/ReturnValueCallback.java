package com.solrenix.sdk.website.core.bridge;

/**
 * Receives the value the page returns for a call from native.
 */
public interface ReturnValueCallback<T> {
    void onReceiveValue(T value);
}
