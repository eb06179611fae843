/*
 * Turns the raw MessageCallback outcome of a single-file upload into a PairCallback result. A
 * transport failure and blank parsed data both become UPDATE_FAIL, and any other string is passed
 * on.
 */
package com.solrenix.sdk.h5.upload;

import com.solrenix.sdk.core.file.CommonUtils;
import com.solrenix.sdk.callback.MessageCallback;
import com.solrenix.sdk.callback.PairCallback;
import com.solrenix.sdk.website.Interaction.JsError;

class SingleUploadMessageCallback implements MessageCallback {
    final UploadService uploader;
    final PairCallback<String, JsError> callback;

    SingleUploadMessageCallback(UploadService uploader, PairCallback<String, JsError> callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void onFailure() {
        callback.onFailure(JsError.UPDATE_FAIL);
    }

    @Override
    public void onSuccess(String result) {
        // parseResponse yields "" for an unparseable body or a flag other than "S", so that case
        // also becomes UPDATE_FAIL here.
        if (CommonUtils.isBlank(result)) {
            callback.onFailure(JsError.UPDATE_FAIL);
        } else {
            callback.onSuccess(result);
        }
    }
}
