package com.solrenix.sdk.website.core.bridge;

/**
 * Hands the result of an asynchronous bridge method back to the page.
 */
public interface ResponseCallback<T> {
    void onResult(T data);
}
