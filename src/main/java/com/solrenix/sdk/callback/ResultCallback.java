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
}
