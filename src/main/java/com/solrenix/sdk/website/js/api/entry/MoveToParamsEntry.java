package com.solrenix.sdk.website.js.api.entry;

import androidx.annotation.Keep;

/**
 * moveTo's argument: the page to open.
 */
@Keep
public class MoveToParamsEntry {
    private String url;

    public String getUrl() {
        return url;
    }
}
