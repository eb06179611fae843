/*
 * Keeps VersionInfoActivity's selectedLocalEnv in step with a spinner. Each chosen index picks the
 * entry at that index in localEnvOptions, and an emptied selection keeps the last value.
 */
package com.solrenix.sdk.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class LocalEnvSelectedListener implements AdapterView.OnItemSelectedListener {
  final VersionInfoActivity activity;

  LocalEnvSelectedListener(VersionInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    activity.selectedLocalEnv = activity.localEnvOptions.get(i);
  }

  @Override public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
