package com.solrenix.sdk.website.core.bridge;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmResultClickListener implements DialogInterface.OnClickListener {
    final JsResult result;

    final BridgeWebView.InnerChromeClient outer;

    ConfirmResultClickListener(BridgeWebView.InnerChromeClient outer, JsResult result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(this.outer.bridgeView.jsDialogEnabled) {
            // The positive button confirms and any other button cancels. With
            // jsDialogEnabled off, neither confirm nor cancel is called.
            if(which == DialogInterface.BUTTON_POSITIVE) {
                this.result.confirm();
            }
            else {
                this.result.cancel();
            }
        }
    }
}
