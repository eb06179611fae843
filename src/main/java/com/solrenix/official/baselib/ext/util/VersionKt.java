/*
 * Returns the version name of the app's own package, rethrowing any failure, including the checked
 * NameNotFoundException, through sneakyThrow without declaring it.
 */
package com.solrenix.official.baselib.ext.util;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class VersionKt {

    public static final String getVersionName(Context context) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // Throws if the package info reports no version name, so callers never receive null.
            Intrinsics.checkNotNullExpressionValue(versionName, "packageManager.getPackag\u2026ckageName, 0).versionName");
            return versionName;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
