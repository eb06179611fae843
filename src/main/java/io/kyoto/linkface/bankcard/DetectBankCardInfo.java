/*
 * Carries a scanned bank card's five text fields across a Parcel. The Parcel constructor must read
 * the fields in exactly the order writeToParcel writes them, because a parcel stores only values
 * and no field names.
 */
package io.kyoto.linkface.bankcard;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * The scanned card as handed back in the result intent.
 */
@Keep
public class DetectBankCardInfo implements Parcelable {

    /**
     * Android's Parcelable contract needs a public static field with this exact name to rebuild
     * instances from a parcel.
     */
    public static final Creator<DetectBankCardInfo> CREATOR = new DetectBankCardInfoCreator();
    private final String cardName;
    private final String cardType;
    private final String cardNumber;
    private final String bankId;
    private final String bankName;

    public DetectBankCardInfo(String cardName, String cardType, String cardNumber, String bankId, String bankName) {
        this.cardName = cardName;
        this.cardType = cardType;
        this.cardNumber = cardNumber;
        this.bankId = bankId;
        this.bankName = bankName;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    DetectBankCardInfo(Parcel in) {
        // If one read were moved, every later value would shift silently into the wrong field, for
        // example the card number landing in cardType.
        cardName = in.readString();
        cardType = in.readString();
        cardNumber = in.readString();
        bankId = in.readString();
        bankName = in.readString();
    }

    /**
     * The card number.
     */
    public String getCardNumber() {
        return cardNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardName);
        dest.writeString(cardType);
        dest.writeString(cardNumber);
        dest.writeString(bankId);
        dest.writeString(bankName);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors.
        return 0;
    }
}
