/*
 * Parcelable creator behind StoreRequestEntry.CREATOR; the StoreRequestEntry Parcel constructor
 * reads action, key and data, and newArray sizes a typed array.
 */
package com.solrenix.sdk.website.js.api.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class StoreRequestEntryCreator implements Parcelable.Creator<StoreRequestEntry> {
    StoreRequestEntryCreator() {
    }

    @Override
    public StoreRequestEntry createFromParcel(Parcel in) {
        return new StoreRequestEntry(in);
    }

    @Override
    public StoreRequestEntry[] newArray(int size) {
        return new StoreRequestEntry[size];
    }
}
