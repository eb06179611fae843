/*
 * Links the permission request to contact loading. When access is granted, it calls
 * PhoneBookActivity.loadContacts with the refresh flag it was built with. A denial does nothing,
 * so the list stays as it was.
 */
package com.solrenix.sdk.ui.contact;

import com.solrenix.sdk.permission.PermissionCallback;

import java.util.List;

class ContactPermissionCallback implements PermissionCallback {
  final boolean             refresh;
  final PhoneBookActivity   activity;

  ContactPermissionCallback(PhoneBookActivity activity, boolean refresh) {
    this.activity = activity;
    this.refresh = refresh;
  }

  @Override public void onGranted() {
    activity.loadContacts(refresh);
  }

  @Override public void onDenied(List<String> denyList) {

  }
}
