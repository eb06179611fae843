package com.solrenix.official.baselib.download;

/**
 * Coordinates the APK download.
 */
public final class DownloadManager {
  public static final DownloadManager INSTANCE = new DownloadManager();

  private DownloadManager() {
  }

  /**
   * A download that ran past timeoutMillis.
   */
  public void timeout(long timeoutMillis, int taskId) {
  }
}
