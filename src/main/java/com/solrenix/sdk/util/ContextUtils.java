/*
 * Helpers that report whether a context leads to a live activity and whether the device has an
 * active connected network. getActivity unwraps context wrappers, and isContextAlive builds on it.
 * isNetworkConnected reads the connectivity service.
 */
package com.solrenix.sdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Context 工具类
 */
public final class ContextUtils {

    /**
     * Walks getBaseContext links until an Activity is found; the walk ends with null once the
     * chain reaches a context that is not a wrapper.
     */
    public static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Activity 是否可用
     *
     * @param activity Activity
     * @return 可用 true
     */
    public static boolean isActivityAlive(Activity activity) {
        // A null activity counts as not alive; finishing and destroyed activities also fail the
        // test.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isContextAlive(Context context) {
        Activity activity = getActivity(context);
        return isActivityAlive(activity);
    }

    /**
     * 网络是否已连接
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The lint check for ACCESS_NETWORK_STATE is silenced, so the call relies on the manifest
     * declaring it.
     */
    @SuppressLint("MissingPermission")
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service yields null, which isNetworkConnected treats as not connected.
        if (cm == null) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }

}
