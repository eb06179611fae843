// Stand-in for SenseID ID card OCR's result (the SDK is not served).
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
    private final Bitmap frontImage;
    private final Bitmap backImage;

    /** side: 1 front, 2 back, 0 both; a side not scanned has no image. */
    public IdCardInfo(int side, Bitmap frontImage, Bitmap backImage) {
        this.side = side;
        this.frontImage = frontImage;
        this.backImage = backImage;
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

    /** Field rects are not kept by the stand-in. */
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
