/*
 * Starts the motion liveness screen and passes its outcome back to RecognitionManager.
 * interceptBack launches the screen for request code 999. onResult forwards every result to
 * flow.handleLivenessResult after a delay of 500L, together with the timestamp and listeners
 * stored at construction.
 */
package com.solrenix.sdk.recognition.flow;

import android.app.Activity;
import android.content.Intent;

import com.solrenix.sdk.SdkCore;
import com.solrenix.sdk.callback.ResultCallback;
import com.solrenix.sdk.callback.StartListener;
import com.solrenix.sdk.callback.SuccessListener;
import com.solrenix.sdk.common.activity.Navigator;
import com.solrenix.sdk.website.js.api.entry.FaceRecognitionEntry;

import io.kyoto.linkface.motion.MotionLivenessActivity;

class MotionLivenessLauncher implements Navigator.ResultCallback {

    final RecognitionManager flow;
    /**
     * Only stored and passed on to handleLivenessResult; nothing here reads or changes it.
     */
    final long timestamp;
    final ResultCallback failCallback;
    final FaceRecognitionEntry entry;
    final StartListener ocrCallback;
    final SuccessListener callback;

    MotionLivenessLauncher(RecognitionManager flow, long timestamp, ResultCallback failCallback, FaceRecognitionEntry entry, StartListener ocrCallback, SuccessListener callback) {
        this.flow = flow;
        this.timestamp = timestamp;
        this.failCallback = failCallback;
        this.entry = entry;
        this.ocrCallback = ocrCallback;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean successful, int resCode, Intent data) {
        // Handling is deferred through SdkCore.postDelayed with 500L instead of running inside
        // onResult.
        SdkCore.postDelayed(500L, () -> flow.handleLivenessResult(successful, resCode, data, timestamp, failCallback, entry, ocrCallback, callback));

    }

    @Override
    public boolean interceptBack(Activity activity) {
        // launches the motion liveness detection screen
        activity.startActivityForResult(new Intent(activity, MotionLivenessActivity.class), 999);
        // Always returns true once the screen has been started.
        return true;
    }

}
