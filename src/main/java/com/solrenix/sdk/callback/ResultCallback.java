package com.solrenix.sdk.callback;

/**
 * 返回某某对象回调接口
 *
 * @param <T> Object
 */
public interface ResultCallback<T> {

    /**
     * 带有结果的返回
     *
     * @param value Object
     */
    void onResult(T value);

    /**
     * The same result, as callers that report an error name it.
     */
    default void onError(T value) {
        onResult(value);
    }

    default void onFailure(T value) {
        onResult(value);
    }
}
