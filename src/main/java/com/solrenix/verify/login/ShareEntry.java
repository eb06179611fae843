/*
 * Holds one share configuration as raw strings and lets it travel between Android components as a
 * Parcelable. The fields are profile, title, content, image URL, link URL and type. The profile
 * and type strings are interpreted only when read: getShareProfile and getShareType map them to
 * ShareEnum and ShareType, falling back to NONE. getShareEntry uses that mapping to pick the entry
 * for a given ShareEnum out of a list.
 */
package com.solrenix.verify.login;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ShareEntry implements Parcelable {

    private String shareProfile;
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    private String shareUrl;
    /**
     * Set only through setShareType or a parcel; the public constructor leaves it null, and
     * getShareType reports null as NONE.
     */
    private String shareType;


    public ShareEntry(String shareProfile, String shareTitle, String shareContent, String shareImageUrl, String
            shareUrl) {
        this.shareProfile = shareProfile;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImageUrl = shareImageUrl;
        this.shareUrl = shareUrl;
    }

    /**
     * Returns the first entry, in list order, whose mapped profile equals shareEnum. A null or
     * empty list, or no match, gives null. Unknown profiles map to NONE, so asking for
     * ShareEnum.NONE returns the first entry whose profile is missing or unrecognised, such as
     * "WeChat" with a capital letter.
     */
    public static ShareEntry getShareEntry(ShareEnum shareEnum, List<ShareEntry> shareEntryList) {
        if (shareEntryList != null && !shareEntryList.isEmpty()) {
            for (ShareEntry shareEntry : shareEntryList) {
                if (shareEntry.getShareProfile() == shareEnum) {
                    return shareEntry;
                }
            }
        }
        return null;
    }


    /**
     * Reads the six strings in the same order writeToParcel writes them. Changing one order
     * without the other shifts every field after the change into the wrong slot.
     */
    protected ShareEntry(Parcel in) {
        shareProfile = in.readString();
        shareTitle = in.readString();
        shareContent = in.readString();
        shareImageUrl = in.readString();
        shareUrl = in.readString();
        shareType = in.readString();
    }

    public static final Parcelable.Creator<ShareEntry> CREATOR = new Parcelable.Creator<ShareEntry>() {
        @Override
        public ShareEntry createFromParcel(Parcel in) {
            return new ShareEntry(in);
        }

        @Override
        public ShareEntry[] newArray(int size) {
            return new ShareEntry[size];
        }
    };

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    /**
     * The string switch is exact and case-sensitive: "link" becomes COPY, and any other value
     * gives NONE. The null check is needed because switching on a null String throws a
     * NullPointerException.
     */
    public ShareEnum getShareProfile() {
        ShareEnum shareEnum = ShareEnum.NONE;
        if (shareProfile != null && !shareProfile.isEmpty()) {
            switch (shareProfile) {
                case "wechat":
                    shareEnum = ShareEnum.WECHAT;
                    break;
                case "wechat_group":
                    shareEnum = ShareEnum.WECHAT_GROUP;
                    break;
                case "qq":
                    shareEnum = ShareEnum.QQ;
                    break;
                case "link":
                    shareEnum = ShareEnum.COPY;
                    break;
            }
        }
        return shareEnum;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    /**
     * Uses the same scheme as getShareProfile: "web", "image" and "text" map to the three payload
     * kinds, and anything else, including null, maps to NONE.
     */
    public ShareType getShareType() {
        ShareType type = ShareType.NONE;
        if (shareType != null && !shareType.isEmpty()) {
            switch (shareType) {
                case "web":
                    type = ShareType.SHARE_WEBPAGE;
                    break;
                case "image":
                    type = ShareType.SHARE_IMAGE;
                    break;
                case "text":
                    type = ShareType.SHARE_TEXT;
                    break;
            }
        }
        return type;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public void setShareProfile(String shareProfile) {
        this.shareProfile = shareProfile;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareProfile);
        dest.writeString(shareTitle);
        dest.writeString(shareContent);
        dest.writeString(shareImageUrl);
        dest.writeString(shareUrl);
        dest.writeString(shareType);
    }
}
