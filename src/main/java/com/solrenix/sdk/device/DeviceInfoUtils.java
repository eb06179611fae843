/*
 * Collects device, network, storage and identity facts on Android and packs them into one JSON
 * report. Most getters read a single platform source, such as Build fields, Settings.Secure,
 * TelephonyManager, ConnectivityManager, WifiManager, StatFs or the network interface list. Many
 * of them answer with an empty string or a default when a permission is missing or the read
 * throws. buildDeviceInfoJson calls most of the getters in one pass and stores each result under a
 * fixed key. The only shared state is the cached root verdict, which isRooted fills on its first
 * call and reuses afterwards, and several identifiers are combined and hashed through md5 into
 * fingerprint values.
 */
package com.solrenix.sdk.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.SdkCore;
import com.solrenix.sdk.common.PackageUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * @Description: (device info)
 */
@SuppressLint("DefaultLocale")
public class DeviceInfoUtils {
    //1:已获取root权限 0:未获取root权限 -1:未获取
    /**
     * Start with unknown
     */
    private static int rootState = -1;
    private static final FileFilter fileFilter = new DeviceFileFilter();

    /**
     * Runs cat /proc/cpuinfo and scans its output for the first line that contains "Serial",
     * returning the text after that line's first colon, trimmed; for example "Serial : 00a1b2"
     * gives "00a1b2". If no such line appears, the output ends first or the command throws, the
     * initial default string is returned unchanged.
     */
    public static String getCpuSerial() {
        String cpuSerial = "0000000000000000";
        try {
            Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            //read line
            String line;
            // i runs from 1 to 99, so at most 99 lines are read and a serial line after that is
            // never seen.
            for (int i = 1; i < 100; i++) {
                line = input.readLine();
                if (line == null) {
                    break;
                }
                int index = line.indexOf("Serial");
                if (index > -1) {
                    //get serial number
                    cpuSerial = line.substring(line.indexOf(":") + 1, line.length()).trim();
                    break;
                }
            }
            input.close();
            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cpuSerial;
    }


    /**
     * Any exception from the settings lookup and a null value both become "", so callers never get
     * null here.
     */
    public static String getAndroidId(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId == null) {
                return "";
            } else {
                return androidId;
            }
        } catch (Exception ce) {
            return "";
        }
    }

    /**
     * Converts bytes to a lowercase hex string.
     */
    public static String bytesToHex(byte[] bytes) {
        // Each byte is masked to 0..255 and written as two hex digits, with a zero added below 16,
        // so {0x0A, 0xFF} becomes "0aff" and the result is always twice as long as the input.
        StringBuffer md5str = new StringBuffer(bytes.length);
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i] & 0xFF;
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return String.valueOf(md5str);
    }

    /**
     * Accepts only text with exactly four dot-separated parts, each parsing as an integer in
     * 0..255; null or empty text gives false.
     */
    public static boolean isIpv4Address(String ipv4) {
        try {
            if (ipv4 == null || ipv4.isEmpty()) {
                return false;
            }
            String[] parts = ipv4.split("\\.");
            if (parts.length != 4) {
                return false;
            }
            for (String s : parts) {
                // An empty part, as in "1..3.4", or a non-numeric part throws
                // NumberFormatException, which the catch below turns into false.
                int i = Integer.parseInt(s);
                if ((i < 0) || (i > 255)) {
                    return false;
                }
            }
            // String.split drops trailing empty strings, so "1.2.3.4." still splits into four
            // parts; this check is what rejects that form.
            if (ipv4.endsWith(".")) {
                return false;
            }
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }


    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Returns the logical density factor as text, for example "2.75", by concatenating the float
     * with an empty string.
     */
    public static String getDensity(Context context) {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        return metric.density + "";
    }

    /**
     * Hashes the string's bytes in the platform default charset and writes the 16-byte digest as
     * 32 lowercase hex digits, with the same zero padding as bytesToHex. Only
     * NoSuchAlgorithmException is caught, which logs and returns ""; a null argument makes
     * getBytes throw NullPointerException out of this method.
     */
    public static String md5(String string) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(string.getBytes());
            byte[] digest = instance.digest();
            StringBuffer md5str = new StringBuffer(64);
            int digital;
            for (int i = 0; i < digest.length; i++) {
                digital = digest[i] & 0xFF;
                if (digital < 16) {
                    md5str.append("0");
                }
                md5str.append(Integer.toHexString(digital));
            }
            return md5str.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.e("DeviceInfoUtils", e.getMessage());
            return "";
        }
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Returns the md5 of the id from getDeviceId; when that id is empty, because the permission is
     * missing or the value was rejected, the result is "".
     */
    public static String getImeiMd5(Context context) {
        String deviceId = getDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            return md5(deviceId);
        }
        return "";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * SIM card phone number
     *
     * @param context
     * @return
     */

    public static String getPhoneNumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Any one of READ_SMS, READ_PHONE_NUMBERS or READ_PHONE_STATE is enough to call
            // getLine1Number. With none granted, or if the call throws, the result is null, not
            // "".
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                return telephonyManager.getLine1Number();
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.e("DeviceInfoUtils", e.getMessage());
        }
        return null;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * @param context
     * @return The serial number of the device.
     */
    public static String getSerialNumber(Context context) {

        // Starts as "" so a denied permission or an exception in any branch below still returns
        // "".
        String serial = "";
        try {
            // API 28 and later need READ_PHONE_STATE for Build.getSerial; API 26 and 27 read the
            // Build.SERIAL field; API 25 and older read the ro.serialno system property by
            // reflection on the SystemProperties class.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return "";
                }
                serial = Build.getSerial();
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                serial = Build.SERIAL;
            } else {
                Class<?> serials = Class.forName("android.os.SystemProperties");
                Method method = serials.getMethod("get", String.class);
                // get is a static method, so the receiver passed to invoke is ignored.
                serial = (String) method.invoke(serials, "ro.serialno");
            }
        } catch (Exception ex) {
            Log.e("e", "读取设备序列号异常：" + ex.toString());
        }

        return serial;
    }

    public static long getAvailableStorage() {
        // Free bytes on the data partition are the available block count minus four, times the
        // block size; for example 1,000 free blocks of 4,096 bytes give 996 × 4,096 = 4,079,616.
        // Both values are held as long before multiplying, so large partitions do not overflow
        // int.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks() - 4;
        return availableBlocks * blockSize;
    }

    /**
     * Returns height first, then width, joined by "*", for example "2340*1080"; both values follow
     * the current orientation.
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;
        return height + "*" + width;

    }

    public static long getTotalStorage() {
        // Total bytes on the data partition, computed as block count times block size in long
        // arithmetic.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    public static String getScreenHeight(Context context) {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        return metric.heightPixels + "";
    }

    /**
     * Walks every interface and its addresses in the order NetworkInterface reports them and
     * returns the first non-loopback address whose text passes isIpv4Address. IPv6 text never
     * splits into four numeric parts, so it is passed over; no match or a SocketException gives
     * "".
     */
    public static String getIpv4Address() {

        try {

            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = isIpv4Address(sAddr);
                        if (isIPv4) {
                            return sAddr;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("ipv4", e.toString());
        }
        return "";
    }

    /**
     * Builds the device info JSON.
     *
     * @param context
     * @return
     */
    public static String buildDeviceInfoJson(Context context) {
        // The values read before the try are outside its catch, so an exception from one of those
        // getters leaves this method. Inside the try, a failure is logged and the JSON built so
        // far is returned. org.json's put removes the key for a null value, so a null result such
        // as a missing BSSID or wlan0 MAC leaves its key out.
        JSONObject object = new JSONObject();
        String terminalType = SdkCore.getTerminalType();
        String deviceSn = getSerialNumber(context);
        String deviceOs = "ANDROID";
        String deviceOsVersion = getOsVersion();
        String deviceIp = getIpv4Address();
        String imsi = getSubscriberId(context);
        String isRoot = isRooted();
        String isEmulator = isEmulator();
        String networkType = getNetworkType(context);
        // The wifi MAC is read through the application context from SdkCore, not through the
        // context passed in.
        String wifiMac = getWifiMac(SdkCore.getApplication());
        String bssid = getWifiBssid(context);
        String wifiName = getWifiSsid(context);
        String brand = getBrand();
        String model = getModel();
        // Used storage is total minus available, and available already excludes four blocks, so
        // this figure is four blocks larger than a direct StatFs difference; with 4,096-byte
        // blocks that is 16,384 bytes.
        String usedStorage = (getTotalStorage() - getAvailableStorage()) + "";
        String totalStorage = getTotalStorage() + "";
        // Build.TIME is the build timestamp in milliseconds, written as text.
        String factoryTime = Build.TIME + "";
        // deviceName carries the same model string as model.
        String deviceName = getModel();
        try {
            String imei = getDeviceId(context);
            String deviceFingerPrintM2 = getDeviceFingerprint(context);
            String deviceFingerPrintM2N = getImeiMd5(context);
            //is empty
            String deviceFingerPrintTd = "";
            //is empty
            String deviceFingerPrintBr = "";
            String uuid = getDeviceUuid(context);
            // buildSerial is a second getSerialNumber call, so it normally matches deviceSn.
            String buildSerial = getSerialNumber(context);
            //是否是云 OS
            String isYunOS = PackageUtils.isYunOs() ? "Y" : "N";
            // is empty
            String regId = "";
            String androidId = getAndroidId(context);
            // deviceId is a second getDeviceId call and normally matches imei.
            String deviceId = getDeviceId(context);

            object.put("terminalType", terminalType);
            object.put("deviceSn", deviceSn);

            object.put("deviceOs", deviceOs);
            object.put("deviceOsVersion", deviceOsVersion);
            object.put("deviceIp", deviceIp);
            object.put("imsi", imsi);
            object.put("imei", imei);
            object.put("isRoot", isRoot);
            object.put("isEmulator", isEmulator);
            object.put("networkType", networkType);
            object.put("wifiMac", wifiMac);
            object.put("wifiName", wifiName);
            object.put("brand", brand);
            object.put("model", model);
            object.put("usedStorage", usedStorage);
            object.put("totalStorage", totalStorage);
            object.put("factoryTime", factoryTime);
            object.put("deviceName", deviceName);
            object.put("deviceFingerPrintM2", deviceFingerPrintM2);
            object.put("deviceFingerPrintM2N", deviceFingerPrintM2N);
            object.put("deviceFingerPrintTd", deviceFingerPrintTd);
            object.put("deviceFingerPrintBr", deviceFingerPrintBr);
            object.put("uuid", uuid);
            object.put("buildSerial", buildSerial);
            object.put("bssid", bssid);
            object.put("isYUNOS", isYunOS);
            object.put("regId", regId);
            object.put("androidId", androidId);
            object.put("deviceId", deviceId);
        } catch (Exception e) {
            Log.e("DeviceInfoUtils", e.getMessage());
        }
        return object.toString();
    }


    /**
     * Only the exact model strings "sdk" and "google_sdk" count as an emulator; every other model
     * gives "N".
     */
    public static String isEmulator() {
        if ("sdk".equals(Build.MODEL) || "google_sdk".equals(Build.MODEL)) {
            return "Y";
        }
        return "N";
    }

    public static String getDeviceId(Context context) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE this returns "" before TelephonyManager is queried.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String deviceId = tm.getDeviceId();
        Map<String, String> result = new HashMap<>();
        // An empty id and the fifteen-zero string are both turned into "", so callers get either a
        // usable id or "".
        if (!TextUtils.isEmpty(deviceId) && !"000000000000000".equals(deviceId)) {
            result.put("device", "允许");
        } else {
            result.put("device", "拒绝");
            deviceId = "";
        }

        return deviceId;
    }

    /**
     * The first call probes for an su file in five system directories, stores 1 or 0 in rootState
     * and answers "Y" or "N". Later calls return the stored answer without touching the file
     * system. An exception while probing falls through to "N", which is cached as well.
     */
    public static String isRooted() {
        if (rootState == 1) {
            return "Y";
        }
        if (rootState == 0) {
            return "N";
        }
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            for (String path : paths) {
                File file = new File(path + "su");
                if (file.exists()) {
                    rootState = 1;
                    return "Y";

                }
            }
        } catch (Exception e) {
        }
        rootState = 0;
        return "N";
    }


    /**
     * Looks up the interface that owns the address from getIpv4Address and hex-encodes its
     * hardware address with bytesToHex, so a six-byte MAC gives twelve lowercase digits without
     * separators, for example "a45e60c1d2e3". Any exception, including a missing interface or
     * hardware address, is swallowed and "" is returned.
     */
    public static String getLocalMacAddress(Context context) {
        String macAddress = "";
        try {
            String ipv4Address = getIpv4Address();
            NetworkInterface byInetAddress = NetworkInterface.getByInetAddress(InetAddress.getByName(ipv4Address));
            byte[] hardwareAddress = byInetAddress.getHardwareAddress();
            macAddress = bytesToHex(hardwareAddress);
        } catch (Exception e) {

        }
        return macAddress;
    }

    /**
     * Finds the interface named wlan0, ignoring case, and formats its hardware address as
     * uppercase hex pairs joined by colons; bytes A4 5E 60 C1 D2 E3 give "A4:5E:60:C1:D2:E3".
     * Returns null when there is no wlan0, it has no hardware address, or enumeration throws.
     */
    private static String getWlan0MacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = intf.getHardwareAddress();
                if (macBytes == null) {
                    return null;
                }

                StringBuilder sb = new StringBuilder();
                for (byte b : macBytes) {
                    // Formatter treats a negative byte as unsigned for %X, so 0xA4 prints as "A4"
                    // rather than a sign-extended value.
                    sb.append(String.format("%02X:", b));
                }

                // Drops the trailing colon left by the loop; the length check covers an empty
                // hardware address.
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }

                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Concatenates the IMEI, or "" when it is unavailable, the ANDROID_ID setting and
     * getSerialNumber, then returns the md5 of that text. A null setting is concatenated as the
     * text "null", so the hash still has a defined input. Without READ_PHONE_STATE, or when a step
     * throws, the result is "".
     */
    public static String getDeviceFingerprint(Context context) {
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            String imei = (tm != null && tm.getDeviceId() != null) ? tm.getDeviceId() : "";
            String m2 = imei + Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                    + getSerialNumber(context);
            String md5 = DeviceInfoUtils.md5(m2);
            Log.i("M2", md5 + "," + imei);
            deviceId = md5 + "," + imei;
            return md5;
        } catch (Exception e) {
            Log.e("DeviceInfoUtils", e.getMessage());
        }
        return "";
    }

    public static String getSubscriberId(Context context) {

        // On API 29 and later this returns "" without querying TelephonyManager at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String imsi = tm.getSubscriberId();
        // An empty IMSI and the fifteen-zero string both map to "", the same rule getDeviceId
        // applies.
        if (!TextUtils.isEmpty(imsi) && !"000000000000000".equals(imsi)) {
            return imsi;
        }
        return "";
    }

    /**
     * Labels the active connection as "NONE", "WIFI", "wap", "3G", "2G" or "" for any other type,
     * such as ethernet.
     */
    public static String getNetworkType(Context context) {

        String netType = "";

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = connectivityManager.getActiveNetworkInfo();

        if (nInfo == null || !nInfo.isConnected()) {
            netType = "NONE";
        } else {
            netType = nInfo.getTypeName();
            if (netType.equalsIgnoreCase("WIFI")) {
                netType = "WIFI";
            } else if (netType.equalsIgnoreCase("MOBILE")) {
                // On mobile, a non-empty default proxy host gives "wap"; otherwise is3gNetwork
                // picks "3G" or "2G", and because it answers true for LTE, an LTE link is labelled
                // "3G".
                if (TextUtils.isEmpty(Proxy.getDefaultHost())) {
                    if (is3gNetwork(context)) {
                        netType = "3G";
                    } else {
                        netType = "2G";
                    }
                } else {
                    netType = "wap";
                }
            } else {
                netType = "";
            }
        }

        return netType;
    }

    /**
     * Returns a lowercase label from the NetworkInfo subtype: "wifi", "4g", "3g" or "2g", or ""
     * when no connection is active or it is neither wifi nor mobile.
     */
    public static String getNetworkGeneration(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = connectivityManager.getActiveNetworkInfo();
        String net = "3g";
        if (nInfo == null || !nInfo.isConnected()) {
            return "";
        }
        if (nInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            net = "wifi";
        } else if (nInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String subtypeName = nInfo.getSubtypeName();
            switch (nInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_LTE:

                    net = "4g";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:

                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    net = "3g";
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    net = "2g";
                    break;
                default:
                    // For an unlisted subtype, the names TD-SCDMA, WCDMA and CDMA2000 still map to
                    // "3g", and any other name is returned as the platform reports it.
                    if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA")
                            || subtypeName.equalsIgnoreCase("CDMA2000")) {
                        net = "3g";
                    } else {
                        net = subtypeName;
                    }
                    break;
            }

        } else {
            return "";
        }

        return net;
    }

    public static String getSimSerial(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String simSerialNumber = null;
        try {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            // Without READ_PHONE_STATE this returns "", and if the read throws it returns null.
            // Concatenating with "" turns a null serial into the text "null".
            simSerialNumber = tm.getSimSerialNumber() + "";
        } catch (Exception e) {
            Log.e("DeviceInfoUtils", e.getMessage());
        }
        return simSerialNumber;
    }

    /**
     * Without READ_PHONE_STATE this returns "" before any UUID is built. Null values from
     * TelephonyManager or Settings become the text "null" through concatenation, so they still
     * hash consistently.
     */
    public static String getDeviceUuid(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        String simSerial = "";
        try {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            imei = tm.getDeviceId() + "";
            simSerial = tm.getSimSerialNumber() + "";
        } catch (Exception e) {
            Log.e("DeviceInfoUtils", e.getMessage());
        }
        String androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // The ANDROID_ID hash fills the high 64 bits; the low 64 bits hold the IMEI hash shifted
        // into the upper half and the SIM serial hash OR'd in, so hashes 0x1 and 0x2 give low bits
        // 0x0000000100000002.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) imei.hashCode() << 32) | simSerial.hashCode());
        return deviceUuid.toString();
    }

    public static String getScreenWidth(Context context) {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        return width + "";

    }

    /**
     * Returns the BSSID of the current connection exactly as WifiManager reports it.
     */
    public static String getWifiBssid(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        return wifiInfo.getBSSID();
    }


    /**
     * Getting the MAC address of the Wifi connection
     *
     * @param context
     * @return
     */
    public static String getWifiMac(Context context) {
        // API 23 and later read the wlan0 interface, which can return null; earlier versions ask
        // WifiManager, which returns "" when nothing is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getWlan0MacAddress();
        } else {
            return getWifiMacLegacy(context);
        }
    }

    /**
     * Returns "" when the connection info cannot be read or carries no MAC address.
     */
    public static String getWifiMacLegacy(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            Log.e("DeviceInfoUtils", e.getMessage());
        }
        if (info == null) {
            return "";
        }
        String macAdress = info.getMacAddress();
        return macAdress != null ? macAdress : "";
    }

    /**
     * Removes one leading and one trailing double quote from the SSID, so "\"HomeNet\"" becomes
     * HomeNet.
     */
    public static String getWifiSsid(Context context) {
        String ret = "";
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            WifiInfo info = wifi.getConnectionInfo();
            ret = info != null ? info.getSSID() : "";
            if (!TextUtils.isEmpty(ret) && ret.startsWith("\"")) {
                ret.replaceAll("\"", "");
            }
            if (ret.indexOf("\"") == 0) {
                ret = ret.substring(1, ret.length());
            }
            // For an empty SSID, lastIndexOf returns -1, which equals length - 1, so substring(0,
            // -1) throws; the catch logs it and the empty string is returned.
            int quoteIndex = ret.lastIndexOf("\"");
            if (quoteIndex == (ret.length() - 1)) {
                ret = ret.substring(0, ret.length() - 1);
            }
        } catch (Exception e) {
            Log.e("DeviceInfoUtils", e.getMessage());
            Logger.log("getWifiSSID", e.getMessage());
        }
        return ret;
    }

    /**
     * Answers true for the 3G types and for LTE and EHRPD. The 2G types, UNKNOWN and any unlisted
     * value give false.
     */
    private static boolean is3gNetwork(Context context) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Reads the radio's current type from TelephonyManager, not the NetworkInfo subtype that
        // getNetworkGeneration uses.
        int network = tm.getNetworkType();
        switch (network) {
            case TelephonyManager.NETWORK_TYPE_EVDO_0:

                return true;
            case TelephonyManager.NETWORK_TYPE_EDGE:

                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:

                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:

                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:

                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:

                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:

                return true;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:

                return false;
            case TelephonyManager.NETWORK_TYPE_1xRTT:

                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:

                return false;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_LTE:

                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:

                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:

                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:

                return false;
            case TelephonyManager.NETWORK_TYPE_UMTS:

                return true;

            default:
                return false;
        }
    }
}
