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
    void onLeft(E left);

    /**
     * 成功结果
     *
     * @param right Right object
     */
    void onRight(T right);
}
