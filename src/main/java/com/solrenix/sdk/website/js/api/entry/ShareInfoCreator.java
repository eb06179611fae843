/*
 * Parcelable creator behind ShareInfo.CREATOR that forwards each Parcel to the ShareInfo
 * constructor and supplies ShareInfo arrays of the requested size.
 */
package com.solrenix.sdk.website.js.api.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareInfoCreator implements Parcelable.Creator<ShareInfo> {
    ShareInfoCreator() {
    }

    @Override
    public ShareInfo createFromParcel(Parcel in) {
        return new ShareInfo(in);
    }

    @Override
    public ShareInfo[] newArray(int size) {
        return new ShareInfo[size];
    }

}
