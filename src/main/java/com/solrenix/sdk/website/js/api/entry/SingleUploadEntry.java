/*
 * Carrier for uploading one file whose content travels as a string: the constructor fixes the url,
 * channel, source, product and host identifiers, version, file type, business type, suffix and
 * content, and only getters follow. Nothing is validated or defaulted, so null arguments are
 * returned as null.
 */
package com.solrenix.sdk.website.js.api.entry;

import androidx.annotation.Keep;

@Keep
public class SingleUploadEntry {
    private String url;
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
    /**
     * 版本号
     */
    private String version;
    /**
     * 文件格式
     */
    private String fileType;
    /**
     * 业务类型
     */
    private String bizType;

    private String fileSuffix;
    /**
     * 文件内容
     */
    private String fileContent;


    /**
     * All ten arguments are Strings, so swapping two still compiles; keep the order url,
     * channelSource, sourceType, productCode, hostApp, version, fileType, bizType, fileSuffix,
     * fileContent.
     */
    public SingleUploadEntry(String url, String channelSource, String sourceType, String productCode, String hostApp, String version, String fileType, String bizType, String fileSuffix, String fileContent) {
        this.url = url;
        this.channelSource = channelSource;
        this.sourceType = sourceType;
        this.productCode = productCode;
        this.hostApp = hostApp;
        this.version = version;
        this.fileType = fileType;
        this.bizType = bizType;
        this.fileSuffix = fileSuffix;
        this.fileContent = fileContent;
    }

    public String getUrl() {
        return url;
    }

    public String getChannelSource() {
        return channelSource;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getHostApp() {
        return hostApp;
    }

    public String getVersion() {
        return version;
    }

    public String getFileType() {
        return fileType;
    }

    public String getBizType() {
        return bizType;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public String getFileContent() {
        // Returns the file content exactly as it was passed to the constructor.
        return fileContent;
    }
}
