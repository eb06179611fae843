/*
 * Callback that receives an Activity when it starts and when it stops.
 */
package com.solrenix.sdk.activity;

import android.app.Activity;

public interface ActivityCallback {
    void onStart(Activity activity);

    void onStop(Activity activity);
}
