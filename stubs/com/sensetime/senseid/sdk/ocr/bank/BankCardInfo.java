// Stand-in for SenseID bank card OCR's result (the SDK is not served).
package com.sensetime.senseid.sdk.ocr.bank;

import android.graphics.Bitmap;

import ocr.bankcard.BankCardContent;

public class BankCardInfo {
    public String mName;
    public String mType;
    public String mNumber;
    public String mBankId;
    public String mBankName;
    private final Bitmap resultImage;

    public BankCardInfo(BankCardContent content) {
        mName = content.cardName;
        mType = content.cardType;
        mNumber = content.cardNumber;
        mBankId = content.bankIdentificationNumber;
        mBankName = content.bankName;
        resultImage = content.getBitmap();
    }

    public String getCardName() {
        return mName;
    }

    public String getCardType() {
        return mType;
    }

    public String getCardNumber() {
        return mNumber;
    }

    public String getBankId() {
        return mBankId;
    }

    public String getBankName() {
        return mBankName;
    }

    /** The scanned card; null when no image was kept. */
    public Bitmap getResultImage() {
        return resultImage;
    }
}
