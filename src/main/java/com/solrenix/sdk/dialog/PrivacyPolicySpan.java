/*
 * A clickable span for the privacy policy part of PrivacyDialog's agreement text. A tap opens a
 * fixed web page through Navigator.openWeb using the dialog's activity. When drawn, the span
 * removes the underline and paints the text white.
 */
package com.solrenix.sdk.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solrenix.sdk.common.activity.Navigator;

class PrivacyPolicySpan extends ClickableSpan {

    final PrivacyDialog dialog;

    PrivacyPolicySpan(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Navigator.openWeb(dialog.activity,
                "https://h5.vendor.example/#/agreement/privacy?ns=0&nl=1&nb=0&sb=1&nr=&nt=用户隐私政策");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // Set after super.updateDrawState, so white overrides the default link color.
        ds.setColor(Color.WHITE);
    }
}
