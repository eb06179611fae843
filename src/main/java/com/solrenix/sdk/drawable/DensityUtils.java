package com.solrenix.sdk.drawable;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int toPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int toPixels(Context context, int dp) {
        return dp2px(context, dp);
    }
}
