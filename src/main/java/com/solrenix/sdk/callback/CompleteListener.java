package com.solrenix.sdk.callback;

/**
 * 操作完成
 *
 * <p>
 * 例如：
 *
 * <pre>{@code
 *  在某某方法内调用
 *  listener.onComplete();
 *
 *  onComplete{
 *      某某事件;
 *  }
 * </pre>
 */
public interface CompleteListener {
    /**
     * 完成
     */
    void onComplete();
}
