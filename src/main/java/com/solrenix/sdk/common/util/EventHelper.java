package com.solrenix.sdk.common.util;

import android.app.Activity;

import com.solrenix.sdk.core.file.CommonUtils;

public final class EventHelper {
    private EventHelper() {
    }

    /**
     * A finishing screen leaves with the same transition as a page closed from the stack.
     */
    public static void onFinish(Activity activity) {
        CommonUtils.applyForwardTransition(activity);
    }
}
