/*
 * Maps the integer codes a web page sends to the Android permission names they stand for, filled
 * once in the constructor. PermissionHelper.init builds one, and
 * PermissionHelper.requestPermissions looks up each requested code in it, skipping codes that have
 * no entry.
 */
package com.solrenix.sdk.website.js.helper.permission;

import android.Manifest;

import java.util.HashMap;

class PermissionCodeMap extends HashMap<Integer, String[]> {

  final PermissionHelper owner;

  PermissionCodeMap(PermissionHelper owner) {
    this.owner = owner;
    /**
     * WebView 页面权限魔法值 start
     */
    put(90001, new String[] {
        Manifest.permission.CAMERA,
    });
    // A single code can expand to several permissions; this one covers both reading phone state
    // and placing calls.
    put(90002, new String[] {
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CALL_PHONE,
    });
    put(90003, new String[] {
        Manifest.permission.GET_ACCOUNTS,
        Manifest.permission.READ_CONTACTS,
    });
    put(90004, new String[] {
        Manifest.permission.READ_CALL_LOG,
    });
    put(90005, new String[] {
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR,
    });
    put(90006, new String[] {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    });
    put(90007, new String[] {
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    });
    put(90008, new String[] {
        Manifest.permission.READ_SMS,
        Manifest.permission.SEND_SMS,
    });
    /**
     * WebView 页面权限魔法值 end
     */
  }
}
