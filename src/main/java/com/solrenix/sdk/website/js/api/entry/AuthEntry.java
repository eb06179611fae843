package com.solrenix.sdk.website.js.api.entry;

import androidx.annotation.Keep;

/**
 * The one-click login's answer to the page: {"token": …}.
 */
@Keep
public class AuthEntry {
    private final String token;

    public AuthEntry(String token) {
        this.token = token;
    }
}
