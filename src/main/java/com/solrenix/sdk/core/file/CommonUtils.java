/*
 * Static helpers used across the SDK: blank-text checks, activity transition animations, random
 * ids, and file and directory existence tests. The only state is one Random shared by every id
 * request.
 */
package com.solrenix.sdk.core.file;

import android.app.Activity;

import java.io.File;
import java.util.Random;

public final class CommonUtils {
    private static final Random random = new Random();

    private CommonUtils() {
    }

    /**
     * null, empty or only whitespace.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /**
     * The screen slides out as the previous one comes back.
     */
    public static void applyBackTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static void applyForwardTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * A non-negative id.
     */
    public static int generateRandomId() {
        // With MAX_VALUE as the exclusive bound, ids run from 0 to MAX_VALUE minus 1.
        return random.nextInt(Integer.MAX_VALUE);
    }

    public static boolean isExistingFile(String path) {
        // A null path gives false instead of throwing, and a directory at the path also gives
        // false.
        return path != null && new File(path).isFile();
    }

    public static boolean isExistingDirectory(File dir) {
        return dir != null && dir.isDirectory();
    }
}
