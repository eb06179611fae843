/*
 * Parcelable creator for ContactEntry: createFromParcel passes the Parcel to the ContactEntry
 * constructor, and newArray allocates a typed array of the requested size.
 */
package com.solrenix.sdk.website.js.api.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class ContactEntryCreator implements Parcelable.Creator<ContactEntry> {
    ContactEntryCreator() {
    }

    @Override
    public ContactEntry createFromParcel(Parcel in) {
        return new ContactEntry(in);
    }

    @Override
    public ContactEntry[] newArray(int size) {
        return new ContactEntry[size];
    }
}
