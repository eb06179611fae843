/*
 * Reports a request's outcome: all granted, or the refused permissions.
 */
package com.solrenix.sdk.permission;

import java.util.List;

public interface PermissionCallback {
    void onGranted();

    void onDenied(List<String> permissions);
}
