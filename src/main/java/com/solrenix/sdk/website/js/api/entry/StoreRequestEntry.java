/*
 * Parcelable request for a key-value store operation: an action, a key and, for set, a data value.
 * getAction narrows the raw action to a fixed set of names so that callers can switch on the
 * result.
 */
package com.solrenix.sdk.website.js.api.entry;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class StoreRequestEntry implements Parcelable {
    private String key;

    /**
     * set 时的值
     */
    private String data;

    /**
     * set / get / del / delAll
     */
    private String action;


    public StoreRequestEntry() {
    }

    /**
     * Reads action, key and data in the same order writeToParcel writes them; changing one order
     * without the other mixes up the fields.
     */
    protected StoreRequestEntry(Parcel in) {
        action = in.readString();
        key = in.readString();
        data = in.readString();
    }

    public static final Creator<StoreRequestEntry> CREATOR = new StoreRequestEntryCreator();

    /**
     * Maps the raw action to set, del, delAll or get. Any other text, including a different case
     * such as "SET" or no action, gives "unknown".
     */
    public String getAction() {
        // This check is needed because a switch on a null String throws a NullPointerException.
        if (action == null) {
            return "unknown";
        }
        switch (action) {
            case "set":
                return "set";
            case "del":
                return "del";
            case "delAll":
                return "delAll";
            case "get":
                return "get";
        }
        return "unknown";
    }

    public String getData() {
        return data;
    }

    public String getKey() {
        return key;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order of action, key, data must stay in step with the Parcel constructor.
        dest.writeString(action);
        dest.writeString(key);
        dest.writeString(data);
    }
}
