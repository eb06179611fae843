/*
 * Receives the HTTP result of an upload and forwards it to a MessageCallback. Errors are logged
 * and reported as failure, and a blank body is also a failure. Any other body is reduced to its
 * data object by UploadService.parseResponse before the success call.
 */
package com.solrenix.sdk.h5.upload;

import httpkit.client.core.api.request.HttpCallback;
import httpkit.client.core.api.request.HttpFailure;

import com.solrenix.sdk.core.file.CommonUtils;
import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.callback.MessageCallback;

class UploadRequestListener implements HttpCallback<String> {
    final UploadService uploader;
    final MessageCallback listener;

    UploadRequestListener(UploadService uploader, MessageCallback listener) {
        this.uploader = uploader;
        this.listener = listener;
    }

    @Override
    public void onError(HttpFailure failure) {
        Logger.error(failure.getMessage());
        listener.onFailure();
    }

    @Override
    public void onSuccess(String body) {
        if (CommonUtils.isBlank(body)) {
            listener.onFailure();
        } else {
            // The parsed value may still be "", which the message callbacks downstream convert
            // into UPDATE_FAIL.
            listener.onSuccess(uploader.parseResponse(body));
        }
    }
}
