/*
 * Holds an open type from the caller and reports it only when AppLauncher.isKnownApp accepts it;
 * blank or unrecognised values come back as "regect".
 */
package com.solrenix.sdk.website.js.api.entry;

import androidx.annotation.Keep;

import com.solrenix.sdk.core.file.CommonUtils;
import com.solrenix.sdk.share.AppLauncher;

@Keep
public class PackageEntry {
    String openType;

    public String getOpenType() {
        if (CommonUtils.isBlank(openType)) {
            return "regect";
        }
        return AppLauncher.isKnownApp(openType) ? openType : "regect";
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }
}
