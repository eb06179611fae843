/*
 * Looks up facts about an installed package (version code, version name, display label) through
 * the PackageManager of the application held by SdkCore, and checks a system property to tell
 * YunOS from plain Android. Each lookup takes a package name and also has a no-argument form that
 * passes in the host app's own name from getPackageName. Failures are caught inside. A blank name
 * or a package the PackageManager cannot find yields -1 for the code and "" for the texts, so
 * callers get a value instead of an exception.
 */
package com.solrenix.sdk.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solrenix.sdk.SdkCore;
import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.common.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/***********************************************************************
* @desc : 应用包信息相关
 *********************************************************************/
public class PackageUtils {

    /**
     * 获得包的版本号
     */
    public static int getVersionCode(String packageName) {
        // A blank name skips the PackageManager call entirely and returns the same -1 used when
        // the package is not installed.
        if (StringUtils.isBlank(packageName)) {
            return -1;
        }
        int versionCode = -1;
        try {
            PackageManager pm = SdkCore.getApplication().getPackageManager();
            // Flags 0 requests no optional sections; the plain PackageInfo already holds
            // versionCode, versionName and applicationInfo.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    
    /**
     * 得到应用的版本号
     */
    public static int getVersionCode() {
        return getVersionCode(getPackageName());
    }

    /**
     * 得到包名
     */
    public static String getPackageName() {
        return SdkCore.getApplication().getPackageName();
    }

    /**
     * 根据包名获取这个应用对应的版本名
     */
    public static String getVersionName(String packageName) {
        if (StringUtils.isBlank(packageName)) {
            return "";
        }
        String versionName = "";
        try {
            PackageManager pm = SdkCore.getApplication().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            // Returns from inside the try, so the local versionName is reached only when the
            // lookup throws.
            return packageInfo == null ? null : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    
    /**
     * 得到版本名
     */
    public static String getVersionName() {
        return getVersionName(getPackageName());
    }
    
    /**
     * 获取应用名称
     */
    public static String getAppName(String packageName) {
        if (StringUtils.isBlank(packageName)) {
            return "";
        }
        String applicationName = "";

        try {
            PackageManager pm = SdkCore.getApplication().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            // loadLabel resolves the application's label through pm, so callers get the display
            // text rather than a resource id.
            return packageInfo == null ? null : packageInfo.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return applicationName;
    }
    
    /**
     * app name
     */
    public static String getAppName() {
        return getAppName(getPackageName());
    }
    
    /**
     * 是否是Yun OS操作系统
     * 
     * @return boolean true为YunOS false为Android
     */
    public static boolean isYunOs() {
        boolean isYun = false;
        try {
            // Runs the getprop shell tool in a child process and reads only its first output line.
            Process process = Runtime.getRuntime().exec(
                    "getprop persist.sys.yunosflag");
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()), 1024);
            String result = bufferedReader.readLine();
            bufferedReader.close();
            process.destroy();
            // Only an exact "1" counts. A null line (no output), any other value, or an
            // IOException from exec or reading leaves false.
            if ("1".equals(result)) {
                isYun = true;
            }
        } catch (IOException e) {
            Logger.error(e.getMessage());
        }
        return isYun;
    }
}
