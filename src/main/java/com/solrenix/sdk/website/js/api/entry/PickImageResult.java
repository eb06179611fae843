/*
 * Wraps one image result string, stored from the constructor's url argument.
 */
package com.solrenix.sdk.website.js.api.entry;

import androidx.annotation.Keep;

@Keep
public class PickImageResult {
    private String imageResult;

    public PickImageResult(String url) {
        this.imageResult = url;
    }
}
