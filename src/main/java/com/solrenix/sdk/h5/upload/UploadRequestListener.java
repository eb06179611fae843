package com.solrenix.sdk.h5.upload;

import c.a.a.a.a.I;
import c.a.a.a.a.x;

import com.solrenix.sdk.core.file.CommonUtils;
import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.callback.MessageCallback;

class UploadRequestListener implements I<String> {
    final UploadService uploader;
    final MessageCallback listener;

    UploadRequestListener(UploadService uploader, MessageCallback listener) {
        this.uploader = uploader;
        this.listener = listener;
    }

    @Override
    public void a(x volleyError) {
        Logger.error(volleyError.getMessage());
        listener.onFailure();
    }

    @Override
    public void a(String s) {
        if (CommonUtils.isBlank(s)) {
            listener.onFailure();
        } else {
            listener.onSuccess(uploader.parseResponse(s));
        }
    }
}
