/*
 * Shows a centered dialog, ninety percent of the screen width, whose body text comes from an HTML
 * string resource. Tapping the WeChat or QQ paste button reports the matching OpenType to the
 * callback given at construction and then dismisses the dialog. The close button only dismisses.
 */
package com.solrenix.verify.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solrenix.sdk.device.ScreenUtils;

public class CopyConfirmDialog extends Dialog implements View.OnClickListener {

    private View contentView;
    private final Context context;

    /**
     * Called from onClick before the dialog dismisses, so it must be non-null whenever a paste
     * button can be tapped.
     */
    private OpenTypeCallback callback;

    public CopyConfirmDialog(Context context, OpenTypeCallback callback) {
        super(context, R.style.shareDialog);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = getLayoutInflater().inflate(R.layout.copy_confirm_dialog, null);
        setCancelable(true);
        // The back key still cancels the dialog, but a tap outside it does not.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();

        window.setGravity(Gravity.CENTER);
        window.setContentView(contentView);
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a 1080-pixel-wide screen gives 1080 * 0.9 = 972 pixels after the int cast.
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.9);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);

        findViewById(R.id.close).setOnClickListener(this);
        TextView textView = findViewById(R.id.copy_success_text);
        // From API 24 the two-argument fromHtml with legacy mode is used; older releases only
        // offer the one-argument form.
        textView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(context.getString(R.string.copy_success_text), Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(context.getString(R.string.copy_success_text)));

        findViewById(R.id.paste_wechat).setOnClickListener(this);
        findViewById(R.id.paste_qq).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.paste_wechat) {
            callback.onOpenTypeSelected(OpenType.WECHAT);
        } else if (id == R.id.paste_qq) {
            callback.onOpenTypeSelected(OpenType.QQ);
        }
        if (isShowing()) {
            dismiss();
        }
    }


}
