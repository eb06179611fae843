/*
 * Holds a pid and a url; the url is stored as taoUrl and returned by getUrl.
 */
package com.solrenix.sdk.website.js.api.entry;

import androidx.annotation.Keep;

@Keep
public class TaoBaoEntry {
    private String pid;
    private String taoUrl;

    public String getPid() {
        return pid;
    }

    public String getUrl() {
        return taoUrl;
    }
}
