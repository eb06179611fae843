/*
 * Builds a loading dialog from a layout that holds a tip text and an image. The text is shown only
 * when a non-blank message was given, the image gets a steady rotation, and the builder's cancel
 * options are applied. The builder needs an Activity, which supplies the inflater, the dialog's
 * context and the animation.
 */
package com.solrenix.sdk.dialog.loading;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrenix.sdk.R;
import com.solrenix.sdk.core.file.CommonUtils;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Activity context, int theme) {
        super(context, theme);
    }

    public static class LoadingDialogBuilder {
        private String message = null;
        private Activity activity;
        private boolean defaultCancelable = true;
        /**
         * Both flags default to false, so create() makes a dialog that neither back nor an outside
         * touch can cancel unless the setters change them.
         */
        private boolean cancelable = false;
        private boolean canceledOnTouchOutside = false;

        public LoadingDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Null and empty both become an empty string, which create() then treats as no message and
         * hides the text view.
         */
        public LoadingDialogBuilder setMessage(String message) {
            if (message == null || TextUtils.isEmpty(message)) {
                message = "";
            }
            this.message = message;
            return this;
        }

        public LoadingDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public LoadingDialog create() {
            LayoutInflater inflater = LayoutInflater.from(activity);
            // 加载布局
            View view = inflater.inflate(R.layout.dialog_submit_loading, null);
            // 创建自定义样式dialog
            final LoadingDialog dialog = new LoadingDialog(activity,
                    R.style.LoadingDialogStyle);

            TextView textView = view.findViewById(R.id.tipTextView);
            ImageView imageView = view.findViewById(R.id.progressBar);


            // message stays null when setMessage was never called; in that case, or when
            // CommonUtils.isBlank reports it blank, the text view is GONE and takes no space.
            if (message != null
                    && !CommonUtils.isBlank(message)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(this.message);
            } else {
                textView.setVisibility(View.GONE);
            }
            // 设置布局
            dialog.setContentView(view);
            Animation loadingAnimation =
                    AnimationUtils.loadAnimation(activity, R.anim.anim_round_rotate);

            // The linear interpolator keeps the rotation at one speed; the animation starts here
            // in create(), before the dialog is shown.
            loadingAnimation.setInterpolator(new LinearInterpolator());
            if (loadingAnimation != null) {
                imageView.clearAnimation();
                imageView.startAnimation(loadingAnimation);
            }

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
    }
}
