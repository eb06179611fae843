package com.solrenix.sdk.website.core.bridge;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class PromptDialogClickListener implements DialogInterface.OnClickListener {
    final JsPromptResult result;

    final BridgeWebView.InnerChromeClient outer;

    final EditText input;

    PromptDialogClickListener(BridgeWebView.InnerChromeClient outer, JsPromptResult result, EditText input) {
        this.outer = outer;
        this.result = result;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(this.outer.bridgeView.jsDialogEnabled) {
            // The positive button confirms with the EditText's current text, which may be empty.
            // Other buttons cancel. Nothing is answered while jsDialogEnabled is false.
            if(which == DialogInterface.BUTTON_POSITIVE) {
                this.result.confirm(this.input.getText().toString());
            }
            else {
                this.result.cancel();
            }
        }
    }
}
