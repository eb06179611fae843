/*
 * Parcelable pair of a contact's mobile number and name. getNumber returns mobileNo.
 */
package com.solrenix.sdk.website.js.api.entry;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ContactEntry implements Parcelable {

    public static final Creator<ContactEntry> CREATOR = new ContactEntryCreator();

    /**
     * Package-private, so other classes in this package can read or set these fields directly.
     */
    String mobileNo;
    String name;

    /**
     * The read order, mobileNo then name, must match writeToParcel, or the number and name would
     * swap.
     */
    protected ContactEntry(Parcel parcel) {
        this.mobileNo = parcel.readString();
        this.name = parcel.readString();
    }

    public ContactEntry(String mobileNo, String name) {
        this.mobileNo = mobileNo;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return this.name;
    }

    public String getNumber() {
        return this.mobileNo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int saveAllStatus) {
        parcel.writeString(this.mobileNo);
        parcel.writeString(this.name);
    }
}
