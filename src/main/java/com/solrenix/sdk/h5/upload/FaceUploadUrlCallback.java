/*
 * Finishes a face upload. It reports either the error or a two-element array, the first step's
 * file key followed by the multi-upload result, to the owner's DualCallback.
 */
package com.solrenix.sdk.h5.upload;

import com.solrenix.sdk.callback.PairCallback;
import com.solrenix.sdk.website.Interaction.JsError;

class FaceUploadUrlCallback implements PairCallback<String, JsError> {
    final FaceUploadStepCallback owner;
    /**
     * The result of the first step, kept until the second step finishes so that both can be
     * returned together.
     */
    final String fileKey;

    FaceUploadUrlCallback(FaceUploadStepCallback owner, String fileKey) {
        this.owner = owner;
        this.fileKey = fileKey;
    }

    @Override
    public void onFailure(JsError error) {
        owner.callback.onFailure(error);
    }

    @Override
    public void onSuccess(String imageUrl) {
        owner.callback.onSuccess(new String[]{fileKey, imageUrl});
    }
}
