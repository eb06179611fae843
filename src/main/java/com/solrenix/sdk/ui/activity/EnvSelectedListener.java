/*
 * Keeps VersionInfoActivity's selectedEnv in step with a spinner. Each chosen index picks the
 * entry at that index in envOptions, and an emptied selection keeps the last value.
 */
package com.solrenix.sdk.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class EnvSelectedListener implements AdapterView.OnItemSelectedListener {
  final VersionInfoActivity activity;

  EnvSelectedListener(VersionInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    activity.selectedEnv = activity.envOptions.get(i);
  }

  @Override public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
