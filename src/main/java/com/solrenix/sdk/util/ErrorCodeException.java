/*
 * Checked exception that carries an integer error code alongside its message.
 */
package com.solrenix.sdk.util;

/**
 * 带有错误码的异常类
 */
public class ErrorCodeException extends Exception {

    private int errorCode = 0;

    public ErrorCodeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
