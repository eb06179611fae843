/*
 * Parcelable creator behind ShareData.CREATOR; it rebuilds the share list through the ShareData
 * Parcel constructor and allocates typed arrays.
 */
package com.solrenix.sdk.website.js.api.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareDataCreator implements Parcelable.Creator<ShareData> {
    ShareDataCreator() {
    }

    @Override
    public ShareData createFromParcel(Parcel in) {
        return new ShareData(in);
    }

    @Override
    public ShareData[] newArray(int size) {
        return new ShareData[size];
    }
}
