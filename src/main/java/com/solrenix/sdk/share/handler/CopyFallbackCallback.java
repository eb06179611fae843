/*
 * Listener given to AppLauncher.copyText by ShareManager: the primary action toasts a "copy
 * failed" message, and the secondary action asks the manager to show its open-app dialog.
 */
package com.solrenix.sdk.share.handler;

import android.app.Activity;

import com.solrenix.verify.login.LoginActionListener;
import io.kyoto.linkface.motion.util.ToastHelper;

class CopyFallbackCallback implements LoginActionListener {
    final ShareManager manager;
    final Activity activity;

    CopyFallbackCallback(ShareManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onPrimaryAction() {
        ToastHelper.show(activity, "复制失败");
    }

    @Override
    public void onSecondaryAction() {
        manager.showOpenAppDialog(activity);
    }
}
