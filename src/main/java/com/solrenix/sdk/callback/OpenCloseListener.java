package com.solrenix.sdk.callback;

/**
 * 开关状态
 *
 * <p>例如
 *
 * <pre>{@code
 *      某某控件的开关事件的回调接口
 *  }</pre>
 */
public interface OpenCloseListener {
    /**
     * 打开
     */
    void onOpen();

    /**
     * 关闭
     */
    void onClose();
}
