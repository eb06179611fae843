/*
 * Opens one of three other apps by a short id, and copies text to the clipboard. openApp passes
 * the id to a launch method, which calls the start method directly on the main thread or posts it
 * there from other threads. Each start method reports onStateStart once startActivity returns and
 * onStateEnd when anything throws; unknown ids also get onStateEnd. The static id list behind
 * isKnownApp is separate from openApp's switch, so the two must be kept in step.
 */
package com.solrenix.sdk.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.solrenix.verify.login.LoginActionListener;
import com.solrenix.verify.login.LoginStateListener;

import java.util.List;

public class AppLauncher {
    /**
     * Bound to the main looper, so posted launches always run on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static List<String> shareApps = new ShareAppList();

    /**
     * Checks membership only. openApp never calls it, so callers who need the check must make it
     * first.
     */
    public static boolean isKnownApp(String name) {
        return shareApps.contains(name);
    }

    public static void openApp(Activity activity, String name, LoginStateListener callback) {
        // name must be non-null. An unknown id reports onStateEnd.
        switch (name) {
            case "qq":
                launchQq(activity, callback);
                break;
            case "wechat":
                launchWechat(activity, callback);
                break;
            case "taobao":
                launchTaobao(activity, callback);
                break;
            default:
                // A null callback is allowed here and in each of the three start methods, because
                // every report is guarded.
                if (callback != null) {
                    callback.onStateEnd();
                }
                break;
        }
    }

    /**
     * Puts text on the clipboard. Success reports onSecondaryAction; empty text or a failure
     * reports onPrimaryAction.
     */
    public static void copyText(Activity activity, String text, LoginActionListener callback) {
        try {
            // Unlike the launch methods, this needs a non-null callback, since every path calls
            // it, the catch included.
            if (text == null || text.isEmpty()) {
                callback.onPrimaryAction();
                return;
            }
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("share", text));
            callback.onSecondaryAction();
        } catch (Exception e) {
            callback.onPrimaryAction();
        }
    }

    public static void launchWechat(Context context, LoginStateListener callback) {
        // Called from a worker thread, myLooper is that thread's looper or null, so the start is
        // posted. The callback then fires later, after this method has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            startWechatApp(context, callback);
        } else {
            mainHandler.post(() -> startWechatApp(context, callback));
        }
    }

    public static void launchQq(Context context, LoginStateListener callback) {
        // Same main-thread dispatch as launchWechat.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            startQqApp(context, callback);
        } else {
            mainHandler.post(() -> startQqApp(context, callback));
        }
    }

    public static void launchTaobao(Context context, LoginStateListener callback) {
        // Same main-thread dispatch as launchWechat.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            startTaobaoApp(context, callback);
        } else {
            mainHandler.post(() -> startTaobaoApp(context, callback));
        }
    }

    public static void startWechatApp(Context context, LoginStateListener callback) {
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            // This app is started through an explicit launcher component, not a package lookup. If
            // that activity is missing, startActivity throws and the catch reports onStateEnd.
            ComponentName component = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory("android.intent.category.LAUNCHER");
            // FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(component);
            context.startActivity(intent);
            // onStateStart means only that startActivity returned without throwing, not that the
            // app finished opening.
            if (callback != null) {
                callback.onStateStart();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onStateEnd();
            }
        }
    }

    public static void startQqApp(Context context, LoginStateListener callback) {
        try {
            // getLaunchIntentForPackage returns null when the package is not installed. addFlags
            // then throws, and the catch reports onStateEnd.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (callback != null) {
                callback.onStateStart();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onStateEnd();
            }
        }
    }

    public static void startTaobaoApp(Context context, LoginStateListener callback) {
        try {
            // Same lookup as startQqApp, so a missing app ends in onStateEnd through the exception
            // path.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (callback != null) {
                callback.onStateStart();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onStateEnd();
            }
        }
    }
}
