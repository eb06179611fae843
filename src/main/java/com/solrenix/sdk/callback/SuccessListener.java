package com.solrenix.sdk.callback;

/**
 * 返回成功，带有结果集
 *
 * @param <T> success result
 *
 *            <p>例如：
 *
 *            <pre>{@code
 *  某某操作成功并且返回结果
 *  listener.onSuccess();
 *
 *  onSuccess(){
 *      某某事件;
 *  }
 * }</pre>
 */
public interface SuccessListener<T> {
    /**
     * 操作或返回成功，带有结果集
     *
     * @param value Object
     */
    void onSuccess(T value);

}
