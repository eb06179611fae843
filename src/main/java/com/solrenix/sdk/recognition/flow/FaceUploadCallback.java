/*
 * Relays the stages of a face upload to the caller. onStart passes on to ocrCallback and onFailure
 * hands the JsError to failCallback. onSuccess merges the two response strings with the capture
 * time held since construction into one JSON result for callback.
 */
package com.solrenix.sdk.recognition.flow;

import com.solrenix.sdk.callback.DualCallback;
import com.solrenix.sdk.callback.ResultCallback;
import com.solrenix.sdk.callback.StartListener;
import com.solrenix.sdk.callback.SuccessListener;
import com.solrenix.sdk.common.util.GsonUtil;
import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.website.Interaction.JsError;
import com.solrenix.sdk.website.js.api.entry.FaceUploadMultiResponseData;
import com.solrenix.sdk.website.js.api.entry.FaceUploadResponseData;
import com.solrenix.sdk.website.js.api.entry.LinkFaceLiveResult;

class FaceUploadCallback implements DualCallback<String[], JsError> {

    final RecognitionManager flow;
    final StartListener ocrCallback;
    /**
     * Set at construction and reported unchanged in the result; no timing is done here.
     */
    final long faceConsumeTime;
    final SuccessListener callback;
    final ResultCallback failCallback;

    FaceUploadCallback(RecognitionManager flow, StartListener ocrCallback, long faceConsumeTime, SuccessListener callback, ResultCallback failCallback) {
        this.flow = flow;
        this.ocrCallback = ocrCallback;
        this.faceConsumeTime = faceConsumeTime;
        this.callback = callback;
        this.failCallback = failCallback;
    }

    @Override
    public void onStart() {
        ocrCallback.onStart();
        Logger.info("onStartUpload");
    }

    @Override
    public void onFailure(JsError jsError) {
        // error info
        failCallback.onError(jsError);
        Logger.error("onUploadFail");
    }

    @Override
    public void onSuccess(String[] stringArgs) {
        // success info
        Logger.info("onUploadSuccess");
        // stringArgs must hold at least two entries: index 0 is parsed as FaceUploadResponseData
        // and index 1 as FaceUploadMultiResponseData. A shorter array throws
        // ArrayIndexOutOfBoundsException.
        String jsonS = stringArgs[0];
        String jsonM = stringArgs[1];
        // faceConsumeTime is written as its decimal string, so 42 becomes "42".
        LinkFaceLiveResult obj = new LinkFaceLiveResult("LINKFACE", String.valueOf(faceConsumeTime), GsonUtil.parseJson(jsonS, FaceUploadResponseData.class), GsonUtil.parseJson(jsonM, FaceUploadMultiResponseData.class));
        String json = GsonUtil.toJsonDefault(obj);
        Logger.info(json);
        // callback receives the serialized JSON string, not the LinkFaceLiveResult object.
        callback.onSuccess(json);
    }

}
