/*
 * Every method checks the shared static flag, which is true until setEnabled changes it.
 */
package com.solrenix.sdk.common.util;

import android.util.Log;

/**
 * The SDK's log, over android.util.Log; setEnabled(false) silences everything but nothing else.
 */
public final class Logger {
    private static final String TAG = "SDK";
    private static boolean enabled = true;

    private Logger() {
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void log(Object msg) {
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, Object msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(Object msg) {
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        if (enabled) Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        if (enabled) Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        // Passing e as the third argument logs its stack trace; the message is e's toString.
        if (enabled) Log.e(TAG, String.valueOf(e), e);
    }

    public static void error(String tag, Throwable e) {
        if (enabled) Log.e(tag, String.valueOf(e), e);
    }

    /**
     * Goes through error(Throwable), so it is silenced along with the rest.
     */
    public static void printException(Throwable e) {
        error(e);
    }
}
