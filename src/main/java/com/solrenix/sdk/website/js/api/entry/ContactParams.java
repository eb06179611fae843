/*
 * Parcelable wrapper around one int limit, transferContactNum, set from the constructor's maxNum.
 */
package com.solrenix.sdk.website.js.api.entry;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ContactParams implements Parcelable {

    public static final Creator<ContactParams> CREATOR = new ContactParamsCreator();

    private int transferContactNum;

    /**
     * There is no range check, so zero or negative values are stored as given.
     */
    public ContactParams(int maxNum) {
        this.transferContactNum = maxNum;
    }

    /**
     * readInt mirrors the single writeInt, so the value comes back unchanged.
     */
    protected ContactParams(Parcel parcel) {
        this.transferContactNum = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getTransferContactNum() {
        return transferContactNum;
    }

    public void setTransferContactNum(int transferContactNum) {
        this.transferContactNum = transferContactNum;
    }

    @Override
    public void writeToParcel(Parcel parcel, int saveAllStatus) {
        parcel.writeInt(this.transferContactNum);
    }
}
