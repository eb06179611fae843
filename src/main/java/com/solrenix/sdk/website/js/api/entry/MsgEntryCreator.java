/*
 * Parcelable creator behind MsgEntry.CREATOR; it rebuilds a MsgEntry by letting the MsgEntry
 * Parcel constructor read its single string.
 */
package com.solrenix.sdk.website.js.api.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class MsgEntryCreator implements Parcelable.Creator<MsgEntry> {
    MsgEntryCreator() {
    }

    @Override
    public MsgEntry createFromParcel(Parcel in) {
        return new MsgEntry(in);
    }

    @Override
    public MsgEntry[] newArray(int size) {
        return new MsgEntry[size];
    }
}
