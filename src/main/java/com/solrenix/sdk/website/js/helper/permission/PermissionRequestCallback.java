/*
 * Relays the result of one PermissionManager request to the JavaScript side. A denial, whatever
 * the denied list holds, becomes PERMISSION_FAIL on the error callback, and a grant calls the
 * success listener with an empty string.
 */
package com.solrenix.sdk.website.js.helper.permission;

import com.solrenix.sdk.callback.ResultCallback;
import com.solrenix.sdk.callback.SuccessListener;
import com.solrenix.sdk.permission.PermissionCallback;
import com.solrenix.sdk.website.Interaction.JsError;

import java.util.List;

class PermissionRequestCallback implements PermissionCallback {

  final PermissionHelper helper;
  final SuccessListener<String> successCallback;
  final ResultCallback<JsError> errorCallback;

  PermissionRequestCallback(PermissionHelper helper,
      SuccessListener<String> successCallback,
      ResultCallback<JsError> errorCallback) {
    this.helper = helper;
    this.successCallback = successCallback;
    this.errorCallback = errorCallback;
  }

  /**
   * The denied names are not passed on, so the page only learns that the request failed.
   */
  @Override public void onDenied(List<String> deniedList) {
    errorCallback.onError(JsError.PERMISSION_FAIL);
  }

  @Override public void onGranted() {
    successCallback.onSuccess("");
  }
}
