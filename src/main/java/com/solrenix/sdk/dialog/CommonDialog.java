/*
 * A Dialog whose content view and listeners come from a DialogBuilder, plus three ready-made
 * builders: a two-button confirm, a one-button confirm and a web page dialog. Each builder
 * inflates its layout when constructed and records visibility flags, texts, click listeners and
 * URLs keyed by view id. DialogBuilder.create then builds a CommonDialog and calls applyBuilder,
 * which installs the view through a ViewHolder and copies the cancel, dismiss and key settings.
 * After that the builder binds the recorded values through the same holder.
 */
package com.solrenix.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solrenix.sdk.R;
import com.solrenix.sdk.holder.callback.OnViewClickListener;

public class CommonDialog extends Dialog {

    /**
     * Wraps the content view. It is set in applyBuilder and then fetched by the builder to bind
     * its recorded values.
     */
    private ViewHolder helper;

    /**
     * Instances come from DialogBuilder.create, which calls applyBuilder straight after
     * construction.
     */
    protected CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static TwoButtonBuilder twoButtonBuilder(Context context) {
        return new TwoButtonBuilder(context);
    }

    public static SingleButtonBuilder singleButtonBuilder(Context context) {
        return new SingleButtonBuilder(context);
    }

    public static WebBuilder webBuilder(Context context) {
        return new WebBuilder(context);
    }

    public ViewHolder getHelper() {
        return helper;
    }

    /**
     * If the builder has no view, an existing holder is kept. If there is no view and no holder,
     * applyBuilder throws IllegalArgumentException.
     */
    protected void applyBuilder(DialogBuilder builder) {
        if (builder.view != null) {
            helper = new ViewHolder(builder.view);
        }
        if (helper == null) {
            throw new IllegalArgumentException("The xml layout of dialog should not be null");
        }
        setContentView(helper.getRootView());
        helper.setDialog(this);

        // Each listener is installed only when the builder has one, so a null builder listener
        // leaves the dialog's current listener in place.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        if (builder.cancelListener != null) {
            setOnCancelListener(builder.cancelListener);
        }
        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }
        if (builder.keyListener != null) {
            setOnKeyListener(builder.keyListener);
        }
    }

    public static class WebBuilder extends DialogBuilder {

        public WebBuilder(Context context) {
            this(context, R.style.CommonDialog);
        }

        public WebBuilder(Context context, int theme) {
            super(context, theme);
            // No size ratio is set, so this dialog keeps WRAP_CONTENT width and height unless the
            // caller changes them.
            this.view = LayoutInflater.from(this.context).inflate(R.layout.center_web_impl_confirm, null);
        }

        public WebBuilder setUrl(String url) {
            if (TextUtils.isEmpty(url)) return this;
            // The URL is stored under the web view's id and loaded through loadWebUrl when the
            // builder binds values. An empty or null URL is ignored.
            stringValues.put(R.id.web_dialog, url);
            return this;
        }
    }

    public static class SingleButtonBuilder extends DialogBuilder {

        public SingleButtonBuilder(Context context) {
            this(context, R.style.CommonDialog);
        }

        public SingleButtonBuilder(Context context, int theme) {
            super(context, theme);
            this.view = LayoutInflater.from(this.context).inflate(R.layout.single_center_impl_confirm, null);
            // Title, content and button start gone. Each setter switches its part to visible when
            // given non-empty text, so parts never set stay hidden.
            putBoolean(R.id.tv_title, false);
            putBoolean(R.id.tv_content, false);
            putBoolean(R.id.single_btn, false);
            // 85% of the display width, for example 918px on a 1080px display.
            setWidthRatioAndHeight(0.85f, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public SingleButtonBuilder setContent(CharSequence content) {
            // Empty or null text returns early, so it neither shows the part nor clears text set
            // earlier.
            if (TextUtils.isEmpty(content)) return this;
            putBoolean(R.id.tv_content, true);
            textValues.put(R.id.tv_content, content);
            return this;
        }

        public SingleButtonBuilder setButton(CharSequence text,OnViewClickListener clickListener) {
            if (TextUtils.isEmpty(text)) return this;
            putBoolean(R.id.single_btn, true);
            textValues.put(R.id.single_btn, text);
            // Bound to the button by the holder when values are bound, keyed by the button id.
            clickListeners.put(R.id.single_btn,clickListener);
            return this;
        }

        public SingleButtonBuilder setTitle(CharSequence title) {
            if (TextUtils.isEmpty(title)) return this;
            putBoolean(R.id.tv_title, true);
            textValues.put(R.id.tv_title, title);
            return this;
        }
    }

    public static class TwoButtonBuilder extends DialogBuilder {

        public TwoButtonBuilder(Context context) {
                this(context, R.style.CommonDialog);
        }

        public TwoButtonBuilder(Context context, int theme) {
            super(context, theme);
            this.view = LayoutInflater.from(this.context).inflate(R.layout.center_impl_confirm, null);
            // All five parts start gone, including the vertical divider between the buttons.
            putBoolean(R.id.tv_title, false);
            putBoolean(R.id.tv_content, false);
            putBoolean(R.id.tv_cancel, false);
            putBoolean(R.id.tv_confirm, false);
            putBoolean(R.id.view_ver_line, false);
            setWidthRatioAndHeight(0.85f, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public TwoButtonBuilder setContent(CharSequence content) {
            if (TextUtils.isEmpty(content)) return this;
            putBoolean(R.id.tv_content, true);
            textValues.put(R.id.tv_content, content);
            return this;
        }

        public TwoButtonBuilder setCancelButton(CharSequence text, OnViewClickListener clickListener) {
            if (TextUtils.isEmpty(text)) return this;
            putBoolean(R.id.tv_cancel, true);
            // The divider is shown only together with the cancel button, so a dialog with only a
            // confirm button has no divider.
            putBoolean(R.id.view_ver_line, true);
            textValues.put(R.id.tv_cancel, text);
            clickListeners.put(R.id.tv_cancel,clickListener);
            return this;
        }

        public TwoButtonBuilder setTitle(CharSequence title) {
            if (TextUtils.isEmpty(title)) return this;
            putBoolean(R.id.tv_title, true);
            textValues.put(R.id.tv_title, title);
            return this;
        }

        public TwoButtonBuilder setConfirmButton(CharSequence text,OnViewClickListener clickListener) {
            if (TextUtils.isEmpty(text)) return this;
            putBoolean(R.id.tv_confirm, true);
            textValues.put(R.id.tv_confirm, text);
            clickListeners.put(R.id.tv_confirm,clickListener);
            return this;
        }
    }
}
