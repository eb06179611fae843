/*
 * Receives the response to getRequest. The raw body string goes to the success listener, and
 * failures go through NetRequestHandler.dispatchNetError for classification.
 */
package com.solrenix.sdk.website.net;

import httpkit.client.core.api.request.HttpCallback;
import httpkit.client.core.api.request.HttpFailure;

import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.callback.ResultCallback;
import com.solrenix.sdk.callback.SuccessListener;

class NetGetCallback implements HttpCallback<String> {
    final NetRequestHandler requestHandler;
    final SuccessListener callback;
    final ResultCallback errorCallback;

    NetGetCallback(NetRequestHandler requestHandler, SuccessListener callback, ResultCallback errorCallback) {
        this.requestHandler = requestHandler;
        this.callback = callback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onError(HttpFailure call) {
        // Logs the name of the thread on which the HTTP client delivers the failure.
        Logger.log(Thread.currentThread().getName());
        requestHandler.dispatchNetError(call, errorCallback);
    }

    @Override
    public void onSuccess(String body) {
        callback.onSuccess(body);
    }
}
