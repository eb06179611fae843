/*
 * Holds one phone number, exposed through a getter only.
 */
package com.solrenix.sdk.website.js.api.entry;

import androidx.annotation.Keep;

@Keep
public class CallPhoneEntry {
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
