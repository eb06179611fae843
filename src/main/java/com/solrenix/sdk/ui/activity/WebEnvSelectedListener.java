/*
 * Keeps VersionInfoActivity's selectedWebEnv in step with a spinner. Each chosen index picks the
 * entry at that index in webEnvOptions, and an emptied selection keeps the last value.
 */
package com.solrenix.sdk.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class WebEnvSelectedListener implements AdapterView.OnItemSelectedListener {
  final VersionInfoActivity activity;

  WebEnvSelectedListener(VersionInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    activity.selectedWebEnv = activity.webEnvOptions.get(i);
  }

  @Override public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
