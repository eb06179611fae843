/*
 * Connects a permission request to the picker's gallery flow. The constructor keeps the picker,
 * the activity and both result callbacks, and the permission answer decides whether they go on to
 * openGallery or the error callback ends the flow.
 */
package com.solrenix.sdk.image;

import android.app.Activity;

import com.solrenix.sdk.callback.ResultCallback;
import com.solrenix.sdk.callback.SuccessListener;
import com.solrenix.sdk.permission.PermissionCallback;
import com.solrenix.sdk.website.Interaction.JsError;

import java.util.List;

/**
 * Opens the gallery once storage permission is granted; a denial reports PERMISSION_DENIED.
 */
final class PermissionGrantListener implements PermissionCallback {
    final ImagePicker picker;
    final Activity activity;
    final SuccessListener<String> callback;
    final ResultCallback<JsError> error;

    PermissionGrantListener(ImagePicker picker, Activity activity, SuccessListener<String> callback, ResultCallback<JsError> error) {
        this.picker = picker;
        this.activity = activity;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onGranted() {
        // Both callbacks go to openGallery unchanged, so its outcome goes to the original caller.
        this.picker.openGallery(this.activity, this.callback, this.error);
    }

    @Override
    public void onDenied(List<String> permissions) {
        // Which permissions were denied is ignored; any denial gives the same error.
        this.error.onResult(JsError.PERMISSION_DENIED);
    }
}
