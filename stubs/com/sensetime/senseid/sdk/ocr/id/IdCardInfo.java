// Stand-in for SenseID ID card OCR's result (the SDK is not served): the stand-in reads no text, only the card's images.
package com.sensetime.senseid.sdk.ocr.id;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class IdCardInfo {
    /** Where a side's image came from. */
    public enum ImageType {
        NONE, SCAN
    }

    public String mName;
    public String mGender;
    public String mNation;
    public String mBirthdayYear;
    public String mBirthdayMonth;
    public String mBirthdayDay;
    public String mNumber;
    public String mAddress;
    public String mTimeLimit;
    public String mAuthority;
    private final int side;
    private Bitmap frontImage;
    private Bitmap backImage;

    /** side: 1 front, 2 back, 0 both. */
    public IdCardInfo(int side) {
        this.side = side;
    }

    void setImage(int side, Bitmap image) {
        if (side == 2) {
            backImage = image;
        } else {
            frontImage = image;
        }
    }

    public int getSide() {
        return side;
    }

    public String getName() {
        return mName;
    }

    public String getGender() {
        return mGender;
    }

    public String getNation() {
        return mNation;
    }

    public String getBirthdayYear() {
        return mBirthdayYear;
    }

    public String getBirthdayMonth() {
        return mBirthdayMonth;
    }

    public String getBirthdayDay() {
        return mBirthdayDay;
    }

    public String getNumber() {
        return mNumber;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getTimeLimit() {
        return mTimeLimit;
    }

    public String getAuthority() {
        return mAuthority;
    }

    public Bitmap getFrontImage() {
        return frontImage;
    }

    public Bitmap getBackImage() {
        return backImage;
    }

    public ImageType getFrontImageType() {
        return frontImage == null ? ImageType.NONE : ImageType.SCAN;
    }

    public ImageType getBackImageType() {
        return backImage == null ? ImageType.NONE : ImageType.SCAN;
    }

    /** Field rects are not located by the stand-in. */
    public Rect getNameRect() {
        return null;
    }

    public Rect getNumberRect() {
        return null;
    }

    public Rect getPhotoRect() {
        return null;
    }
}
