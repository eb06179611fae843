package com.solrenix.sdk.website.js.api.entry;

import androidx.annotation.Keep;

@Keep
public class LinkFaceBankCardResult {
    private String resultBankCardNo;
    private String sdk;

    /**
     * The accessor pair is named ResultJsonStr but reads and writes resultBankCardNo.
     */
    public String getResultJsonStr() {
        return this.resultBankCardNo;
    }

    public String getSdk() {
        return this.sdk;
    }

    public void setResultJsonStr(String resultJsonStr) {
        this.resultBankCardNo = resultJsonStr;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }
}
