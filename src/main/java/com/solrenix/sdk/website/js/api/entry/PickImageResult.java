package com.solrenix.sdk.website.js.api.entry;

import retain.annotation.Keep;

@Keep
public class PickImageResult {
    /**
     * There is no getter, so the value is reachable only through the field.
     */
    private String imageResult;

    public PickImageResult(String url) {
        this.imageResult = url;
    }
}
