/*
 * Converts dp to pixels; the added 0.5 rounds the result, so 3 dp at density 1.5 gives 5.
 */
package com.solrenix.sdk.drawable;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
