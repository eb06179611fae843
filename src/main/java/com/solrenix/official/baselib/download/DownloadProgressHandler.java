/*
 * A two-argument function that reports download progress to DownloadManager.notifyProgress. Both
 * arguments are unboxed from any Number to long.
 */
package com.solrenix.official.baselib.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * 下载进度处理
 */
final class DownloadProgressHandler extends Lambda implements Function2 {
  public static final DownloadProgressHandler INSTANCE = new DownloadProgressHandler();

  /**
   * {@inheritDoc}
   */
  @Override
  public Object invoke(Object soFar, Object total) {
    // Any Number subtype is accepted; an Integer count becomes a long through longValue.
    reportProgress(((Number) soFar).longValue(), ((Number) total).longValue());
    return Unit.INSTANCE;
  }

  public final void reportProgress(long soFar, long total) {
    DownloadManager.notifyProgress(DownloadManager.INSTANCE, soFar, total);
  }

  DownloadProgressHandler() {
    super(2);
  }
}
