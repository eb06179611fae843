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
    void onSuccess(String msg);

    /**
     * 操作失败
     */
    void onFailure();
}
