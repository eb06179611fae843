/*
 * Adapts a PairCallback outcome into a DualCallback by passing each error and each success string
 * straight through. The onStart call is made by UploadService before the upload begins, not here.
 */
package com.solrenix.sdk.h5.upload;

import com.solrenix.sdk.callback.DualCallback;
import com.solrenix.sdk.callback.PairCallback;
import com.solrenix.sdk.website.Interaction.JsError;

class MultiUploadCallback implements PairCallback<String, JsError> {
    final UploadService uploader;
    final DualCallback<String, JsError> callback;

    MultiUploadCallback(UploadService uploader, DualCallback<String, JsError> callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void onFailure(JsError error) {
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(String url) {
        callback.onSuccess(url);
    }
}
