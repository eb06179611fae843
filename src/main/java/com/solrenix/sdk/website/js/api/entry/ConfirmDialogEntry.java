/*
 * Carries a confirm dialog's title, message and two button labels, and moves them through a
 * Parcel. The Parcel constructor reads the strings in the same order writeToParcel writes them:
 * title, message, negative, positive. Reordering either side would silently swap fields.
 */
package com.solrenix.sdk.website.js.api.entry;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ConfirmDialogEntry implements Parcelable {

    /**
     * Android uses this Parcelable CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<ConfirmDialogEntry> CREATOR = new ConfirmDialogEntryCreator();

    private String title;
    private String message;
    private String negative;
    private String positive;

    public ConfirmDialogEntry() {
    }

    protected ConfirmDialogEntry(Parcel parcel) {
        this.title = parcel.readString();
        this.message = parcel.readString();
        this.negative = parcel.readString();
        this.positive = parcel.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getMessage() {
        if (this.message == null) {
            this.message = "";
        }
        return this.message;
    }

    /**
     * The message, negative, positive and title getters replace null with "" and store it, so they
     * never return null.
     */
    public String getNegative() {
        if (this.negative == null) {
            this.negative = "";
        }
        return this.negative;
    }

    public String getPositive() {
        if (this.positive == null) {
            this.positive = "";
        }
        return this.positive;
    }

    public String getTitle() {
        if (this.title == null) {
            this.title = "";
        }
        return this.title;
    }

    /**
     * Setters accept null, and the matching getter later turns it into an empty string.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setNegative(String negative) {
        this.negative = negative;
    }

    public void setPositive(String positive) {
        this.positive = positive;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public void writeToParcel(Parcel parcel, int saveAllStatus) {
        parcel.writeString(this.title);
        parcel.writeString(this.message);
        parcel.writeString(this.negative);
        parcel.writeString(this.positive);
    }
}
