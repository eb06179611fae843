/*
 * Forwards a click on the privacy dialog's positive button to the listener's onConfirm, if set; it
 * does not dismiss the dialog.
 */
package com.solrenix.sdk.dialog;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {

    final PrivacyDialog dialog;

    PositiveClickListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
    }
}
