/*
 * Holds a member's account and identity fields as strings and lets them pass between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor move all thirteen fields in
 * one fixed order, so the two must be changed together whenever a field is added, removed or
 * moved. Fields start as "", but setters and parcels can put null in, and only some getters turn
 * null back into "".
 */
package com.solrenix.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class UserInfo implements Parcelable {
    /**
     * These "" defaults hold only for objects made with the no-argument constructor; the Parcel
     * constructor overwrites every field, including with null.
     */
    private String token = "";
    // 会员号
    private String userNo = "";
    // 会员账号
    private String userName = "";
    // 会员绑定的手机号
    private String mobileNo = "";
    // 渠道来源
    private String channelSource = "";
    // 注册来源商城id
    private String partnerId = "";
    // 注册时间
    private String registerTime = "";
    // 客户号
    private String custNo = "";
    // 会员姓名
    private String custName = "";
    // 证件类型
    private String idType = "";
    // 证件号码
    private String idNo = "";
    // 性别
    private String sex = "";
    // 出生日期
    private String birthDay = "";

    public UserInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Parcel values carry no
     * names, so swapping two lines would quietly put one field's text into another.
     */
    protected UserInfo(Parcel in) {
        token = in.readString();
        userNo = in.readString();
        userName = in.readString();
        mobileNo = in.readString();
        channelSource = in.readString();
        partnerId = in.readString();
        registerTime = in.readString();
        custNo = in.readString();
        custName = in.readString();
        idType = in.readString();
        idNo = in.readString();
        sex = in.readString();
        birthDay = in.readString();
    }

    /**
     * Android finds this public static final CREATOR field by name when it rebuilds UserInfo
     * objects from a Parcel.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new UserInfoCreator();

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(userNo);
        dest.writeString(userName);
        dest.writeString(mobileNo);
        dest.writeString(channelSource);
        dest.writeString(partnerId);
        dest.writeString(registerTime);
        dest.writeString(custNo);
        dest.writeString(custName);
        dest.writeString(idType);
        dest.writeString(idNo);
        dest.writeString(sex);
        dest.writeString(birthDay);
    }

    public String getToken() {
        // Null is mapped to "" here, as in getUserNo, getMobileNo, getCustNo and getCustName; the
        // other getters can return null.
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        // Stores the argument unchanged, including null; only the getter replaces null with "".
        this.token = token;
    }

    public String getUserNo() {
        return userNo == null ? "" : userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getUserName() {
        // There is no null check here, so a null that was set or read from a Parcel comes back as
        // null.
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobileNo() {
        return mobileNo == null ? "" : mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getChannelSource() {
        return channelSource;
    }

    public void setChannelSource(String channelSource) {
        this.channelSource = channelSource;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getCustNo() {
        return custNo == null ? "" : custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getCustName() {
        return custName == null ? "" : custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }
}
