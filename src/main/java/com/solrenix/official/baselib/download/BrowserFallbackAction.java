/*
 * A Kotlin-style zero-argument function that opens a stored URL in the browser for a stored
 * activity. MarketLauncher passes one as the fallback when it tries to open a market detail page.
 */
package com.solrenix.official.baselib.download;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 回退到浏览器打开链接
 */
final class BrowserFallbackAction extends Lambda implements Function0 {
  final Activity activity;
  final String url;

  BrowserFallbackAction(final Activity activity, final String url) {
    super(0);
    this.activity = activity;
    this.url = url;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object invoke() {
    openInBrowser();
    return Unit.INSTANCE;
  }

  /**
   * Goes through the static bridge because MarketLauncher.openInBrowser is private; the bridge
   * runs the open inside TryKt.runCatching.
   */
  public final void openInBrowser() {
    MarketLauncher.openInBrowserVia(MarketLauncher.INSTANCE, this.activity, this.url);
  }
}
