/*
 * Parcelable creator behind WebDialogEntry.CREATOR; the WebDialogEntry Parcel constructor reads
 * url, height and width in the order they were written.
 */
package com.solrenix.sdk.website.js.api.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class WebDialogEntryCreator implements Parcelable.Creator<WebDialogEntry> {
    WebDialogEntryCreator() {
    }

    @Override
    public WebDialogEntry createFromParcel(Parcel in) {
        return new WebDialogEntry(in);
    }

    @Override
    public WebDialogEntry[] newArray(int size) {
        return new WebDialogEntry[size];
    }
}
