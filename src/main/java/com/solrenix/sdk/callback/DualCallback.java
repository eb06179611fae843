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
     * 操作返回空，或无数据返回，无错误码时使用
     */
    void onEmpty();

    /**
     * 操作失败
     *
     * @param error Object
     */
    void onError(E error);

}
