package com.solrenix.sdk.callback;

/**
 * 操作启动
 *
 * <p>
 * 例如：
 *
 * <pre>{@code
 *  在某某方法内执行
 *  listener.onStart();
 *
 *  onStart{
 *      某某事件;
 *  }
 * </pre>
 */
public interface StartListener {
    /**
     * 操作开始时调用
     */
    void onStart();

}
