package com.solrenix.sdk.common.util;

import com.solrenix.sdk.SdkCore;

public final class SettingsReader {
    private SettingsReader() {
    }

    /**
     * The "cacheDp" setting in dp; 0 when it is not set or not a number.
     */
    public static int getCacheDp() {
        try {
            return Integer.parseInt(SdkCore.getInstance().getSetting("cacheDp"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
