/*
 * Parcelable creator that rebuilds IdCardDetectResultData from a Parcel through its Parcel
 * constructor, and allocates typed arrays of the requested size when Android unmarshals results.
 */
package io.kyoto.linkface.idcard;

import android.os.Parcel;
import android.os.Parcelable;

final class IdCardDetectResultDataCreator implements Parcelable.Creator<IdCardDetectResultData> {
    IdCardDetectResultDataCreator() {
    }

    @Override
    public IdCardDetectResultData createFromParcel(Parcel parcel) {
        return new IdCardDetectResultData(parcel);
    }

    @Override
    public IdCardDetectResultData[] newArray(int size) {
        return new IdCardDetectResultData[size];
    }
}
