/*
 * Downloads the update package over HttpURLConnection on a new thread and relays its events to
 * UpdateRepository's listener. downloadByConnection stores the target path and a fresh task id.
 * connect then streams the body into a ".temp" file, reports once per whole percent, renames the
 * file and runs DownloadFileCheck. A socket timeout goes to DownloadTimeoutReporter with the task
 * id and any other exception goes to DownloadFailureHandler; in both cases the partial file is
 * deleted first. The notify methods post through a main-looper Handler, so listeners run on the
 * main thread.
 */
package com.solrenix.official.baselib.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.solrenix.official.baselib.ext.util.FileUtilsKt;
import com.solrenix.official.baselib.upgrade.UpdateRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.TimeoutException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Coordinates the APK download. FileDownloader's events (UpdateDownloadListener) and the
 * HttpURLConnection fallback both end here and reach UpdateRepository's DownloadListener on the
 * main thread.
 */
public final class DownloadManager implements DownloadTask {
  public static final DownloadManager INSTANCE = new DownloadManager();

  private static final int TIMEOUT_MILLIS = 30000;

  /**
   * Ignores its continuation and returns Unit; connect passes it for both function arguments of
   * DownloadFileCheck and DownloadFailureHandler.
   */
  private static final Function1<Continuation<? super Unit>, Object> NOTHING = it -> Unit.INSTANCE;

  private final Lazy lazyContext = LazyKt.lazy(ContextProvider.INSTANCE);

  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  private String filePath = "";

  /**
   * Incremented before each download, so the first gets id 1; each thread keeps its own copy for
   * the timeout report.
   */
  private int taskId;

  private DownloadManager() {
  }

  public final String getFilePath() {
    return filePath;
  }

  public static final void notifyStart(DownloadManager manager) {
    // The listener is looked up when the posted runnable runs, not at posting time, so a listener
    // set in between receives the event; the other notify methods work the same way.
    manager.mainHandler.post(() -> UpdateRepository.INSTANCE.getDownloadListener().onStart());
  }

  /**
   * Reports whole percent; an unknown total (0 or less) reports 0.
   */
  public static final void notifyProgress(DownloadManager manager, long soFar, long total) {
    // Long arithmetic keeps soFar * 100 from overflowing; 512 of 2048 bytes gives 25, and a length
    // of -1 gives 0.
    int progress = total > 0 ? (int) (soFar * 100 / total) : 0;
    manager.mainHandler.post(() -> UpdateRepository.INSTANCE.getDownloadListener().onProgress(progress));
  }

  public static final void notifyComplete(DownloadManager manager) {
    manager.mainHandler.post(() -> UpdateRepository.INSTANCE.getDownloadListener().onComplete());
  }

  public static final void notifyError(DownloadManager manager, Throwable e) {
    manager.mainHandler.post(() -> UpdateRepository.INSTANCE.getDownloadListener().onError(e));
  }

  /**
   * Downloads url on its own thread into fileName in the app's download folder. The body goes to
   * filePath + ".temp", renamed to filePath once it has all arrived.
   */
  public static final void downloadByConnection(DownloadManager manager, String url, String fileName) {
    Context context = (Context) manager.lazyContext.getValue();
    manager.filePath = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName).getPath();
    int id = ++manager.taskId;
    new Thread(() -> manager.connect(url, id)).start();
  }

  private void connect(String url, int id) {
    File temp = new File(filePath + ".temp");
    StartDownloadAction.INSTANCE.invoke();
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setConnectTimeout(TIMEOUT_MILLIS);
      connection.setReadTimeout(TIMEOUT_MILLIS);
      try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
        long total = connection.getContentLength();
        long soFar = 0;
        // Starts at -1 so the first buffer always reports, even when the length is unknown and
        // percent stays 0.
        long reported = -1;
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) {
          out.write(buffer, 0, read);
          soFar += read;
          // One report per whole percent, not one per buffer
          long percent = total > 0 ? soFar * 100 / total : 0;
          if (percent != reported) {
            reported = percent;
            DownloadProgressHandler.INSTANCE.invoke(soFar, total);
          }
        }
      } finally {
        connection.disconnect();
      }
      // The try-with-resources has already closed both streams, so the whole body is written
      // before the temp file takes its final name.
      temp.renameTo(new File(filePath));
      new DownloadFileCheck(this, NOTHING, NOTHING).run();
    } catch (SocketTimeoutException e) {
      FileUtilsKt.deleteFile(temp.getPath());
      new DownloadTimeoutReporter(new DownloadRequest(this, id), TIMEOUT_MILLIS).run();
    } catch (Exception e) {
      FileUtilsKt.deleteFile(temp.getPath());
      new DownloadFailureHandler(e, this, NOTHING, NOTHING).run();
    }
  }

  @Override
  public void onSuccess() {
    StopDownloadAction.INSTANCE.invoke();
  }

  @Override
  public void onFailure(Throwable error) {
    DownloadErrorHandler.INSTANCE.invoke(error);
  }

  /**
   * A download that ran past timeoutMillis fails with a TimeoutException.
   */
  public void timeout(long timeoutMillis, int taskId) {
    // Called with task 3 and 30000, the message reads "下载超时: 任务3, 30000ms"; it reaches
    // DownloadErrorHandler through onFailure.
    onFailure(new TimeoutException("下载超时: 任务" + taskId + ", " + timeoutMillis + "ms"));
  }
}
