package com.solrenix.sdk.callback;

/**
 * 返回String类消息
 */
public interface MessageCallback {
    /**
     * 返回信息
     *
     * @param msg String
     */
    void onMessage(String msg);

    /**
     * 取消操作
     */
    void onCancel();
}
