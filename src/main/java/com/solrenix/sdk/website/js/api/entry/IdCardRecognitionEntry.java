/*
 * Request parameters for ID card recognition, held as nine strings with getters and setters. Gson
 * reads the JSON key sdk into sdkMode through @SerializedName, and every other key matches its
 * field name. Unlike FaceRecognitionEntry, this class is not Parcelable, and it adds bizContent
 * and ocrMode.
 */
package com.solrenix.sdk.website.js.api.entry;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class IdCardRecognitionEntry {

    /**
     * Renaming the field keeps the JSON key. Changing the annotation value changes which key is
     * read and written.
     */
    @SerializedName(value = "sdk")
    private String sdkMode;
    private String bizContent;
    private String url;
    private String version;
    private String channelSource;
    private String sourceType;
    /**
     * Kept as free text. Nothing here limits it to a fixed set of values.
     */
    private String ocrMode;
    private String productCode;
    private String hostApp;

    /**
     * Every getter returns null for a field that was never set.
     */
    public String getBizContent() {
        return bizContent;
    }

    public String getChannelSource() {
        return channelSource;
    }

    public String getHostApp() {
        return hostApp;
    }

    public String getOcrMode() {
        return ocrMode;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getSdkMode() {
        return sdkMode;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setBizContent(String bizContent) {
        this.bizContent = bizContent;
    }

    public void setChannelSource(String channelSource) {
        this.channelSource = channelSource;
    }

    public void setHostApp(String hostApp) {
        this.hostApp = hostApp;
    }

    public void setOcrMode(String ocrMode) {
        this.ocrMode = ocrMode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setSdkMode(String sdkMode) {
        this.sdkMode = sdkMode;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
