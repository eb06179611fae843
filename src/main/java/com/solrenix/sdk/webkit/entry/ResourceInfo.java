package com.solrenix.sdk.webkit.entry;

import androidx.annotation.Keep;

/**
 * The index.json inside an offline package.
 */
@Keep
public class ResourceInfo {
    private Long version;

    public Long getVersion() {
        return version;
    }
}
