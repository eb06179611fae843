/*
 * Parcelable creator that turns a Parcel back into a FaceRecognitionEntry through that class's
 * Parcel constructor and supplies arrays of that type at the requested size.
 */
package com.solrenix.sdk.website.js.api.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class FaceRecognitionEntryCreator implements Parcelable.Creator<FaceRecognitionEntry> {
    FaceRecognitionEntryCreator() {
    }

    @Override
    public FaceRecognitionEntry createFromParcel(Parcel in) {
        return new FaceRecognitionEntry(in);
    }

    @Override
    public FaceRecognitionEntry[] newArray(int size) {
        return new FaceRecognitionEntry[size];
    }

}
