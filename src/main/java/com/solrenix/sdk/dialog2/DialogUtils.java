/*
 * Static helpers that build and show the SDK's dialogs with fixed settings. They cover a loading
 * dialog on the top activity from ActivityStack, a bottom options sheet filled from a map, and
 * centered one- or two-button dialogs built with CommonDialog builders.
 */
package com.solrenix.sdk.dialog2;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import com.solrenix.sdk.R;
import com.solrenix.sdk.common.activity.ActivityStack;
import com.solrenix.sdk.dialog.BottomActionDialog;
import com.solrenix.sdk.dialog.CommonDialog;
import com.solrenix.sdk.dialog.loading.LoadingDialog;
import com.solrenix.sdk.holder.callback.OnViewClickListener;
import com.solrenix.sdk.holder.callback.PairCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DialogUtils {

    /**
     * Returns null when ActivityStack has no top activity, so callers must check. The dialog is
     * returned unshown; back cancels it but a touch outside does not.
     */
    public static LoadingDialog createLoadingDialog(String msg) {
        Activity activity = ActivityStack.getInstance().getTop();
        if (activity == null) {
            return null;
        }

        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(activity);
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        builder.setMessage(msg);
        return builder.create();
    }

    /**
     * map must not be null, and neither may callback, which is called on each item tap.
     */
    public static void showOptionsDialog(Activity activity, Map<String, String> map, PairCallback callback) {
        // Keys and values are copied in the map's iteration order, so position i pairs the i-th
        // key with the i-th value; for entries a=Apple then b=Banana, tapping the second row calls
        // onResult("b", "Banana").
        final List<String> keyList = new ArrayList<>(map.keySet());
        final List<String> valueList = new ArrayList<>(map.values());

        BottomActionDialog.BottomActionDialogBuilder builder = new BottomActionDialog.BottomActionDialogBuilder(activity);
        builder.setShowTitle(false);
        builder.setWidthRatio(0.9f);
        builder.setButtonColor(R.color.color_171717);
        builder.setButtonTextSize(14);
        builder.setCancelText(activity.getString(R.string.normal_cancel));
        // The callback runs before dismiss, so an exception thrown from it leaves the sheet open.
        builder.setItemClickListener((dialog, itemData, position) -> {
            callback.onResult(keyList.get(position), valueList.get(position));

            dialog.dismiss();
        });
        builder.setCancelable(true);
        final BottomActionDialog dialog = builder.build();
        // Only the values are shown as rows; the keys come back only through the callback.
        dialog.setItems(valueList);
        dialog.show();
    }

    /**
     * 显示自定义的弹窗
     *
     * @param context  环境
     * @param title    标题
     * @param message  消息
     * @param confirm  确定按钮文字
     * @param listener 确定按钮的点击监听
     */
    public static void showAlertDialog(Context context, String title, String message, String confirm, final OnViewClickListener listener) {
        // Back and outside touches are both turned off, leaving the single button as the user's
        // way out.
        CommonDialog.SingleButtonBuilder builder = CommonDialog.singleButtonBuilder(context);
        builder.setTitle(title);
        builder.setContent(message);
        builder.setButton(confirm, listener);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setGravity(Gravity.CENTER);
        builder.setAlphaInAnim();

        builder.show();
    }

    /**
     * 显示带有两个按钮的弹窗
     *
     * @param context        环境
     * @param title          标题
     * @param message        消息
     * @param cancel         取消按钮文字
     * @param confirm        确定按钮文字
     * @param listener       确定按钮的点击监听
     * @param cancelListener 取消按钮的点击监听
     */
    public static void showTwoButtonDialog(Context context, String title, String message, String cancel, String confirm, final OnViewClickListener listener, final OnViewClickListener cancelListener) {
        // Unlike showAlertDialog, back cancels this dialog, though a touch outside still does not.
        CommonDialog.TwoButtonBuilder builder = CommonDialog.twoButtonBuilder(context);
        builder.setTitle(title);
        builder.setContent(message);
        builder.setCancelButton(cancel, cancelListener);
        builder.setConfirmButton(confirm, listener);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(false);
        builder.setGravity(Gravity.CENTER);
        builder.setAlphaInAnim();

        builder.show();
    }
}
