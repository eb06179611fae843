package com.solrenix.sdk.callback;

/**
 * 无返回值，无形参回调接口
 *
 * <p>例如：
 *
 * <pre>{@code
 *      某某操作成功回调
 *      }</pre>
 */
public interface Action {
    /**
     * Called with no arguments and no result, such as after an operation succeeds.
     */
    void run();

}
