/*
 * Collects dialog settings and per-view values for CommonDialog. Window settings (size, gravity,
 * dim, offsets, animation) are plain fields that applyWindow applies on every show. View values
 * are SparseArrays keyed by view id, and bindValues applies them once when create first builds the
 * dialog. Because create caches the dialog, values recorded after it has been built are never
 * bound, while window fields changed later take effect on the next show.
 */
package com.solrenix.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.solrenix.sdk.R;
import com.solrenix.sdk.holder.callback.OnViewClickListener;

public class DialogBuilder {
    /**
     * Inflated by subclasses; CommonDialog.applyBuilder wraps it in a ViewHolder.
     */
    public View view;
    public Context context;
    /**
     * Built on the first create call and returned unchanged by later calls.
     */
    private CommonDialog dialog;

    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;

    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * A ratio of 0 means the absolute width or height is used; any other value scales the full
     * display size instead.
     */
    private float widthRatio = 0;
    private float heightRatio = 0;
    private float dimAmount = 0.5f;
    private int gravity = Gravity.CENTER;
    private int theme;
    protected int windowFlags = -1;
    private int animStyle;
    private int offsetX;
    private int offsetY;

    /**
     * View id to URL, passed to loadWebUrl.
     */
    SparseArray<String> stringValues = new SparseArray<>();
    /**
     * View id to visible or gone; written through putBoolean.
     */
    SparseArray<Boolean> booleanValues = new SparseArray<>();
    /**
     * View id to visible or invisible.
     */
    SparseArray<Boolean> enabledFlags = new SparseArray<>();
    /**
     * View id to text resource id.
     */
    SparseArray<Integer> intValues = new SparseArray<>();
    SparseArray<OnViewClickListener> clickListeners = new SparseArray<>();
    SparseArray<ColorStateList> colorStates = new SparseArray<>();
    SparseArray<Integer> textColors = new SparseArray<>();
    /**
     * View id to text, passed to setHtmlText.
     */
    SparseArray<CharSequence> textValues = new SparseArray<>();

    private ViewHolder helper;
    DialogInterface.OnDismissListener dismissListener;
    DialogInterface.OnKeyListener keyListener;
    DialogInterface.OnCancelListener cancelListener;

    /**
     * Package-private, so instances come from the subclasses in this package.
     */
    DialogBuilder(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    private void applyWindow(Dialog dialog) {
        Window win = dialog.getWindow();
        if (win != null) {
            win.setGravity(gravity);
            if (animStyle != 0) {
                win.setWindowAnimations(animStyle);
            }
            WindowManager.LayoutParams params = win.getAttributes();
            // Resources.getSystem gives the whole display's metrics. For example, widthRatio 0.85
            // on a 1080px wide display gives 918px, while ratio 0 uses the raw width field, such
            // as WRAP_CONTENT.
            params.width = widthRatio == 0 ? width : (int) (Resources.getSystem().getDisplayMetrics().widthPixels * widthRatio);
            params.height = heightRatio == 0 ? height : (int) (Resources.getSystem().getDisplayMetrics().heightPixels * heightRatio);
            // Offsets apply only when positive; 0 or a negative value leaves the window's current
            // x and y.
            if (offsetX > 0) params.x = offsetX;
            if (offsetY > 0) params.y = offsetY;
            params.dimAmount = dimAmount;
            win.setAttributes(params);
        }
    }

    private void bindValues() {
        for (int i = 0; i < stringValues.size(); i++) {
            helper.loadWebUrl(stringValues.keyAt(i), stringValues.valueAt(i));
        }

        // Visible/invisible flags are applied before visible/gone flags, so for an id present in
        // both maps the putBoolean value wins.
        for (int i = 0; i < enabledFlags.size(); i++) {
            helper.setVisibleOrInvisible(enabledFlags.keyAt(i), enabledFlags.valueAt(i));
        }

        for (int i = 0; i < booleanValues.size(); i++) {
            helper.setVisibleOrGone(booleanValues.keyAt(i), booleanValues.valueAt(i));
        }

        for (int i = 0; i < textValues.size(); i++) {
            helper.setHtmlText(textValues.keyAt(i), textValues.valueAt(i));
        }

        for (int i = 0; i < intValues.size(); i++) {
            helper.setTextRes(intValues.keyAt(i), intValues.valueAt(i));
        }

        for (int i = 0; i < textColors.size(); i++) {
            helper.setTextColor(textColors.keyAt(i), textColors.valueAt(i));
        }

        for (int i = 0; i < colorStates.size(); i++) {
            helper.setTextColorList(colorStates.keyAt(i), colorStates.valueAt(i));
        }

        // Click listeners are bound last, after visibility and text are set.
        for (int i = 0; i < clickListeners.size(); i++) {
            helper.setOnClick(clickListeners.keyAt(i), clickListeners.valueAt(i));
        }
    }

    public DialogBuilder setSizeRatio(float widthRatio, float heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        return this;
    }

    public DialogBuilder setWidthRatioAndHeight(float widthRatio, int height) {
        this.widthRatio = widthRatio;
        this.height = height;
        return this;
    }

    public DialogBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * SparseArray.put replaces an existing entry, which is how builder setters turn a part that
     * started hidden into a visible one.
     */
    public DialogBuilder putBoolean(int id, boolean visible) {
        booleanValues.put(id, visible);
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Only the first call builds the dialog and binds values; later calls return the cached dialog
     * without rebinding.
     */
    public CommonDialog create() {
        if (dialog == null) {
            dialog = new CommonDialog(context, theme);
            dialog.applyBuilder(this);
            helper = dialog.getHelper();
            bindValues();
        }
        return dialog;
    }

    public DialogBuilder setAlphaInAnim() {
        this.animStyle = R.style.AlphaInDialogAnim;
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public DialogBuilder setBottomInAnim() {
        this.animStyle = R.style.BottomInDialogAnim;
        return this;
    }

    public CommonDialog show() {
        if (dialog == null) {
            create();
        }
        // Window settings are applied again on every show, so changes made between shows are
        // picked up.
        applyWindow(dialog);
        dialog.show();
        return dialog;
    }
}
