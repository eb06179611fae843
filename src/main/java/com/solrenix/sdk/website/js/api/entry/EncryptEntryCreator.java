/*
 * Parcelable creator for EncryptEntry; the read order belongs to the EncryptEntry Parcel
 * constructor, so this class only forwards the Parcel to it.
 */
package com.solrenix.sdk.website.js.api.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class EncryptEntryCreator implements Parcelable.Creator<EncryptEntry> {
    EncryptEntryCreator() {
    }

    @Override
    public EncryptEntry createFromParcel(Parcel in) {
        return new EncryptEntry(in);
    }

    @Override
    public EncryptEntry[] newArray(int size) {
        return new EncryptEntry[size];
    }
}
