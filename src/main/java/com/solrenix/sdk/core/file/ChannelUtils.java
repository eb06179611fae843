package com.solrenix.sdk.core.file;

import com.solrenix.sdk.SdkCore;

public final class ChannelUtils {
    private ChannelUtils() {
    }

    /**
     * The store channel the app was built for.
     */
    public static String getSubChannel() {
        return SdkCore.getNormalStoreChannel();
    }
}
