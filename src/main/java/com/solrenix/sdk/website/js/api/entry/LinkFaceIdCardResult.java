/*
 * Result of an ID card scan. It holds the uploaded image codes (typed as
 * IdCardUploadMultiResponseData.FileNameCodes), the OCR mode, the detector's
 * IdCardDetectResultData and an sdk label.
 */
package com.solrenix.sdk.website.js.api.entry;

import io.kyoto.linkface.idcard.IdCardDetectResultData;

import androidx.annotation.Keep;

@Keep
public class LinkFaceIdCardResult {
    /**
     * Shares the FileNameCodes type with the upload response, so the codes from that response can
     * be stored as they are.
     */
    private IdCardUploadMultiResponseData.FileNameCodes fileNameCodes;
    private String ocrMode;
    /**
     * Despite its name, this holds the detector's result object, not a JSON string.
     */
    private IdCardDetectResultData resultJson;
    private String sdk;

    public IdCardUploadMultiResponseData.FileNameCodes getFileNameCodes() {
        return this.fileNameCodes;
    }

    public String getOcrMode() {
        return this.ocrMode;
    }

    public IdCardDetectResultData getResultJson() {
        return this.resultJson;
    }

    public String getSdk() {
        return this.sdk;
    }

    public void setFileNameCodes(IdCardUploadMultiResponseData.FileNameCodes fileNameCodes) {
        this.fileNameCodes = fileNameCodes;
    }

    public void setOcrMode(String ocrMode) {
        this.ocrMode = ocrMode;
    }

    public void setResultJson(IdCardDetectResultData resultJson) {
        this.resultJson = resultJson;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }
}
