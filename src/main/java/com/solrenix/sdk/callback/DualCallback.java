package com.solrenix.sdk.callback;

/**
 * 返回结果回调接口
 *
 * @param <T> success object
 * @param <E> Error object
 */
public interface DualCallback<T, E> {
    /**
     * 操作或返回成功，带有结果集
     *
     * @param value Object
     */
    void onSuccess(T value);

    /**
     * 操作开始
     */
    void onStart();

    /**
     * 操作失败
     *
     * @param error Object
     */
    void onFailure(E error);

}
