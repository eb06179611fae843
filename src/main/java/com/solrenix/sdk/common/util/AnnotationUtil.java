package com.solrenix.sdk.common.util;

import android.app.Activity;

import com.solrenix.sdk.annotation.SkipAnnotation;

public class AnnotationUtil {

    /**
     * Determine whether the activity class carries SkipAnnotation
     */
    public static boolean isAnnotated(Activity activity) {
        // Checks only the activity's runtime class; whether a superclass annotation counts depends
        // on how SkipAnnotation is declared.
        if (activity.getClass().isAnnotationPresent(SkipAnnotation.class)) {
            return true;
        }else{
            return false;
        }
    }
}
