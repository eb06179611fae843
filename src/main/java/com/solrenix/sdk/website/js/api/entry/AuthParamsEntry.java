/*
 * Holds a login address and two protocol links. The getters for the protocol fields turn null into
 * an empty string.
 */
package com.solrenix.sdk.website.js.api.entry;

import android.os.Parcel;

import androidx.annotation.Keep;

@Keep
public class AuthParamsEntry {
    private String loginUrl; //登录地址

    private String protocolUser; //用户协议
    private String protocolRegister; //注册协议

    public AuthParamsEntry() {
    }

    /**
     * Reads protocolRegister and then protocolUser. loginUrl is not read from the parcel, so it
     * stays null.
     */
    protected AuthParamsEntry(Parcel parcel) {
        this.protocolRegister=parcel.readString();
        this.protocolUser=parcel.readString();
    }


    public String getLoginUrl() {
        return loginUrl;
    }

    /**
     * Stores "" on the first null read, so the field itself changes and later calls return the
     * same empty string.
     */
    public String getProtocolRegister() {
        if(this.protocolRegister==null){
            this.protocolRegister="";
        }
        return protocolRegister;
    }

    public String getProtocolUser() {
        if(this.protocolUser==null){
            this.protocolUser="";
        }
        return protocolUser;
    }

    public void setProtocolRegister(String protocolRegister) {
        this.protocolRegister = protocolRegister;
    }

    public void setProtocolUser(String protocolUser) {
        this.protocolUser = protocolUser;
    }


}
