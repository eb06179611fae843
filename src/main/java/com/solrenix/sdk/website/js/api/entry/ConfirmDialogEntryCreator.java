/*
 * Parcelable creator that rebuilds ConfirmDialogEntry objects from a Parcel by handing the Parcel
 * to the entry's own constructor, which reads the fields.
 */
package com.solrenix.sdk.website.js.api.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class ConfirmDialogEntryCreator implements Parcelable.Creator<ConfirmDialogEntry> {
    ConfirmDialogEntryCreator() {
    }

    @Override
    public ConfirmDialogEntry createFromParcel(Parcel in) {
        return new ConfirmDialogEntry(in);
    }

    @Override
    public ConfirmDialogEntry[] newArray(int size) {
        return new ConfirmDialogEntry[size];
    }
}
