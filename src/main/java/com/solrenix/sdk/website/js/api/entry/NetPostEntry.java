/*
 * Request description for a POST: a method name, url, timeout, body text, version, and channel,
 * source, product and host identifiers. The accessors are plain except getTimeout, which falls
 * back to a default, and toString prints every field with the raw stored timeout.
 */
package com.solrenix.sdk.website.js.api.entry;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class NetPostEntry {
    private String method;

    /**
     * -1 is the unset marker that getTimeout replaces with 20000.
     */
    private int timeout = -1;
    private String url;
    /**
     * In Gson JSON this field is read from and written to the key h5Version rather than version,
     * so renaming the field leaves the JSON name unchanged.
     */
    @SerializedName("h5Version")
    private String version;
    private String bizContent;
    /**
     * 渠道号
     */
    private String channelSource;
    /**
     * 渠道识别符
     */
    private String sourceType;
    /***
     * 产品编码
     */
    private String productCode;
    /**
     * 宿主程序
     */
    private String hostApp;

    public NetPostEntry() {
    }

    public String getBizContent() {
        return bizContent;
    }

    public String getChannelSource() {
        return channelSource;
    }

    public String getHostApp() {
        return hostApp;
    }

    public String getMethod() {
        return method;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getSourceType() {
        return sourceType;
    }

    public int getTimeout() {
        // A timeout of -1 gives 20000, setTimeout(30000) gives 30000, and 0 is returned unchanged.
        return timeout == -1 ? 20000 : timeout;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setBizContent(String bizContent) {
        this.bizContent = bizContent;
    }

    public void setChannelSource(String channelSource) {
        this.channelSource = channelSource;
    }

    public void setHostApp(String hostApp) {
        this.hostApp = hostApp;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Prints the stored timeout, so an unset one shows as -1 rather than the 20000 that
        // getTimeout reports.
        return "NetPostEntry{" +
                "method='" + method + '\'' +
                ", timeout=" + timeout +
                ", url='" + url + '\'' +
                ", version='" + version + '\'' +
                ", bizContent='" + bizContent + '\'' +
                ", channelSource='" + channelSource + '\'' +
                ", sourceType='" + sourceType + '\'' +
                ", productCode='" + productCode + '\'' +
                ", hostApp='" + hostApp + '\'' +
                '}';
    }
}
