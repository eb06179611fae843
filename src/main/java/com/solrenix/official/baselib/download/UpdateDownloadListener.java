/*
 * Listens to a FileDownloader task and relays start, progress and completion to DownloadManager.
 * When the task errors or is paused, the listener deletes the target file and its ".temp" partial.
 * It then restarts the download through DownloadManager.downloadByConnection. pending and progress
 * pause the task whenever the reported total is negative, so an unknown length also goes down that
 * connection path. The listener holds the task it watches, a shared reference to the URL and the
 * file name.
 */
package com.solrenix.official.baselib.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.solrenix.official.baselib.common.util.LogConfig;
import com.solrenix.official.baselib.ext.util.FileUtilsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class UpdateDownloadListener extends FileDownloadLargeFileListener {
  final BaseDownloadTask downloadTask;
  /**
   * Holds the URL as a shared reference; element is read when a fallback starts, so the value at
   * that moment is used.
   */
  final Ref.ObjectRef urlRef;

  final String fileName;

  /**
   * {@inheritDoc}
   */
  @Override
  protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
    Intrinsics.checkNotNullParameter(task, "task");
    // Both this handler and error clear the ".temp" partial as well as the target path before
    // retrying, so the retry never finds leftover bytes.
    LogConfig.Logger.logDebug$default(LogConfig.logger, "获取文件总长度失败出错，尝试HTTPURLConnection下载", null, 2, null);
    FileUtilsKt.deleteFile(DownloadManager.INSTANCE.getFilePath());
    FileUtilsKt.deleteFile(DownloadManager.INSTANCE.getFilePath() + ".temp");
    // Restarts with the same URL and file name over a connection instead of resuming the
    // FileDownloader task.
    DownloadManager.downloadByConnection(DownloadManager.INSTANCE, (String) this.urlRef.element, this.fileName);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void error(BaseDownloadTask task, Throwable e) {
    Intrinsics.checkNotNullParameter(task, "task");
    Intrinsics.checkNotNullParameter(e, "e");
    LogConfig.Logger.logDebug$default(LogConfig.logger, "下载出错，尝试HTTPURLConnection下载", null, 2, null);
    FileUtilsKt.deleteFile(DownloadManager.INSTANCE.getFilePath());
    FileUtilsKt.deleteFile(DownloadManager.INSTANCE.getFilePath() + ".temp");
    DownloadManager.downloadByConnection(DownloadManager.INSTANCE, (String) this.urlRef.element, this.fileName);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void completed(BaseDownloadTask task) {
    Intrinsics.checkNotNullParameter(task, "task");
    // The bytes are not checked here; completion is reported as soon as the library calls back.
    DownloadManager.notifyComplete(DownloadManager.INSTANCE);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

    Intrinsics.checkNotNullParameter(task, "task");
    LogConfig.Logger.logDebug$default(LogConfig.logger, "----使用FileDownloader下载-------", null,
        2, null);
    LogConfig.Logger.logDebug$default(LogConfig.logger, "pending:soFarBytes(" + soFarBytes + "),totalBytes(" + totalBytes + ')', null, 2, null);
    DownloadManager.notifyStart(DownloadManager.INSTANCE);
    // A negative totalBytes pauses downloadTask rather than continuing with an unknown length. progress
    // applies the same check.
    if (totalBytes < 0) {
      downloadTask.pause();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
    Intrinsics.checkNotNullParameter(task, "task");
    // Totals are forwarded as reported, including a negative one, before the pause check runs.
    DownloadManager.notifyProgress(DownloadManager.INSTANCE, soFarBytes, totalBytes);
    if (totalBytes < 0) {
      downloadTask.pause();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void warn(BaseDownloadTask task) {
    // Warnings are ignored apart from the null check.
    Intrinsics.checkNotNullParameter(task, "task");
  }

  UpdateDownloadListener(BaseDownloadTask downloadTask,
      Ref.ObjectRef urlRef, String fileName) {
    this.downloadTask = downloadTask;
    this.urlRef = urlRef;
    this.fileName = fileName;
  }
}
