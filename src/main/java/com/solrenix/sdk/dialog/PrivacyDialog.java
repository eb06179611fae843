/*
 * Shows a privacy notice that cannot be cancelled, with buttons that depend on mode. "confirm"
 * shows a single acknowledge button; "option" shows agree and disagree buttons plus an extra
 * sentence. onCreate inflates the layout, finds the views, attaches the click listeners and fills
 * the text, and show fills the text again on each display. The agreement text carries clickable
 * spans for the user agreement and the privacy policy. Button clicks only reach the public
 * listener, so the caller handles the outcome, including dismissing the dialog.
 */
package com.solrenix.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.solrenix.sdk.R;

public class PrivacyDialog extends Dialog {

    private TextView titleView;
    private TextView segmentOneView;
    private TextView segmentTwoView;
    private TextView positiveView;
    private TextView negativeView;
    private View dividerView;

    /**
     * Package-visible so the clickable spans can open pages with this activity.
     */
    Activity activity;
    /**
     * Compared case-insensitively. Any value other than "confirm" or "option" leaves button texts
     * and visibility as the layout defines them.
     */
    private String mode;

    public PrivacyDialog(Activity activity,String mode){
        super(activity, R.style.Custom_Dialog_Theme);
        this.activity = activity;
        this.mode = mode;
    }

    private SpannableStringBuilder buildAgreementText() {
        SpannableStringBuilder builder = new SpannableStringBuilder("    点击同意即表示您已阅读并同意");
        SpannableStringBuilder user = new SpannableStringBuilder("《用户注册协议》");
        // Both the click span and the color span cover all 8 characters of this bracketed segment.
        user.setSpan(new UserAgreementSpan(this),0,8,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        user.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.theme_color)), 0, user.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(user);

        SpannableStringBuilder privacy = new SpannableStringBuilder("及《隐私政策》");
        // This 7-character range starts with the connector character, so that character is
        // clickable as well.
        privacy.setSpan(new PrivacyPolicySpan(this),0,7,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacy.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.theme_color)), 0, privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(privacy);

        // Only option mode appends the trailing sentence.
        if ("option".equalsIgnoreCase(mode)) {
            SpannableStringBuilder more = new SpannableStringBuilder("，若您不同意此政策，可点击不同意，并退出应用。");
            builder.append(more);
        }
        return builder;
    }

    private void bindClicks(){
        // The listeners read the dialog's listener field when clicked, so setListener still works
        // after the dialog is shown.
        positiveView.setOnClickListener(new PositiveClickListener(this));
        negativeView.setOnClickListener(new NegativeClickListener(this));
    }

    private void bindViews(){
        titleView = findViewById(R.id.title);
        segmentOneView = findViewById(R.id.segment_1);
        segmentTwoView = findViewById(R.id.segment_2);
        positiveView = findViewById(R.id.positive);
        negativeView = findViewById(R.id.negtive);
        dividerView = findViewById(R.id.divider);
    }

    private void bindData(){
        titleView.setText(R.string.user_privacy);
        String text = "    "+activity.getString(R.string.user_privacy_1);
        segmentOneView.setText(text);
        if ("confirm".equalsIgnoreCase(mode)){
            positiveView.setText("我知道了");
            // Confirm mode hides the negative button and the divider next to it.
            negativeView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else if ("option".equalsIgnoreCase(mode)){
            positiveView.setText("同意");
            negativeView.setText("不同意");
            negativeView.setVisibility(View.VISIBLE);
        }
        segmentTwoView.setText(buildAgreementText());
        segmentTwoView.setHighlightColor(Color.WHITE);
        // LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick.
        segmentTwoView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public PrivacyDialog setListener(PrivacyListener listener) {
        this.listener = listener;
        return this;
    }
    

    /**
     * Public so the package's click listeners can call it; while null, button clicks do nothing.
     */
    public PrivacyListener listener;

    public interface PrivacyListener {
        void onConfirm();
        void onCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_layout);
        // Neither the back key nor an outside touch closes the dialog; it closes only when code
        // dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        bindViews();
        bindClicks();
        bindData();
    }

    @Override
    public void show() {
        super.show();
        // super.show runs onCreate on the first display, so the first show binds data twice, and
        // each later show binds the text again.
        bindData();
    }


}
