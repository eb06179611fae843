/*
 * Parcelable wrapper holding a list of ShareEntry values in the field shareInfo; it writes the
 * list with writeList and reads it back into a new ArrayList.
 */
package com.solrenix.sdk.website.js.api.entry;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.solrenix.verify.login.ShareEntry;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ShareInfo implements Parcelable {
    private List<ShareEntry> shareInfo;

    protected ShareInfo(Parcel in) {
        // readList fills a list it is given, so an empty one is created first, and ShareEntry's
        // class loader lets the items load as that type.
        shareInfo = new ArrayList<>();
        in.readList(shareInfo, ShareEntry.class.getClassLoader());
    }

    public static final Creator<ShareInfo> CREATOR = new ShareInfoCreator();

    public ShareInfo(List<ShareEntry> shareEntries) {
        // The caller's list is stored by reference, so changes the caller makes to it are seen
        // through getShareEntries.
        shareInfo = shareEntries;
    }

    public List<ShareEntry> getShareEntries() {
        return shareInfo;
    }

    public void setShareEntries(List<ShareEntry> shareEntries) {
        this.shareInfo = shareEntries;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(shareInfo);
    }
}
