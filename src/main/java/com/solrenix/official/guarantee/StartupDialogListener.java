/*
 * Handles the privacy dialog: confirming clears the first-launch flag and runs the launch check,
 * while declining closes the splash.
 */
package com.solrenix.official.guarantee;

import com.solrenix.sdk.dialog.PrivacyDialog;
import com.solrenix.sdk.common.util.LocalStorage;

public final class StartupDialogListener implements PrivacyDialog.PrivacyListener {
  final LaunchActivity activity;

  final PrivacyDialog dialog;

  /*package*/ StartupDialogListener(LaunchActivity activity, PrivacyDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override public void onConfirm() {
    // The flag must be false before launchMain runs, or checkFirstLaunch returns without opening
    // home.
    LocalStorage.getInstance()
        .putBoolean("store_native", "first_launch",
            false);
    LaunchActivity.launchMain(activity);
    dialog.dismiss();
  }

  @Override public void onCancel() {
    activity.finish();
  }
}
