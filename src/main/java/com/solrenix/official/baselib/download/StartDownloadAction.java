package com.solrenix.official.baselib.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A shared zero-argument function that reports a download start to DownloadManager.notifyStart and
 * returns Unit.
 */
final class StartDownloadAction extends Lambda implements Function0 {
  public static final StartDownloadAction INSTANCE = new StartDownloadAction();

  /**
   * {@inheritDoc}
   */
  @Override
  public Object invoke() {
    startDownload();
    return Unit.INSTANCE;
  }

  public final void startDownload() {
    DownloadManager.notifyStart(DownloadManager.INSTANCE);
  }

  StartDownloadAction() {
    super(0);
  }
}
