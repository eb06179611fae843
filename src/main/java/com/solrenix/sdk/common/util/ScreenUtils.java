package com.solrenix.sdk.common.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /**
     * Screens are portrait; a translucent or floating one keeps the orientation of the screen
     * below it.
     */
    public static void setup(Activity activity) {
        if (!shouldKeepOrientation(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Whether the activity's window is translucent or floating.
     */
    public static boolean shouldKeepOrientation(Activity activity) {
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return a.getBoolean(0, false) || a.getBoolean(1, false);
        } finally {
            a.recycle();
        }
    }
}
