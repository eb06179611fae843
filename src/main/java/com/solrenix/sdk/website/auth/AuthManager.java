/*
 * Starts the web page's phone-number one-tap login in two steps. requestPhoneStatePermission wraps
 * all its arguments in an AuthPermissionCallback. When the permission is granted, that callback
 * calls startLogin. startLogin parses the page's parameters and hands them to the verification
 * SDK's preLogin, with an AuthLoginCallback that carries the same listeners. The single instance
 * sits in a holder class, so the JVM creates it when first requested, and class initialization
 * makes that creation thread-safe.
 */
package com.solrenix.sdk.website.auth;

import android.Manifest;

import com.solrenix.sdk.R;
import com.solrenix.sdk.common.util.GsonUtil;
import com.solrenix.sdk.callback.CompleteListener;
import com.solrenix.sdk.callback.ResultCallback;
import com.solrenix.sdk.callback.StartListener;
import com.solrenix.sdk.callback.SuccessListener;
import com.solrenix.sdk.permission.PermissionManager;
import com.solrenix.sdk.permission.PermissionOptions;
import com.solrenix.sdk.ui.activity.BaseWebActivity;
import com.solrenix.sdk.website.Interaction.JsError;
import com.solrenix.sdk.website.js.api.entry.AuthEntry;
import com.solrenix.sdk.website.js.api.entry.AuthParamsEntry;
import com.solrenix.verify.login.VerificationAuthManager;

import java.util.HashMap;
import java.util.Map;

public final class AuthManager {

    private AuthManager() {
    }

    public static AuthManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Any exception while parsing params or starting pre-login becomes AUTH_LOGIN_FAIL. This
     * covers null params, because toString throws, and a parse that yields null, because the next
     * call then throws.
     */
    final void startLogin(BaseWebActivity activity, Object params, StartListener startCallback, CompleteListener completeCallback, SuccessListener<AuthEntry> successCallback, ResultCallback<JsError> errorCallback) {
        try {
            AuthParamsEntry authParamsEntry = GsonUtil.parseJson(params.toString(), AuthParamsEntry.class);
            String loginUrl = authParamsEntry.getLoginUrl();
            VerificationAuthManager.getInstance().preLogin(activity, authParamsEntry.getProtocolRegister(), authParamsEntry.getProtocolUser(), new AuthLoginCallback(this, activity, startCallback, completeCallback, errorCallback, successCallback, loginUrl));
        } catch (Exception e) {
            errorCallback.onError(JsError.AUTH_LOGIN_FAIL);
        }
    }

    public void requestPhoneStatePermission(BaseWebActivity activity, Object params, StartListener startCallback, CompleteListener completeCallback, SuccessListener<AuthEntry> successCallback, ResultCallback<JsError> errorCallback) {
        // With no activity, the method returns without calling any callback, so the page gets no
        // answer.
        if (activity == null) {
            return;
        }
        Map<String, String[]> permissionMap = new HashMap<>();
        // The only permission requested is READ_PHONE_STATE. It is paired with two string
        // resources, which is why the activity must be present before the request is built.
        permissionMap.put(Manifest.permission.READ_PHONE_STATE, new String[]{activity.getString(R.string.permission_of_phone), activity.getString(R.string.permission_path_normal)});
        PermissionManager permissionManager = PermissionManager.getInstance(activity);
        PermissionOptions.PermissionOptionsBuilder builder = new PermissionOptions.PermissionOptionsBuilder();
        builder.setPermissions(permissionMap);
        permissionManager.request(builder.build(), new AuthPermissionCallback(this, activity, params, startCallback, completeCallback, successCallback, errorCallback));
    }

    /**
     * Holder idiom: the instance is created the first time getInstance reads it.
     */
    private static class InstanceHolder {
        private final static AuthManager instance = new AuthManager();
    }
}
