/*
 * Offers share targets in a bottom sheet and reports the picked target with its entry. A click
 * stores the pick in two fields, dismisses the sheet and posts an OwnerTaskRunnable on the main
 * looper, which calls back into runPendingTask. The pick is consumed once, so the callback sees at
 * most one selection for each stored pick.
 */
package com.solrenix.verify.login;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

/**
 * Bottom sheet with one button per share target that has an entry, plus cancel. A pick dismisses
 * the sheet first; the callback runs from a posted OwnerTaskRunnable after that.
 */
public class ShareChooserDialog extends Dialog implements View.OnClickListener {

    /**
     * A main-looper handler, so the posted task runs on a later turn of the UI loop, after
     * dismiss() has returned.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ShareEntry> entries;
    private final ShareEntryCallback callback;

    /**
     * The pick kept between onClick and runPendingTask.
     */
    private ShareEnum pendingTarget;
    private ShareEntry pendingEntry;

    public ShareChooserDialog(Activity activity, List<ShareEntry> entries, ShareEntryCallback callback) {
        super(activity, R.style.shareDialog);
        this.entries = entries;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = getLayoutInflater().inflate(R.layout.share_chooser_dialog, null);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();

        // Anchored to the bottom at full width, with its height fitted to the buttons.
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(contentView);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        bindTarget(R.id.share_wechat, ShareEnum.WECHAT);
        bindTarget(R.id.share_wechat_group, ShareEnum.WECHAT_GROUP);
        bindTarget(R.id.share_qq, ShareEnum.QQ);
        bindTarget(R.id.share_copy, ShareEnum.COPY);
        findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    /**
     * Targets without an entry stay hidden.
     */
    private void bindTarget(int id, ShareEnum target) {
        View view = findViewById(id);
        view.setTag(target);
        // The same lookup is repeated on click to fetch the entry for the picked target.
        view.setVisibility(ShareEntry.getShareEntry(target, entries) == null ? View.GONE : View.VISIBLE);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel has no tag and only dismisses.
        if (v.getTag() instanceof ShareEnum) {
            pendingTarget = (ShareEnum) v.getTag();
            pendingEntry = ShareEntry.getShareEntry(pendingTarget, entries);
            dismiss();
            // Posting rather than calling directly lets the sheet close before the callback starts
            // the share.
            handler.post(new OwnerTaskRunnable(this));
        } else {
            dismiss();
        }
    }

    /**
     * Hands the kept pick to the callback once; later calls do nothing.
     */
    void runPendingTask() {
        ShareEntry entry = pendingEntry;
        // Cleared before the callback runs, so a second run finds null and does nothing.
        pendingEntry = null;
        if (entry != null) {
            callback.onShareEntrySelected(pendingTarget, entry);
        }
    }
}
