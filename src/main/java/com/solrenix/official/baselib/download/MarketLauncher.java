/*
 * Sends the user to an app's page in an installed market app, or to a web URL when no known market
 * is present. openMarketOrUrl lists installed packages and matches them against a fixed list of
 * five market packages. A match opens the detail page restricted to that market, with a browser
 * fallback. Without a match, it opens the URL directly. Each attempt runs inside
 * TryKt.runCatching.
 */
package com.solrenix.official.baselib.download;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solrenix.official.baselib.ext.util.TryKt;
import com.solrenix.official.baselib.ext.util.ViewKt;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 应用市场启动器
 */
public final class MarketLauncher {
  /**
   * Fixed in the static block below; its order decides which market wins when several are
   * installed.
   */
  private static final List<String> knownMarketPackages;

  public static final MarketLauncher INSTANCE = new MarketLauncher();

  private MarketLauncher() {
  }

  /**
   * Returns null when no known market is installed.
   */
  private final String findInstalledMarket() {
    List<String> packageNames = listInstalledPackages();
    String market = null;
    for (String known : knownMarketPackages) {

      // break exits only this inner loop, so the outer loop goes on and the last installed entry
      // of knownMarketPackages wins. Example: if the first and third are both installed, the third
      // is returned.
      for (String installed : packageNames) {
        if (Intrinsics.areEqual(installed, known)) {
          market = installed;
          break;
        }
      }
    }

    return market;
  }

  private final void openInBrowser(Activity activity, String url) {
    TryKt.runCatching$default(null, new UrlOpenAction(url, activity), 1, null);
  }

  private final void launchMarketOrFallback(Activity activity, String appId,
      String pkg, Function0<Unit> fallback) {
    // The two ids go in this order: the app id becomes appId and the market package becomes pkg.
    TryKt.runCatching(new ErrorCallbackAdapter(fallback), new MarketDetailAction(appId, pkg, activity));
  }

  /**
   * Static bridge so BrowserFallbackAction can reach the private openInBrowser.
   */
  public static final void openInBrowserVia(MarketLauncher launcher, Activity activity, String url) {
    launcher.openInBrowser(activity, url);
  }

  static {
    knownMarketPackages = CollectionsKt.listOf(new String[]{"com.huawei.appmarket",
        "com.tencent.android.qqdownloader", "com.xiaomi.market", "com.oppo.market",
        "com.bbk.appstore"});
  }

  /**
   * Every exit reads the lazy value, so a missing context, missing PackageManager or exception
   * yields a fresh empty list, never null.
   */
  private final List<String> listInstalledPackages() {

    Lazy lazyPackageNames = LazyKt.lazy(PackageNameListFactory.INSTANCE);

    try {
      Context context = ViewKt.getAppContext();
      Iterable iterable = null;
      PackageManager packageManager;
      if (context != null) {
        packageManager = context.getPackageManager();
      } else {
        packageManager = null;
      }
      if (packageManager != null) {
        iterable = packageManager.getInstalledPackages(0);
      }
      if (iterable != null) {
        for (PackageInfo info : (Iterable<PackageInfo>) iterable) {
          // The list is created on the first getValue and the same instance is reused for each
          // later add.
          List list = (List) lazyPackageNames.getValue();
          String str = info.packageName;

          Intrinsics.checkNotNullExpressionValue(str, "info.packageName");
          list.add(str);
        }
        return (List) lazyPackageNames.getValue();
      }
      return (List) lazyPackageNames.getValue();
    } catch (Exception e) {
      return (List) lazyPackageNames.getValue();
    }
  }

  public final void openMarketOrUrl(Activity context, String url,
      String appPkg) {

    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(url, "url");
    Intrinsics.checkNotNullParameter(appPkg, "appPkg");
    // An empty url or appPkg makes the call return with no market or browser launched.
    if (url.length() == 0) {
      return;
    }
    if (appPkg.length() == 0) {
      return;
    }

    String installedMarket = findInstalledMarket();
    if (installedMarket == null || installedMarket.length() == 0) {
      openInBrowser(context, url);
    } else {
      // appPkg is the app whose page is shown and installedMarket is the market that must show it.
      launchMarketOrFallback(context, appPkg, installedMarket, new BrowserFallbackAction(
          context, url));
    }
  }
}
