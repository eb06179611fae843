/*
 * Android helpers that read the app's label from the package manager, check whether the active
 * network is Wi-Fi, and start the system installer for an APK file. getAppName rethrows any
 * failure, checked ones included, through sneakyThrow. isWifiConnected returns false when the
 * service or network is missing, and installApk does nothing on an empty path.
 */
package com.solrenix.official.baselib.ext.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class AppKt {

    public static final String getAppName(Context context) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo applicationInfo;
            CharSequence label;
            // The assignment inside the condition reads applicationInfo once, and if the package
            // info or its applicationInfo is missing, label stays null.
            if (packageInfo != null && (applicationInfo = packageInfo.applicationInfo) != null) {
                label = applicationInfo.loadLabel(context.getPackageManager());
            } else {
                label = null;
            }
            // String.valueOf turns a null label into the text "null", not an empty string.
            return String.valueOf(label);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final boolean isWifiConnected(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing or unexpected service object becomes null here, which then falls through to
        // false.
        if (!(systemService instanceof ConnectivityManager)) {
            systemService = null;
        }

        ConnectivityManager manager = (ConnectivityManager) systemService;
        if (manager != null) {
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                // A missing service or no active network reports false.
                return activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            }
        }

        return false;
    }

    public static final void installApk(Context context, String apkPath) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A null or empty path builds no intent and starts no activity.
        if (apkPath != null && apkPath.length() != 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(apkPath);
            Uri uri;
            // From Android N onward a file URI cannot be handed to another app, so the file goes
            // through a FileProvider whose authority is the package name plus ".fileprovider", and
            // read permission is granted on the intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }

            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Needed when this context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
