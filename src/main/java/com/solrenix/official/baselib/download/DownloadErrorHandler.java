/*
 * A one-argument function that forwards a download failure to DownloadManager.notifyError. The
 * argument must be a non-null Throwable.
 */
package com.solrenix.official.baselib.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 下载错误
 */
final class DownloadErrorHandler extends Lambda implements Function1 {
  public static final DownloadErrorHandler INSTANCE = new DownloadErrorHandler();

  /**
   * {@inheritDoc}
   */
  @Override
  public Object invoke(Object error) {
    // A non-Throwable argument fails this cast with ClassCastException.
    handleDownloadError((Throwable) error);
    return Unit.INSTANCE;
  }

  public final void handleDownloadError(Throwable e) {
    // A null error throws here, so notifyError never sees null.
    Intrinsics.checkNotNullParameter(e, "it");
    DownloadManager.notifyError(DownloadManager.INSTANCE, e);
  }

  DownloadErrorHandler() {
    super(1);
  }
}
