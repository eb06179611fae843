/*
 * Bridges FileDownloader task events to a Downloader.DownloadCallback, turning each finished task
 * into a success or failure report that carries the version stored as the task tag.
 */
package com.solrenix.sdk.resource.download.impl;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.resource.download.Downloader;

class DownloadTaskListener extends FileDownloadSampleListener {

    final DownloaderImpl downloader;
    /**
     * May be null; both callbacks check it before reporting anything.
     */
    final Downloader.DownloadCallback listener;

    ///////////////////////////////////////////////////////////////////////////
    // 构造函数
    ///////////////////////////////////////////////////////////////////////////

    DownloadTaskListener(DownloaderImpl downloader, Downloader.DownloadCallback listener) {
        this.downloader = downloader;
        this.listener = listener;
    }


    ///////////////////////////////////////////////////////////////////////////
    // 回调函数
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        super.error(task, e);
        Logger.error("packageResource download error: " + e.getMessage());
        if (null != listener) {
            // DownloaderImpl.download sets the tag to the package version, so the cast to Long
            // holds for tasks created there.
            listener.onFailure((Long) task.getTag());
        }
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        super.completed(task);
        Logger.info("packageResource download success: >>>>>" + task.getTag());
        // Success is reported only when the task status reads completed; with any other status, a
        // non-null listener gets onFailure instead.
        if (null != listener && task.getStatus() == FileDownloadStatus.completed) {
            listener.onSuccess((Long) task.getTag());
        } else if (null != listener) {
            listener.onFailure((Long) task.getTag());
        }
    }
}
