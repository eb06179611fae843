/*
 * Carries the url of an image to save, read through getImageUrl.
 */
package com.solrenix.sdk.website.js.api.entry;

import androidx.annotation.Keep;

@Keep
public class SaveImageEntry {
    String imageUrl;
    public String getImageUrl() {
        return imageUrl;
    }
}
