/*
 * Two flags choosing the image source, album or camera; both default to false and have no setters.
 */
package com.solrenix.sdk.website.js.api.entry;

import androidx.annotation.Keep;

@Keep
public class PickImageEntry {
    boolean isChoseAlbum;
    boolean isTakePhoto;

    public boolean isChoseAlbum() {
        return isChoseAlbum;
    }

    public boolean isTakePhoto() {
        return isTakePhoto;
    }
}
