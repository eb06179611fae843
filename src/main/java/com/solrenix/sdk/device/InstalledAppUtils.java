/*
 * Lists installed packages from the SdkCore application's PackageManager and splits them by the
 * FLAG_SYSTEM bit into user apps and system apps. Each entry is the app label, package name and
 * versionName joined by commas, and each list is logged before it is returned.
 */
package com.solrenix.sdk.device;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.SdkCore;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppUtils {

    /**
     * Gets the names of the apps installed by the user and returns a list of apps
     */
    public static List<String> getUserApps() {
        List<String> sis = new ArrayList<String>();
        List<PackageInfo> packageInfos = SdkCore.getApplication().getPackageManager().getInstalledPackages(0);

        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);

            String versionName = packageInfo.versionName;
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
//flags&ApplicationInfo. FLAG_SYSTEM > 0 is the system App
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                String appName = applicationInfo.loadLabel(SdkCore.getApplication().getPackageManager()).toString();
                String packageName = applicationInfo.packageName;
//应用名 + "," + 包名 +",版本号"

                sis.add(appName + "," + packageName + "," + versionName);

            }

        }
        Logger.log("installedApps", sis.toString());
        return sis;
    }


    /**
     * Get the system App list
     */
    public static List<String> getSystemApps() {
        List<String> sis = new ArrayList<String>();
        List<PackageInfo> packageInfos = SdkCore.getApplication().getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);

            String versionName = packageInfo.versionName;
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
//flags&ApplicationInfo. FLAG_SYSTEM > 0 is the system App
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                String appName = applicationInfo.loadLabel(SdkCore.getApplication().getPackageManager()).toString();
                String packageName = applicationInfo.packageName;
//应用名 + "," + 包名 +",版本号"

                sis.add(appName + "," + packageName + "," + versionName);

            }

        }
        Logger.log("installedApps", sis.toString());
        return sis;
    }
}
