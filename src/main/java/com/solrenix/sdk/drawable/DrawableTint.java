/*
 * Tints a drawable and sets its bounds. From API 21 the tint goes through DrawableCompat; below
 * API 21, or if that call throws, a color filter is used instead: the list's default color with
 * SRC_ATOP, or the given color and mode. A null argument leaves the drawable untouched, and both
 * tint methods return the drawable they received.
 */
package com.solrenix.sdk.drawable;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class DrawableTint {

    public static Drawable tint(Drawable drawable, ColorStateList color) {

        if (drawable != null && color != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    androidx.core.graphics.drawable.DrawableCompat.setTintList(drawable, color);
                    return drawable;
                } catch (Exception ignore) {

                }
            }
            drawable.setColorFilter(color.getDefaultColor(), PorterDuff.Mode.SRC_ATOP);
        }

        return drawable;
    }

    public static Drawable tint(Drawable drawable, PorterDuff.Mode mode, int color) {
        if (drawable != null && mode != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, color);
                    androidx.core.graphics.drawable.DrawableCompat.setTintMode(drawable, mode);
                    return drawable;
                } catch (Exception ignore) {
                }
            }

            drawable.setColorFilter(color, mode);
        }

        return drawable;
    }


    public static void setBounds(Drawable drawable, int width, int height) {
        if (drawable != null) {
            try {
                // A negative size falls back to the intrinsic one, e.g. width -1 on a
                // 24-pixel-wide icon gives bounds 0,0,24,height; exceptions are swallowed.
                drawable.setBounds(0, 0, width < 0 ? drawable.getIntrinsicWidth() : width, height < 0 ? drawable.getIntrinsicHeight() : height);
            } catch (Exception e) {

            }
        }
    }
}
