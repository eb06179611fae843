/*
 * Starts one FileDownloader task per package entry. The file is saved at a path derived from the
 * entry's version, and the result goes back to the caller's callback through a
 * DownloadTaskListener.
 */
package com.solrenix.sdk.resource.download.impl;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.common.util.PackageFileUtil;
import com.solrenix.sdk.resource.download.Downloader;
import com.solrenix.sdk.webkit.entry.PackageEntry;

public class DownloaderImpl implements Downloader {

    private Context context;
    private String downloadUrl;

    ///////////////////////////////////////////////////////////////////////////
    // 构造函数
    ///////////////////////////////////////////////////////////////////////////
    public DownloaderImpl(Context context) {
        this.context = context;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 接口函数
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void download(PackageEntry packageEntry, DownloadCallback callback) {
        this.downloadUrl = packageEntry.getDownloadUrl();
        Logger.debug("下载的Url：>>>>>>>>"+this.downloadUrl);
        BaseDownloadTask task = FileDownloader.getImpl().create(this.downloadUrl);
        // DownloadTaskListener casts this tag back to Long and passes it to the callback.
        task.setTag(packageEntry.getVersion());
        // PackageInstallerImpl.install later reads a downloaded package from this same
        // getDownloadPath call.
        task.setPath(PackageFileUtil.getDownloadPath(this.context, packageEntry.getVersion()));
        task.setListener(new DownloadTaskListener(this, callback));
        // start returns without waiting; the callback fires later from the listener.
        task.start();
    }
}
