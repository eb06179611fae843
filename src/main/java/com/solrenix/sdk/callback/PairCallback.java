package com.solrenix.sdk.callback;

/**
 * 返回结果回调接口
 *
 * @param <T> Right object
 * @param <E> Left Object
 */
public interface PairCallback<T, E> {
    /**
     * 失败或异常结果
     *
     * @param left Left object
     */
    void onFailure(E left);

    /**
     * 成功结果
     *
     * @param right Right object
     */
    void onSuccess(T right);
}
