package com.solrenix.sdk.common.util;

import android.app.Activity;

import com.solrenix.sdk.annotation.BindEventBus;

public class AnnotationUtil {

    /**
     * Determine whether the activity class carries BindEventBus
     */
    public static boolean isAnnotated(Activity activity) {
        // Checks only the activity's runtime class; whether a superclass annotation counts depends
        // on how BindEventBus is declared.
        if (activity.getClass().isAnnotationPresent(BindEventBus.class)) {
            return true;
        }else{
            return false;
        }
    }
}
