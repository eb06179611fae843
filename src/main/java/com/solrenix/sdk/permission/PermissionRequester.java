/*
 * Drives a runtime permission request from start to finish. request stores the callback and
 * options, then checks each permission in the map that the manifest declares. If none are denied
 * it reports granted at once; otherwise it launches PActivity, whose attachActivity either shows a
 * rationale dialog or asks the system directly. System results return through handleRequestResult,
 * and on denial a dialog offers the settings screen, whose return through handleActivityResult
 * repeats the check. The callback, options, denied list and bound activity are shared across these
 * calls, and finishActivity clears the activity and callback to end a round.
 */
package com.solrenix.sdk.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;

import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.dialog.CommonDialog;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionRequester {
    /**
     * These codes tell settings-screen returns (57) from system permission results (56) in the two
     * result handlers.
     */
    private static final int REQUEST_CODE_FOR_APP = 57;
    private static final int REQUEST_CODE_FOR_PERMISSIONS = 56;
    /**
     * Filled by checkPermissions and read later by attachActivity, so it must be current before
     * PActivity binds.
     */
    private final List<String> deniedPermissions = new LinkedList<>();
    /**
     * Manifest-declared permissions, loaded once at construction; requested permissions outside
     * this set are skipped instead of being asked for.
     */
    private final Set<String> declaredPermissions = new HashSet<>(1);
    private Context context;
    private PermissionCallback listener;
    private PermissionOptions options;
    private PermissionChecker checker;
    private Activity activity;

    PermissionRequester(Context context) {
        this.context = context;
        checker = new PermissionChecker();
        loadDeclaredPermissions();
    }

    /**
     * check permissions is granted
     */
    private synchronized void checkPermissions() {
        // Cleared first so a repeated check, such as after returning from settings, lists only
        // what is still denied.
        deniedPermissions.clear();
        // Below API 23 permissions are granted at install, so success is reported without
        // inspecting the map.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Logger.debug("Build.VERSION.SDK_INT < Build.VERSION_CODES.M");
            if (listener != null) {
                listener.onGranted();
            }
            finishActivity();
            return;
        }
        Map<String, String[]> map = options.getPermissions();
        Iterator<String> iterator = map.keySet()
                .iterator();
        while (iterator.hasNext()) {
            String permission = iterator.next();
            //过滤没有在清单文件中申请的权限
            if (!declaredPermissions.contains(permission)) {
                continue;
            }
            // Only a result equal to PERMISSION_DENIED is collected into the denied list.
            int checkSelfPermission = checker.checkPermission(context, permission);
            Logger.debug("checkSelfPermission = " + checkSelfPermission);
            if (checkSelfPermission == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }

        // Example: with camera and record-audio both declared and camera already granted, the list
        // is [record-audio] and PActivity starts. With both granted, the list is empty and
        // onGranted fires.
        if (deniedPermissions.isEmpty()) {
            Logger.debug("mDeniedPermissions.isEmpty()");
            if (listener != null) {
                listener.onGranted();
            }
            finishActivity();
        } else {
            startPermissionActivity();
        }
    }

    /**
     * show denied dialog
     * @param deniedPermissions denied Permissions
     */
    private synchronized void showDeniedDialog(List<String> deniedPermissions) {
        // Without a bound activity there is nowhere to show the dialog, so the call does nothing.
        if (activity == null) {
            return;
        }
        Map<String, String[]> map = options.getPermissions();
        CommonDialog.TwoButtonBuilder builder = CommonDialog.twoButtonBuilder(activity);
        // Only the first denied permission's title and message are shown, and its map value must
        // hold at least two strings.
        builder.setTitle(map.get(deniedPermissions.get(0)) [0]);
        builder.setContent(map.get(deniedPermissions.get(0)) [1]);
        // Cancel ends the round: it reports the denied list, dismisses, then finishes the activity
        // and drops the callback.
        builder.setCancelButton(options.getCancelText(), (view, button, dialog) -> {
            if (listener != null) {
                listener.onDenied(deniedPermissions);
            }
            dialog.dismiss();
            finishActivity();
        });
        // The settings button leaves the activity open, so the settings result can return to it
        // and trigger a recheck.
        builder.setConfirmButton(options.getSettingText(), (view, button, dialog) -> {
            openAppSettings();
            dialog.dismiss();
        });
        builder.setCancelable(options.isCancelable());
        builder.setCanceledOnTouchOutside(options.isCanceledOnTouchOutside());
        builder.setGravity(Gravity.CENTER);
        builder.setAlphaInAnim();
        builder.show();
    }

    /**
     * request Permissions
     *
     * @param permissions request
     */
    private synchronized void requestPermissions(String[] permissions) {
        checker.requestPermissions(activity, permissions, REQUEST_CODE_FOR_PERMISSIONS);
    }

    private synchronized void loadDeclaredPermissions() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed lookup, or a package with no requested permissions, leaves the set empty; every
        // later check then skips all permissions and reports granted.
        if (packageInfo != null && packageInfo.requestedPermissions != null) {
            for (String p : packageInfo.requestedPermissions) {
                declaredPermissions.add(p);
            }
        }
    }

    /**
     * 显示提示框
     *
     * @param permissions permissions
     */
    private synchronized void showRationaleDialog(String[] permissions) {
        // Shows the options title as the content under an empty title; confirming sends the system
        // request for the same denied array.
        CommonDialog.TwoButtonBuilder builder = CommonDialog.twoButtonBuilder(activity);
        builder.setTitle("");
        builder.setContent(options.getTitle());
        builder.setConfirmButton(options.getConfirmText(), (view, button, dialog) -> {
            requestPermissions(permissions);
            dialog.dismiss();
        });
        builder.setCancelable(options.isCancelable());
        builder.setCanceledOnTouchOutside(options.isCanceledOnTouchOutside());
        builder.setGravity(Gravity.CENTER);
        builder.setAlphaInAnim();
        builder.show();
    }

    /**
     * After this, handleActivityResult ends early and showDeniedDialog returns at once, since both
     * test these fields.
     */
    private void finishActivity() {
        if (activity != null) {
            activity.finish();
            activity = null;
        }
        listener = null;
    }

    /**
     * open target activity
     */
    private synchronized void startPermissionActivity() {
        // The stored context is the application context, which has no task, so
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from it.
        Intent intent = new Intent(context, PActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void openAppSettings() {
        // Tries the RomSettingsHelper intent first when it is supported and resolvable. It then
        // falls back to the app details page, then to the list of all applications, each opened
        // for REQUEST_CODE_FOR_APP.
        if (RomSettingsHelper.isSupported()) {
            Intent romSettings = RomSettingsHelper.getIntent(activity);
            if (RomSettingsHelper.canResolve(activity, romSettings)) {
                activity.startActivityForResult(romSettings, REQUEST_CODE_FOR_APP);
                return;
            }
        }
        try {
            Intent appInfo = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri
                    .parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(appInfo, REQUEST_CODE_FOR_APP);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();

            try {
                Intent allApps = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                activity.startActivityForResult(allApps, REQUEST_CODE_FOR_APP);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    synchronized void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A return with no callback or options, or with another request code, just ends the round;
        // otherwise the full check runs again from the map.
        if (listener == null || options == null || requestCode != REQUEST_CODE_FOR_APP) {
            finishActivity();
            return;
        }
        checkPermissions();
    }

    synchronized void handleRequestResult(int requestCode, String[] permissions,
            int[] grantResults) {
        if (requestCode != REQUEST_CODE_FOR_PERMISSIONS) {
            return;
        }
        List<String> grantedPermissions = new LinkedList<>();
        List<String> deniedPermissions = new LinkedList<>();
        // Each permission is sorted by the grantResults entry at the same index.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permission);
            } else {
                deniedPermissions.add(permission);
            }
        }
        // All granted reports success, and any denial shows the denied dialog listing only the
        // refused ones. Empty arrays match neither branch and leave the activity open.
        if (!grantedPermissions.isEmpty() && deniedPermissions.isEmpty()) {
            if (listener != null) {
                listener.onGranted();
            }
            finishActivity();
        } else if (!deniedPermissions.isEmpty()) {
            showDeniedDialog(deniedPermissions);
        }
    }

    /**
     * Runs when PActivity is created or receives a new intent, and reads the denied list that
     * checkPermissions built.
     */
    synchronized void attachActivity(Activity activity) {
        this.activity = activity;
        boolean rationale = false;
        Iterator<String> iterator = this.deniedPermissions.iterator();
        // 任一被拒权限需要说明时显示提示框
        while (iterator.hasNext()) {
            String permission = iterator.next();
            // The flag short-circuits, so once one permission returns true the rest are not
            // queried.
            if (rationale || checker.shouldShowRationale(this.activity, permission)) {
                rationale = true;
            }
        }
        Logger.debug("rationale = " + rationale);
        String[] permissions = deniedPermissions.toArray(new String[deniedPermissions.size()]);
        if (rationale) {
            showRationaleDialog(permissions);
        } else {
            requestPermissions(permissions);
        }
    }

    synchronized void request(PermissionOptions options, PermissionCallback callback) {
        // A new request replaces any stored callback and options, so only the latest caller hears
        // the result.
        listener = callback;
        this.options = options;
        checkPermissions();
    }
}
