/*
 * Builds the ID card result once the upload finishes. onStart and onFailure only log and pass on
 * to ocrCallback and failCallback. onSuccess parses the upload reply and keeps its fileNameCodes.
 * It joins them with the OCR mode and the detection result given at construction into one JSON
 * string for callback.
 */
package com.solrenix.sdk.recognition.flow;

import com.solrenix.sdk.callback.DualCallback;
import com.solrenix.sdk.callback.ResultCallback;
import com.solrenix.sdk.callback.StartListener;
import com.solrenix.sdk.callback.SuccessListener;
import com.solrenix.sdk.common.util.GsonUtil;
import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.website.Interaction.JsError;
import com.solrenix.sdk.website.js.api.entry.IdCardUploadMultiResponseData;
import com.solrenix.sdk.website.js.api.entry.LinkFaceIdCardResult;

import io.kyoto.linkface.idcard.IdCardDetectResultData;

class IdCardUploadCallback implements DualCallback<String, JsError> {

    final RecognitionManager flow;
    final StartListener ocrCallback;
    /**
     * Written into the result as its decimal string, so 2 becomes "2".
     */
    final int ocrMode;
    /**
     * Attached unchanged as the result JSON; it comes from construction, not from the upload
     * reply.
     */
    final IdCardDetectResultData detectResult;
    final SuccessListener callback;
    final ResultCallback failCallback;

    IdCardUploadCallback(RecognitionManager flow, StartListener ocrCallback, int ocrMode, IdCardDetectResultData detectResult, SuccessListener callback, ResultCallback failCallback) {
        this.flow = flow;
        this.ocrCallback = ocrCallback;
        this.ocrMode = ocrMode;
        this.detectResult = detectResult;
        this.callback = callback;
        this.failCallback = failCallback;
    }

    @Override
    public void onStart() {
        Logger.info("onStartUpload");
        ocrCallback.onStart();
    }

    @Override
    public void onFailure(JsError jsError) {
        Logger.error("onUploadFail");
        failCallback.onError(jsError);
    }

    @Override
    public void onSuccess(String json) {
        // success info
        Logger.info("onUploadSuccess");
        IdCardUploadMultiResponseData result = GsonUtil.parseJson(json, IdCardUploadMultiResponseData.class);
        // If parseJson yields null for the reply, reading fileNameCodes throws
        // NullPointerException and callback is never reached.
        IdCardUploadMultiResponseData.FileNameCodes fileNameCodes = result.fileNameCodes;
        LinkFaceIdCardResult obj = new LinkFaceIdCardResult();
        obj.setSdk("LINKFACE");
        obj.setOcrMode(String.valueOf(ocrMode));
        obj.setFileNameCodes(fileNameCodes);
        obj.setResultJson(detectResult);
        // The parameter is reused for the outgoing JSON, so from here on it no longer holds the
        // upload reply.
        json = GsonUtil.toJsonDefault(obj);
        Logger.info(json);
        callback.onSuccess(json);

    }

}
