package com.solrenix.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds UserInfo from a Parcel. Arrays from newArray start with all slots null.
 */
final class UserInfoCreator implements Parcelable.Creator<UserInfo> {
    UserInfoCreator() {
    }

    @Override
    public UserInfo createFromParcel(Parcel in) {
        return new UserInfo(in);
    }

    @Override
    public UserInfo[] newArray(int size) {
        return new UserInfo[size];
    }
}
