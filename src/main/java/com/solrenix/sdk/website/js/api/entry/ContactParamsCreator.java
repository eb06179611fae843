/*
 * Parcelable creator for ContactParams that leaves all field reading to the ContactParams Parcel
 * constructor and allocates typed arrays for the framework.
 */
package com.solrenix.sdk.website.js.api.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class ContactParamsCreator implements Parcelable.Creator<ContactParams> {
    ContactParamsCreator() {
    }

    @Override
    public ContactParams createFromParcel(Parcel in) {
        return new ContactParams(in);
    }

    @Override
    public ContactParams[] newArray(int size) {
        return new ContactParams[size];
    }
}
