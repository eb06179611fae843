/*
 * Gives app-wide access to one permission requester. A lazily created singleton builds the
 * requester from the application context. Each request's arguments are validated and then passed
 * on. PActivity reaches the same requester through getRequester.
 */
package com.solrenix.sdk.permission;

import android.content.Context;

public class PermissionManager {

    private static PermissionManager instance;
    private PermissionRequester requester;

    private PermissionManager(Context context) {
        // Only the application context is kept, so the singleton holds no activity.
        requester = new PermissionRequester(context.getApplicationContext());
    }

    public static PermissionManager getInstance(Context context) {
        // Checked twice: the outer test skips locking once the instance exists, and the inner one
        // stops two racing threads from both constructing it.
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    PermissionRequester getRequester() {
        return requester;
    }

    /**
     * 请求权限
     *
     * @param options 构造参数
     * @param listener 权限回调
     */
    public void request(PermissionOptions options, PermissionCallback listener) {
        // Both arguments are required; a null options or callback throws before any requester
        // state changes.
        if (options == null) {
            throw new NullPointerException("Powptions is null...");
        }
        if (listener == null) {
            throw new NullPointerException("PListener is null...");
        }
        requester.request(options, listener);
    }
}
