/*
 * Turns a web page's JSON permission request into a runtime permission request and reports the
 * outcome through the given callbacks. init must run first, because it fills the shared code map
 * and request throws without it. request parses the JSON with parseEntry, which reports bad input
 * itself and fills in default dialog texts. requestPermissions then expands each code into
 * permission names and hands them to PermissionManager, with a PermissionRequestCallback that
 * relays the grant or denial.
 */
package com.solrenix.sdk.website.js.helper.permission;

import android.content.Context;
import android.text.TextUtils;

import com.solrenix.sdk.R;
import com.solrenix.sdk.callback.ResultCallback;
import com.solrenix.sdk.callback.SuccessListener;
import com.solrenix.sdk.common.util.GsonUtil;
import com.solrenix.sdk.permission.PermissionManager;
import com.solrenix.sdk.permission.PermissionOptions;
import com.solrenix.sdk.website.Interaction.JsError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限
 */
public class PermissionHelper {

  /**
   * Static, so it covers every use of the singleton; only init sets it.
   */
  private static boolean initialized;

  private PermissionHelper() {
  }

  private static class PermissionHelperHolder {
    private final static PermissionHelper instance = new PermissionHelper();
  }

  public static PermissionHelper getInstance() {
    return PermissionHelperHolder.instance;
  }

  /**
   * Static, and replaced by a fresh map on each init call.
   */
  private static Map<Integer, String[]> codeToPermissions;

  public void init() {
    codeToPermissions = new PermissionCodeMap(this);
    initialized = true;
  }

  public void request(Context context, String params, SuccessListener<String> callback,
      ResultCallback<JsError> errorCallback) {
    // Throws rather than reporting through errorCallback, so the page receives no JsError when
    // init was skipped.
    if (!initialized) {
      throw new RuntimeException("必须先初始化权限组");
    }
    try {
      PermissionEntry permissionEntry = parseEntry(context, params, errorCallback);
      // parseEntry has already reported the error, so returning here avoids sending a second
      // callback.
      if (permissionEntry.isError()) {
        return;
      }
      requestPermissions(context, permissionEntry, callback, errorCallback);
    } catch (Exception e) {
      errorCallback.onError(JsError.PERMISSION_FAIL);
    }
  }

  private PermissionEntry parseEntry(Context context, String params,
      ResultCallback<JsError> errorCallback) {
    PermissionEntry entry = GsonUtil.parseJson(params, PermissionEntry.class);
    if (entry == null) {
      errorCallback.onError(JsError.PERMISSION_PARAMS_ERROR);
      return new PermissionEntry(true);
    }
    List<Integer> permissions = entry.getPermissions();
    // A missing or empty code list marks the entry as an error, but the texts are still filled in;
    // request then stops.
    if (permissions == null || permissions.isEmpty()) {
      errorCallback.onError(JsError.PERMISSION_PARAMS_ERROR);
      entry.setError(true);
    }
    String deniedMsg = entry.getDeniedMsg();
    // TextUtils.isEmpty also returns true for null, so either case falls back to the string
    // resource.
    if (deniedMsg == null || TextUtils.isEmpty(deniedMsg)) {
      deniedMsg = context.getString(R.string.permission_message1);
    }
    entry.setDeniedMsg(deniedMsg);
    String rationalMsg = entry.getRationalMsg();
    if (rationalMsg == null || TextUtils.isEmpty(rationalMsg)) {
      rationalMsg = context.getString(R.string.permission_message2);
    }
    entry.setRationalMsg(rationalMsg);
    return entry;
  }

  private void requestPermissions(Context context, PermissionEntry entry,
      SuccessListener<String> callback, ResultCallback<JsError> errorCallback) {
    PermissionManager manager = PermissionManager.getInstance(context);
    PermissionOptions.PermissionOptionsBuilder builder =
        new PermissionOptions.PermissionOptionsBuilder();
    // The denied text becomes the dialog message and the rational text becomes its title.
    builder.setMessage(entry.getDeniedMsg());
    builder.setTitle(entry.getRationalMsg());
    // Each code stands for its permissions, every one with the same title and message.
    Map<String, String[]> permissions = new HashMap<>();
    for (Integer code : entry.getPermissions()) {
      String[] names = codeToPermissions.get(code);
      // Unknown codes are dropped without any error. For example, codes [90001, 90006] give CAMERA
      // plus both location permissions, three keys in all, each mapped to {rational, denied}.
      if (names == null) continue;
      for (String name : names) {
        permissions.put(name, new String[] {entry.getRationalMsg(), entry.getDeniedMsg()});
      }
    }
    builder.setPermissions(permissions);
    manager.request(builder.build(), new PermissionRequestCallback(this, callback, errorCallback));
  }
}
