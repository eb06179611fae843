/*
 * Wraps the platform permission calls that the requester uses. The grant check picks its method by
 * the running SDK and the app's target SDK. The class also makes the runtime request call and the
 * rationale query. It holds no state, so one instance serves every request.
 */
package com.solrenix.sdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solrenix.sdk.common.util.Logger;

class PermissionChecker {

    /**
     * check whether the permission is granted
     */
    int checkPermission(Context context, String permission) {
        // The target SDK comes from the package info; if that lookup fails, the catch falls
        // through to the plain check at the end.
        try {
            int targetSdkVersion = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
            // On API 23 and above with a target below 23, the compat checker is used, since it
            // also accounts for app-op state in older-target apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //目标sdk >= 23 ，系统sdk >= 23
                if (targetSdkVersion >= Build.VERSION_CODES.M) {
                    Logger.debug("targetSdkVersion >= Build.VERSION_CODES.M");
                    return ContextCompat.checkSelfPermission(context, permission);
                }
                //目标sdk < 23 , 系统sdk >= 23，使用兼容库方法
                return androidx.core.content.PermissionChecker.checkSelfPermission(context, permission);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // when Build.VERSION.SDK_INT < Build.VERSION_CODES.M, or package info not found
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * invoke requestPermission
     */
    void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * is shouldShowRationale
     */
    boolean shouldShowRationale(Activity activity, String permission) {
        // Asks whether the system would show a rationale for this permission; the value is logged
        // and returned unchanged.
        boolean shouldShowRequestPermissionRationale = ActivityCompat
                .shouldShowRequestPermissionRationale(activity, permission);
        Logger.debug("shouldShowRational = " + shouldShowRequestPermissionRationale);
        return shouldShowRequestPermissionRationale;
    }
}
