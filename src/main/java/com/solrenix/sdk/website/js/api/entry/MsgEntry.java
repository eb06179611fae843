/*
 * Parcelable holder for a single message string, written and read as one string so that a Parcel
 * round trip keeps it.
 */
package com.solrenix.sdk.website.js.api.entry;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class MsgEntry implements Parcelable {
    private String msg;

    protected MsgEntry(Parcel in) {
        msg = in.readString();
    }

    public static final Creator<MsgEntry> CREATOR = new MsgEntryCreator();

    public String getMsg() {
        // A null message, as left by the no-arg constructor, is replaced with "" and stored, so a
        // later parcel write carries "" as well.
        if (null == msg) {
            msg = "";
        }
        return msg;
    }

    public MsgEntry() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
    }
}
