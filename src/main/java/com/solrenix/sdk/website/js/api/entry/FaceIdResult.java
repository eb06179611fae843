/*
 * Result holder for a face check: a consume-time string, a file content string, an sdk label and a
 * nested MultiFileParam, all set and read through plain setters and getters.
 */
package com.solrenix.sdk.website.js.api.entry;

import androidx.annotation.Keep;

@Keep
public class FaceIdResult {
    /**
     * Kept as a String, so any time format is stored as text without parsing.
     */
    private String faceConsumeTime;


    private String fileContent;

    /**
     * MultiFileParam declares no members, so an instance carries no data of its own.
     */
    static class MultiFileParam {
    }

    private MultiFileParam multiFileParam;

    private String sdk;

    public String getFaceConsumeTime() {
        return this.faceConsumeTime;
    }

    public String getFileContent() {
        return this.fileContent;
    }

    public MultiFileParam getMultiFileParam() {
        return this.multiFileParam;
    }

    public String getSdk() {
        return this.sdk;
    }

    public void setFaceConsumeTime(String faceConsumeTime) {
        this.faceConsumeTime = faceConsumeTime;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }

    public void setMultiFileParam(MultiFileParam multiFileParam) {
        this.multiFileParam = multiFileParam;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }
}
