/*
 * Parcelable description of a web dialog with a url, a width and a height; the size getters
 * replace unset values with defaults.
 */
package com.solrenix.sdk.website.js.api.entry;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class WebDialogEntry implements Parcelable {
    private String url;
    /**
     * dialog 高度
     */
    private float height;
    /**
     * dialog 宽度
     */
    private float width;


    protected WebDialogEntry(Parcel in) {
        url = in.readString();
        height = in.readFloat();
        width = in.readFloat();
    }

    public static final Creator<WebDialogEntry> CREATOR = new WebDialogEntryCreator();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        // null is stored as "", though a Parcel read or the no-arg constructor can still leave url
        // null.
        this.url = null == url ? "" : url;
    }

    public float getHeight() {
        // A height of 0 or -1 becomes 0.6 and is written back to the field, so a later
        // writeToParcel sends 0.6 instead of the original value.
        if (height == 0 || height == -1) {
            height = 0.6f;
        }
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWidth() {
        if (width == 0 || width == -1) {
            // Same rule as for height with 0.8: a width of 0 reads as 0.8, while 0.5 stays 0.5.
            width = 0.8f;
        }
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public WebDialogEntry() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeFloat(height);
        dest.writeFloat(width);
    }
}
