/*
 * Parcelable wrapper around a list of ShareEntry items, written with writeList and rebuilt into a
 * fresh ArrayList when read back.
 */
package com.solrenix.sdk.website.js.api.entry;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.solrenix.verify.login.ShareEntry;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ShareData implements Parcelable {
    private List<ShareEntry> shareData;

    protected ShareData(Parcel in) {
        // readList fills a list it is given, so one is created first; ShareEntry's class loader
        // lets the items be rebuilt as ShareEntry.
        shareData = new ArrayList<>();
        in.readList(shareData, ShareEntry.class.getClassLoader());
    }

    public static final Creator<ShareData> CREATOR = new ShareDataCreator();

    public ShareData(List<ShareEntry> shareEntries) {
        // Keeps the caller's list by reference rather than copying it.
        shareData = shareEntries;
    }

    public List<ShareEntry> getShareEntries() {
        return shareData;
    }

    public void setShareEntries(List<ShareEntry> shareEntries) {
        this.shareData = shareEntries;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(shareData);
    }
}
