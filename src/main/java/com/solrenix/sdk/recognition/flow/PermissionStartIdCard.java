/*
 * Chooses the ID card path once permissions are granted. onGranted reads the entry's SDK mode. The
 * exact string "FACEID" sends only the OCR mode, the activity and two listeners to
 * flow.onIdCardImageSkipped. Any other mode, null included, runs flow.runIdCardRecognition with
 * the full entry and ocrCallback. onDenied notifies no listener.
 */
package com.solrenix.sdk.recognition.flow;

import com.solrenix.sdk.callback.ResultCallback;
import com.solrenix.sdk.callback.StartListener;
import com.solrenix.sdk.callback.SuccessListener;
import com.solrenix.sdk.permission.PermissionCallback;
import com.solrenix.sdk.ui.activity.BaseWebActivity;
import com.solrenix.sdk.website.js.api.entry.IdCardRecognitionEntry;

import java.util.List;

class PermissionStartIdCard implements PermissionCallback {

    final RecognitionManager flow;
    final IdCardRecognitionEntry entry;
    final BaseWebActivity activity;
    final SuccessListener callback;
    final ResultCallback failCallback;
    final StartListener ocrCallback;

    PermissionStartIdCard(RecognitionManager flow, IdCardRecognitionEntry entry, BaseWebActivity activity, SuccessListener callback, ResultCallback failCallback, StartListener ocrCallback) {
        this.flow = flow;
        this.entry = entry;
        this.activity = activity;
        this.callback = callback;
        this.failCallback = failCallback;
        this.ocrCallback = ocrCallback;
    }

    @Override
    public void onGranted() {
        // ocrCallback is used only on the non-FACEID branch.
        if ("FACEID".equals(entry.getSdkMode())) {
            flow.onIdCardImageSkipped(entry.getOcrMode(), activity, callback, failCallback);
        } else {
            flow.runIdCardRecognition(entry, activity, ocrCallback, callback, failCallback);
        }
    }

    @Override
    public void onDenied(List<String> permissions) {
    }

}
