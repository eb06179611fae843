/*
 * Parcelable creator that rebuilds DetectBankCardInfo objects from a Parcel through its Parcel
 * constructor and allocates arrays of them for unparcelling.
 */
package io.kyoto.linkface.bankcard;

import android.os.Parcel;
import android.os.Parcelable;

final class DetectBankCardInfoCreator implements Parcelable.Creator<DetectBankCardInfo> {
    @Override
    public DetectBankCardInfo createFromParcel(Parcel source) {
        return new DetectBankCardInfo(source);
    }

    @Override
    public DetectBankCardInfo[] newArray(int size) {
        return new DetectBankCardInfo[size];
    }
}
