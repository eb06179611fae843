/*
 * Dialog button listener that always dismisses the dialog first, then confirms the pending
 * JavaScript result, but only while the bridge view's jsDialogEnabled flag is set.
 */
package com.solrenix.sdk.website.core.bridge;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final JsResult result;

    final BridgeWebView.InnerChromeClient outer;

    ConfirmDialogClickListener(BridgeWebView.InnerChromeClient outer, JsResult result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // With jsDialogEnabled false, the result is neither confirmed nor cancelled.
        if(this.outer.bridgeView.jsDialogEnabled) {
            this.result.confirm();
        }
    }
}
