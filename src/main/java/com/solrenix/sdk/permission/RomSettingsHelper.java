package com.solrenix.sdk.permission;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The permission screens some vendor ROMs keep apart from the system's app details.
 */
final class RomSettingsHelper {
    private RomSettingsHelper() {
    }

    private static String brand() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
    }

    /**
     * True on Xiaomi, Meizu and Huawei devices.
     */
    static boolean isSupported() {
        String brand = brand();
        return brand.contains("xiaomi") || brand.contains("meizu") || brand.contains("huawei");
    }

    /**
     * The vendor's permission editor for this app; null when the ROM has none.
     */
    static Intent getIntent(Activity activity) {
        String brand = brand();
        String packageName = activity.getPackageName();
        if (brand.contains("xiaomi")) {
            return new Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", packageName);
        }
        if (brand.contains("meizu")) {
            return new Intent("com.meizu.safe.security.SHOW_APPSEC").putExtra("packageName", packageName);
        }
        if (brand.contains("huawei")) {
            return new Intent().putExtra("packageName", packageName).setComponent(new ComponentName(
                    "com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
        }
        return null;
    }

    /**
     * Whether an installed activity answers the intent.
     */
    static boolean canResolve(Activity activity, Intent intent) {
        return intent != null && activity.getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }
}
