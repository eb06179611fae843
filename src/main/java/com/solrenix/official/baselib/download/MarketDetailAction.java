/*
 * Opens one app's detail page in a chosen market app through a market details intent.
 * MarketLauncher builds it with the target app id and the installed market's package.
 */
package com.solrenix.official.baselib.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 打开指定市场详情
 */
final class MarketDetailAction extends Lambda implements Function0 {

  final String appId;
  final String packageName;
  final Activity activity;

  MarketDetailAction(final String appId, final String packageName, final Activity activity) {
    super(0);
    this.appId = appId;
    this.packageName = packageName;
    this.activity = activity;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object invoke() {
    openMarketDetail();
    return Unit.INSTANCE;
  }

  public final void openMarketDetail() {
    Uri uri = Uri.parse("market://details?id=" + this.appId);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    // Restricting the intent to the market package stops other market apps from answering it. If
    // that package cannot handle it, startActivity throws ActivityNotFoundException.
    intent.setPackage(this.packageName);
    // NEW_TASK starts the market in its own task rather than on top of this activity's task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    this.activity.startActivity(intent);
  }
}
