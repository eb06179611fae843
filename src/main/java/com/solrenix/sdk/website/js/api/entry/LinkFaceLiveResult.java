/*
 * Result of a liveness check, built in a single constructor call from an sdk label, the consume
 * time, and the single-image and multi-image upload responses. The class has no getters or
 * setters.
 */
package com.solrenix.sdk.website.js.api.entry;

import androidx.annotation.Keep;

@Keep
public class LinkFaceLiveResult {

    private String sdk;
    private String faceConsumeTime;
    private FaceUploadResponseData faceUploadResponseData;
    private FaceUploadMultiResponseData faceUploadMultiResponseData;
    /**
     * Either upload response may be null, and the constructor stores whatever it receives.
     */
    public LinkFaceLiveResult(String sdk, String faceConsumeTime, FaceUploadResponseData faceUploadResponseData, FaceUploadMultiResponseData uploadMultiResponseData) {
        this.sdk = sdk;
        this.faceConsumeTime = faceConsumeTime;
        this.faceUploadResponseData = faceUploadResponseData;
        this.faceUploadMultiResponseData = uploadMultiResponseData;
    }
}
