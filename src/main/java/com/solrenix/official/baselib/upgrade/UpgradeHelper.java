package com.solrenix.official.baselib.upgrade;

import android.app.Activity;

import com.solrenix.official.baselib.ext.util.TryKt;

import kotlin.jvm.internal.Intrinsics;

public final class UpgradeHelper {
  public static final UpgradeHelper INSTANCE = new UpgradeHelper();

  private UpgradeHelper() {
  }

  public final void openMarketApp(Activity activity, int iconRes,
      final String version) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    // A null version leaves nothing to open, so the call returns without launching anything.
    if (version == null) {
      return;
    }

    TryKt.runCatching$default(null, new MarketAction(version, iconRes, activity), 1, null);
  }
}
