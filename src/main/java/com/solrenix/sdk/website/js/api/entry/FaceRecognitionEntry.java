/*
 * Request parameters for face recognition, held as seven strings. Because of @SerializedName, Gson
 * maps the JSON key sdk onto sdkMode, while the other fields use their own names. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so a new field must
 * be added at the same position on both sides.
 */
package com.solrenix.sdk.website.js.api.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class FaceRecognitionEntry implements Parcelable {

    /**
     * Only the JSON name changes. Java callers still use getSdkMode and setSdkMode, and this field
     * takes the first parcel slot.
     */
    @SerializedName(value = "sdk")
    private String sdkMode;
    private String url;
    private String version;
    private String channelSource;
    private String sourceType;
    private String productCode;
    private String hostApp;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getChannelSource() {
        return channelSource;
    }

    public String getHostApp() {
        return hostApp;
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

    public void setChannelSource(String channelSource) {
        this.channelSource = channelSource;
    }

    public void setHostApp(String hostApp) {
        this.hostApp = hostApp;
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

    /**
     * Every field starts null.
     */
    public FaceRecognitionEntry() {
    }

    /**
     * A field left null is written as a null string and read back as null. The getters here never
     * replace null.
     */
    protected FaceRecognitionEntry(Parcel in) {
        sdkMode = in.readString();
        url = in.readString();
        version = in.readString();
        channelSource = in.readString();
        sourceType = in.readString();
        productCode = in.readString();
        hostApp = in.readString();
    }

    /**
     * Android needs this public static field to unparcel the class. Where it is declared in the
     * class does not matter.
     */
    public static final Creator<FaceRecognitionEntry> CREATOR = new FaceRecognitionEntryCreator();


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sdkMode);
        dest.writeString(url);
        dest.writeString(version);
        dest.writeString(channelSource);
        dest.writeString(sourceType);
        dest.writeString(productCode);
        dest.writeString(hostApp);
    }

}
