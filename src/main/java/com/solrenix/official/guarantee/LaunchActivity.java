package com.solrenix.official.guarantee;

import android.content.Context;

import com.solrenix.sdk.SdkCore;
import com.solrenix.sdk.dialog.PrivacyDialog;
import com.solrenix.sdk.common.activity.Navigator;
import com.solrenix.sdk.common.util.LocalStorage;
import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.offline.OfflinePackageListener;
import com.solrenix.sdk.offline.OfflinePackageManager;
import com.solrenix.sdk.offline.PackageError;
import com.solrenix.sdk.ui.activity.BaseActivity;

public final class LaunchActivity extends BaseActivity implements OfflinePackageListener {
  /**
   * 现在这里是直接跳转判断和处理,
   */
  public static void launchMain(LaunchActivity activity) {
    activity.checkFirstLaunch();
  }

  /**
   * This is the single gate for leaving the splash. While first_launch is still true (also the
   * default when absent), nothing navigates, so the home screen waits for privacy consent. Runs on
   * the UI thread; once the splash is finishing it has already opened home, so home opens once.
   */
  private void checkFirstLaunch() {
    if (LocalStorage.getInstance()
        .getBoolean("store_native", "first_launch",
            true) || isFinishing()) {
      return;
    }

    Navigator.openHome(this);
    finish();
  }

  private void showPrivacyDialog() {
    PrivacyDialog dialog = new PrivacyDialog(this, "option");
    dialog.setListener(new StartupDialogListener(this, dialog));
    dialog.show();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_launch;
  }

  @Override protected void initListener() {
  }

  @Override protected void initView() {
    // Same flag and default as checkFirstLaunch; a true value shows the dialog instead of
    // scheduling navigation.
    if (LocalStorage.getInstance()
        .getBoolean("store_native", "first_launch",
            true)) {
      showPrivacyDialog();
    } else {
      SdkCore.postDelayed(500, new LaunchRunnable(this));
    }
  }

  @Override protected void initData() {
    OfflinePackageManager.getInstance().setListener(this);
    OfflinePackageManager.getInstance().start(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Drops the plugin singleton's reference to this activity so later package callbacks don't
    // reach it.
    OfflinePackageManager.getInstance().setListener(null);
  }

  /**
   * Both package callbacks end in checkFirstLaunch on the UI thread (they arrive on the package
   * worker), so startup proceeds whether the offline package loads or fails.
   */
  @Override public void onLaunchFinished(Long localPkgVersion, String localUrl) {
    String pkgVersion = String.format("当前版本:%s", localPkgVersion);
    String url = String.format("当前Url:%s", localUrl);
    Logger.log("包管理器启动完成:>>>>>" + pkgVersion + url);
    runOnUiThread(this::checkFirstLaunch);
  }

  @Override public void onLaunchError(OfflinePackageManager manager, PackageError e) {
    Logger.log("包管理器启动失败:>>>>>" + (e != null ? e.getReason() : null));
    runOnUiThread(this::checkFirstLaunch);
  }
}
