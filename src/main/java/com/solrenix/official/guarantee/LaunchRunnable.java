/*
 * Deferred task that LaunchActivity posts after a 500 ms delay to run its launch check.
 */
package com.solrenix.official.guarantee;

/*package*/ final class LaunchRunnable implements Runnable {
  private final LaunchActivity activity;

  /*package*/ LaunchRunnable(LaunchActivity activity) {
    this.activity = activity;
  }

  @Override public final void run() {
    LaunchActivity.launchMain(activity);
  }
}
