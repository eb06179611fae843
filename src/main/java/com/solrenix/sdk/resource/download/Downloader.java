/*
 * Contract for downloading a package and reporting the result, keyed by the package version,
 * through a callback.
 */
package com.solrenix.sdk.resource.download;

import com.solrenix.sdk.webkit.entry.PackageEntry;

public interface Downloader {

    ///////////////////////////////////////////////////////////////////////////
    // 接口定义
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 下载数据包
     * @param packageEntry 数据包对象
     * @param callback 下载回调
     */
    void download(PackageEntry packageEntry, DownloadCallback callback);

    /**
     * Both methods receive the version of the requested package, so callers can match results to
     * requests.
     */
    interface DownloadCallback {
        void onSuccess(Long version);
        void onFailure(Long version);
    }
}
