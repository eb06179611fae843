/*
 * Null-tolerant text checks. A string of spaces is blank but not empty, and toText never returns
 * null.
 */
package com.solrenix.sdk.common.util;

import com.solrenix.sdk.core.file.CommonUtils;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * null, empty or only whitespace.
     */
    public static boolean isBlank(CharSequence text) {
        return CommonUtils.isBlank(text);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * null becomes "".
     */
    public static String toText(CharSequence text) {
        return text == null ? "" : text.toString();
    }
}
