/*
 * Waits for a permission result before the face step goes on. A grant calls
 * flow.onFaceCheckSkipped with the stored activity and listeners. A denial calls neither listener,
 * so the caller gets no reply from this object.
 */
package com.solrenix.sdk.recognition.flow;

import com.solrenix.sdk.callback.ResultCallback;
import com.solrenix.sdk.callback.SuccessListener;
import com.solrenix.sdk.permission.PermissionCallback;
import com.solrenix.sdk.ui.activity.BaseWebActivity;

import java.util.List;

class PermissionStartFace implements PermissionCallback {

    final RecognitionManager flow;
    final BaseWebActivity activity;
    final SuccessListener callback;
    final ResultCallback failCallback;

    PermissionStartFace(RecognitionManager flow, BaseWebActivity activity, SuccessListener callback, ResultCallback failCallback) {
        this.flow = flow;
        this.activity = activity;
        this.callback = callback;
        this.failCallback = failCallback;
    }

    @Override
    public void onGranted() {
        flow.onFaceCheckSkipped(activity, callback, failCallback);
    }

    @Override
    public void onDenied(List<String> permissions) {
    }

}
