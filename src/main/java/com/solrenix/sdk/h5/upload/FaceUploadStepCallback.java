/*
 * Runs the first step of a face upload. Once the single-file upload returns a file key, it starts
 * the entry's multi-file upload and hands that key to FaceUploadUrlCallback, which completes the
 * caller's callback.
 */
package com.solrenix.sdk.h5.upload;

import com.solrenix.sdk.callback.DualCallback;
import com.solrenix.sdk.callback.PairCallback;
import com.solrenix.sdk.website.Interaction.JsError;
import com.solrenix.sdk.website.js.api.entry.FaceUploadEntry;

class FaceUploadStepCallback implements PairCallback<String, JsError> {
    final UploadService uploader;
    final FaceUploadEntry entry;
    final DualCallback<String[], JsError> callback;

    FaceUploadStepCallback(UploadService uploader, FaceUploadEntry entry, DualCallback<String[], JsError> callback) {
        this.uploader = uploader;
        this.entry = entry;
        this.callback = callback;
    }

    @Override
    public void onFailure(JsError error) {
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(String fileKey) {
        uploader.uploadMulti(entry.getMultiUploadEntry(), new FaceUploadUrlCallback(this, fileKey));
    }
}
