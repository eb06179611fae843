package com.solrenix.official.baselib.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A shared zero-argument function that calls DownloadManager.notifyComplete, so invoking it
 * reports the download as finished, not cancelled.
 */
final class StopDownloadAction extends Lambda implements Function0 {

  public static final StopDownloadAction INSTANCE = new StopDownloadAction();

  /**
   * {@inheritDoc}
   */
  @Override
  public Object invoke() {
    stopDownload();
    return Unit.INSTANCE;
  }

  public final void stopDownload() {
    DownloadManager.notifyComplete(DownloadManager.INSTANCE);
  }

  StopDownloadAction() {
    super(0);
  }
}
