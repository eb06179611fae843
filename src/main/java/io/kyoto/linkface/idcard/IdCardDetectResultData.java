/*
 * Holds the ten text fields read from an ID card and carries them between components as a
 * Parcelable. Each field starts out null and is filled either by the ten-argument constructor or
 * by setters. writeToParcel and the Parcel constructor move the fields as strings in one fixed
 * order, and the CREATOR field is how Android rebuilds instances from a Parcel.
 */
package io.kyoto.linkface.idcard;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Tells code shrinkers to keep this class and its members rather than remove or rename them.
 */
@Keep
public class IdCardDetectResultData implements Parcelable {

    /**
     * Parcelable requires a public static field with exactly this name; it is typed
     * Creator<IdCardDetectResultData>.
     */
    public final static Creator<IdCardDetectResultData> CREATOR = new IdCardDetectResultDataCreator();
    /**
     * No default values are set, so any field that was never assigned comes back as null from its
     * getter and through the parcel.
     */
    private String strName = null;
    private String strSex = null;
    private String strNation = null;
    private String strYear = null;
    private String strMonth = null;
    private String strDay = null;
    private String strID = null;
    private String strAddress = null;
    private String strValidity  = null;
    private String strAuthority  = null;

    public IdCardDetectResultData() {}

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either method
     * without the other swaps field contents, for example putting the sex into the name.
     */
    protected IdCardDetectResultData(Parcel in) {
        strName = in.readString();
        strSex = in.readString();
        strNation = in.readString();
        strYear = in.readString();
        strMonth = in.readString();
        strDay = in.readString();
        strID = in.readString();
        strAddress = in.readString();
        strValidity = in.readString();
        strAuthority = in.readString();
    }

    /**
     * Stores the arguments as given, without checking them; nulls are allowed.
     */
    public IdCardDetectResultData(String strName, String strSex, String strNation, String strYear, String strMonth,
                                  String strDay, String strID, String strAddress, String strValidity, String strAuthority) {
        this.strName = strName;
        this.strSex = strSex;
        this.strNation = strNation;
        this.strYear = strYear;
        this.strMonth = strMonth;
        this.strDay = strDay;
        this.strID = strID;
        this.strAddress = strAddress;
        this.strValidity = strValidity;
        this.strAuthority = strAuthority;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null, so fields that were
        // never set survive the round trip.
        dest.writeString(strName);
        dest.writeString(strSex);
        dest.writeString(strNation);
        dest.writeString(strYear);
        dest.writeString(strMonth);
        dest.writeString(strDay);
        dest.writeString(strID);
        dest.writeString(strAddress);
        dest.writeString(strValidity);
        dest.writeString(strAuthority);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public String getStrAddress() {
        return strAddress;
    }

    public String getStrDay() {
        return strDay;
    }

    public String getStrID() {
        return strID;
    }

    public String getStrMonth() {
        return strMonth;
    }

    public String getStrNation() {
        return strNation;
    }

    public String getStrSex() {
        return strSex;
    }

    public String getStrYear() {
        return strYear;
    }

    public void setStrAddress(String strAddress) {
        this.strAddress = strAddress;
    }

    public void setStrDay(String strDay) {
        this.strDay = strDay;
    }

    public void setStrID(String strID) {
        this.strID = strID;
    }

    public void setStrMonth(String strMonth) {
        this.strMonth = strMonth;
    }

    public void setStrNation(String strNation) {
        this.strNation = strNation;
    }

    public void setStrSex(String strSex) {
        this.strSex = strSex;
    }

    public void setStrYear(String strYear) {
        this.strYear = strYear;
    }

    /**
     * The accessors for name, validity and authority drop the Str prefix: getName, getValidity and
     * getAuthority.
     */
    public String getAuthority() {
        return strAuthority;
    }

    public String getName() {
        return strName;
    }

    public String getValidity() {
        return strValidity;
    }

    public void setAuthority(String strAuthority) {
        this.strAuthority = strAuthority;
    }

    public void setName(String strName) {
        this.strName = strName;
    }

    public void setValidity(String strValidity) {
        this.strValidity = strValidity;
    }
}
