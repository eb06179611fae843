/*
 * Opens a URL with a generic VIEW intent from the given activity. With no handler for the URL,
 * startActivity throws ActivityNotFoundException, which MarketLauncher contains by running this
 * inside TryKt.runCatching.
 */
package com.solrenix.official.baselib.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 打开指定URL
 */
final class UrlOpenAction extends Lambda implements Function0 {
  final String url;
  final Activity activity;

  UrlOpenAction(final String url, final Activity activity) {
    super(0);
    this.url = url;
    this.activity = activity;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object invoke() {
    openUrl();
    return Unit.INSTANCE;
  }

  public final void openUrl() {
    Uri uri = Uri.parse(this.url);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    // There is no NEW_TASK flag, so the viewer joins the activity's own task.
    this.activity.startActivity(intent);
  }
}
