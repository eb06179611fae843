/*
 * Small helpers that reach the application context through ContextProvider, load string resources
 * from it, and switch a view between visible and gone.
 */
package com.solrenix.official.baselib.ext.util;

import android.content.Context;
import android.view.View;

import com.solrenix.official.baselib.app.context.ContextProvider;

import kotlin.jvm.internal.Intrinsics;

public final class ViewKt {
    public static final Context getAppContext() {
        return ContextProvider.Companion.getContext();
    }

    public static final String getString(int resId) {
        Context context = getAppContext();
        // When no context is available, or the lookup returns null, an empty string is returned
        // instead of throwing.
        if (context != null) {
            String string = context.getString(resId);
            if (string != null) {
                return string;
            }
        }
        return "";
    }

    public static final void setVisibleOrGone(View view, boolean isVisible) {
        Intrinsics.checkNotNullParameter(view, "view");
        // GONE also frees the view's layout space.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
