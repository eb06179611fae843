/*
 * Defers liveness detection until permissions are granted. The activity, entry and three listeners
 * from the constructor go unchanged to flow.runLivenessDetection in onGranted. onDenied does
 * nothing, so after a denial neither callback nor failCallback hears from this object.
 */
package com.solrenix.sdk.recognition.flow;

import com.solrenix.sdk.callback.ResultCallback;
import com.solrenix.sdk.callback.StartListener;
import com.solrenix.sdk.callback.SuccessListener;
import com.solrenix.sdk.permission.PermissionCallback;
import com.solrenix.sdk.ui.activity.BaseWebActivity;
import com.solrenix.sdk.website.js.api.entry.FaceRecognitionEntry;

import java.util.List;

class PermissionStartFaceRecognition implements PermissionCallback {

    final RecognitionManager flow;
    final BaseWebActivity activity;
    final FaceRecognitionEntry entry;
    final StartListener ocrCallback;
    final SuccessListener callback;
    final ResultCallback failCallback;

    PermissionStartFaceRecognition(RecognitionManager flow, BaseWebActivity activity, FaceRecognitionEntry entry, StartListener ocrCallback, SuccessListener callback, ResultCallback failCallback) {
        this.flow = flow;
        this.activity = activity;
        this.entry = entry;
        this.ocrCallback = ocrCallback;
        this.callback = callback;
        this.failCallback = failCallback;
    }

    @Override
    public void onGranted() {
        flow.runLivenessDetection(activity, entry, ocrCallback, callback, failCallback);
    }

    @Override
    public void onDenied(List<String> permissions) {
    }

}
