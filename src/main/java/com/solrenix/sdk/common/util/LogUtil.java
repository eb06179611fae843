/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into the text "null".
 */
package com.solrenix.sdk.common.util;

import android.util.Log;

/**
 * Tagged logging for the file helpers.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * Always uses the tag "LogUtil".
     */
    public static void debug(String msg) {
        Log.d("LogUtil", String.valueOf(msg));
    }
}
