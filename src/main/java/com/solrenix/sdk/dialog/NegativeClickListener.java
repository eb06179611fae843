/*
 * Forwards a click on the privacy dialog's negative button to the listener's onCancel, if set; it
 * does not dismiss the dialog.
 */
package com.solrenix.sdk.dialog;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {

    final PrivacyDialog dialog;

    NegativeClickListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
    }
}
