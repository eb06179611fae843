package com.solrenix.official.baselib.upgrade;

import android.app.Activity;

import com.solrenix.official.baselib.download.ConfirmDialog;
import com.solrenix.official.baselib.download.MarketLauncher;
import com.solrenix.official.baselib.ext.util.VersionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 应用市场升级提示
 *
 * <p>UpgradeHelper hands on its arguments as its caller passes them: the reported version name
 * first, then the app icon's resource id.
 */
final class MarketAction extends Lambda implements Function0 {
  final String version;
  final int iconRes;
  final Activity activity;

  MarketAction(String version, int iconRes, Activity activity) {
    super(0);
    this.version = version;
    this.iconRes = iconRes;
    this.activity = activity;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object invoke() {
    promptUpgrade();
    return Unit.INSTANCE;
  }

  /**
   * Prompts only when the reported version is newer than the installed one; "确定" opens this
   * app's page in a market, or in the browser without one.
   */
  public final void promptUpgrade() {
    if (compareVersions(version, VersionKt.getVersionName(activity)) <= 0) {
      return;
    }
    final String pkg = activity.getPackageName();
    ConfirmDialog.showConfirmDialog$default(ConfirmDialog.INSTANCE, activity,
        "发现新版本 " + version + "，是否前往应用市场更新？", null, () -> {
          MarketLauncher.INSTANCE.openMarketOrUrl(activity,
              "https://play.google.com/store/apps/details?id=" + pkg, pkg);
          return Unit.INSTANCE;
        }, true, null, null, null, 0xE4, null);
  }

  /**
   * Compares dotted version names number by number, so "1.10.0" is newer than "1.9.2"; a missing
   * or non-numeric part counts as 0.
   */
  static int compareVersions(String a, String b) {
    String[] left = a.trim().split("\\.");
    String[] right = b.trim().split("\\.");
    for (int i = 0; i < Math.max(left.length, right.length); i++) {
      int diff = Long.compare(part(left, i), part(right, i));
      if (diff != 0) {
        return diff;
      }
    }
    return 0;
  }

  private static long part(String[] parts, int i) {
    try {
      return i < parts.length ? Long.parseLong(parts[i].replaceAll("\\D", "")) : 0;
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
