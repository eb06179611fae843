/*
 * Keeps ActivityStack in step with the app by pushing each created activity and removing each
 * destroyed one; SdkCore registers it during init and unregisters it in release.
 */
package com.solrenix.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.solrenix.sdk.base.lifecycle.ActivityCallbacks;
import com.solrenix.sdk.common.activity.ActivityStack;

/*package*/ class ActivityLifecycleWatcher extends ActivityCallbacks {

  final SdkCore owner;

  /*package*/ ActivityLifecycleWatcher(SdkCore owner) {
    this.owner = owner;
  }

  @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    // Null activities are skipped.
    if (activity != null) ActivityStack.getInstance().push(activity);
  }

  @Override public void onActivityDestroyed(Activity activity) {
    if (activity != null) ActivityStack.getInstance().finish(activity);
  }
}
