/*
 * Reads the display width in pixels once and keeps it in a static field, so later calls ignore
 * their context and any later rotation.
 */
package com.solrenix.sdk.device;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * @Description: describe the device screen.
 */
public class ScreenUtils {

    private static int screenWidth = -1;

    public static int getScreenWidth(Context context) {
        if (screenWidth == -1) {
            DisplayMetrics metric = context.getResources().getDisplayMetrics();
            screenWidth = metric.widthPixels;
        }
        return screenWidth;
    }


}
