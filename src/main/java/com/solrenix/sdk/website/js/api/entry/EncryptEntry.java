/*
 * Parcelable holder of one string, encryptStr, written and read as a single nullable string.
 */
package com.solrenix.sdk.website.js.api.entry;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class EncryptEntry implements Parcelable {

    public static final Creator<EncryptEntry> CREATOR = new EncryptEntryCreator();
    private String encryptStr;

    protected EncryptEntry(Parcel parcel) {
        this.encryptStr = parcel.readString();
    }

    /**
     * Leaves encryptStr null until the setter is called.
     */
    public EncryptEntry() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null when nothing was set, unlike ConfirmDialogEntry's getters, which substitute an
     * empty string.
     */
    public String getEncryptStr() {

        return this.encryptStr;
    }

    public void setEncryptStr(String encryptStr) {
        this.encryptStr = encryptStr;
    }

    @Override
    public void writeToParcel(Parcel parcel, int saveAllStatus) {
        parcel.writeString(this.encryptStr);
    }
}
