/*
 * Builds and shows a two-button AlertDialog whose buttons run caller-supplied Function0 callbacks.
 * showConfirmDialog$default fills omitted arguments from a bit mask, then delegates to
 * showConfirmDialog. That method wraps the callbacks in SureClickListener and CancelClickListener
 * before showing the dialog.
 */
package com.solrenix.official.baselib.download;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.solrenix.official.baselib.R;
import com.solrenix.official.baselib.ext.util.ViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 确认框
 */
public final class ConfirmDialog {

  /**
   * 带默认参数的入口, mask 中置位的参数取默认值
   */
  public static void showConfirmDialog$default(ConfirmDialog dialog, Activity activity,
      String message,
      Function0 onCancelClick,
      Function0 onSureClick,
      boolean cancelable,
      String title,
      String cancelText,
      String sureText,
      int mask,
      Object marker) {
    // Bits 4 to 0x80 select defaults for the six trailing arguments; bits 1 and 2 are never
    // checked, so activity and message are always taken as passed, and marker is ignored. Example:
    // mask 0x24 uses the no-op IgnoreAction for cancel and the notice string as title, keeping the
    // rest.
    dialog.showConfirmDialog(activity, message,
        (mask & 4) != 0 ? IgnoreAction.INSTANCE : onCancelClick,
        (mask & 8) != 0 ? DismissAction.INSTANCE : onSureClick,
        (mask & 0x10) != 0 ? false : cancelable,
        (mask & 0x20) != 0 ? ViewKt.getString(R.string.normal_notice) : title,
        (mask & 0x40) != 0 ? ViewKt.getString(R.string.normal_cancel) : cancelText,
        (mask & 0x80) != 0 ? ViewKt.getString(R.string.normal_sure) : sureText);
  }

  /**
   * Every argument but cancelable must be non-null or the checks below throw before any dialog is
   * built.
   */
  public final void showConfirmDialog(Activity activity,
      String message,
      Function0<Unit> onCancelClick,
      Function0<Unit> onSureClick,
      boolean cancelable,
      String title,
      String cancelText,
      String sureText) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Intrinsics.checkNotNullParameter(message, "message");
    Intrinsics.checkNotNullParameter(onCancelClick, "onCancelClick");
    Intrinsics.checkNotNullParameter(onSureClick, "onSureClick");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(cancelText, "cancelText");
    Intrinsics.checkNotNullParameter(sureText, "sureText");
    // The dialog is themed with the library's AlertDialog style rather than the activity default.
    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialog);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton(sureText, new SureClickListener(onSureClick));
    builder.setNegativeButton(cancelText, new CancelClickListener(onCancelClick));
    // With false, back press and outside taps cannot close the dialog, so one of the two buttons
    // must be used.
    builder.setCancelable(cancelable);
    AlertDialog dialog = builder.create();
    dialog.show();
  }

  /**
   * Stateless singleton; the private constructor keeps INSTANCE the only instance.
   */
  public static final ConfirmDialog INSTANCE = new ConfirmDialog();

  private ConfirmDialog() {
  }

}
