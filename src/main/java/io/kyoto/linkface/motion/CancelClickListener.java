/*
 * Closes the liveness screen as cancelled on click, clearing the activity's pending-result flag
 * before setting RESULT_CANCELED and finishing.
 */
package io.kyoto.linkface.motion;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MotionLivenessActivity activity;

    CancelClickListener(MotionLivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resultPending = false;
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
