// Stand-in for China Unicom's operator login SDK helper (not served): error logging only.
package com.unicom.xiaowo.login;

import android.util.Log;

public final class UniAuthHelper {
    private UniAuthHelper() {
    }

    public static void error(String message, Throwable error) {
        Log.e("UniAuthHelper", message, error);
    }
}
