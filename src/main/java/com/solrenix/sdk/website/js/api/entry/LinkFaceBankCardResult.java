/*
 * Result of a bank card scan: the recognized card number and an sdk label, both plain strings with
 * getters and setters.
 */
package com.solrenix.sdk.website.js.api.entry;

import androidx.annotation.Keep;

@Keep
public class LinkFaceBankCardResult {
    private String resultBankCardNo;
    private String sdk;

    public String getResultBankCardNo() {
        return this.resultBankCardNo;
    }

    public String getSdk() {
        return this.sdk;
    }

    public void setResultBankCardNo(String resultBankCardNo) {
        this.resultBankCardNo = resultBankCardNo;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }
}
