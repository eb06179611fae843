/*
 * Holds the activity and both listeners until a permission result arrives, then onGranted passes
 * them to flow.runBankCardRecognition.
 */
package com.solrenix.sdk.recognition.flow;

import com.solrenix.sdk.callback.ResultCallback;
import com.solrenix.sdk.callback.SuccessListener;
import com.solrenix.sdk.permission.PermissionCallback;
import com.solrenix.sdk.ui.activity.BaseWebActivity;
import com.solrenix.sdk.website.Interaction.JsError;

import java.util.List;

/**
 * Unlike the other permission callbacks here, this one reports a denial: failCallback receives
 * JsError.PERMISSION_DENIED. A grant opens the bank card scanner.
 */
class PermissionRequestCallback implements PermissionCallback {

    final RecognitionManager flow;
    final BaseWebActivity activity;
    final SuccessListener callback;
    final ResultCallback failCallback;

    PermissionRequestCallback(RecognitionManager flow, BaseWebActivity activity, SuccessListener callback, ResultCallback failCallback) {
        this.flow = flow;
        this.activity = activity;
        this.callback = callback;
        this.failCallback = failCallback;
    }

    @Override
    public void onGranted() {
        flow.runBankCardRecognition(activity, callback, failCallback);
    }

    @Override
    public void onDenied(List<String> permissions) {
        // The list of denied permissions is ignored, so failCallback gets the same error whichever
        // permissions were refused.
        failCallback.onError(JsError.PERMISSION_DENIED);
    }

}
