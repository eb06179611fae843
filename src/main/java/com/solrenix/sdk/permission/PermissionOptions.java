/*
 * Carries the settings for one permission request: the permissions to ask for, each mapped to a
 * title and message for its denied dialog, plus button texts and dialog flags. The builder seeds
 * default texts from the application's string resources. Callers can override the title, message
 * and permissions. build refuses a missing or empty permission map, and the options object copies
 * the builder's fields once and exposes getters.
 */
package com.solrenix.sdk.permission;

import com.solrenix.sdk.R;
import com.solrenix.sdk.SdkCore;

import java.util.Map;

public final class PermissionOptions {
    private boolean cancelable;
    private String cancelText;
    private boolean finishOnDeny;
    private String settingText;
    private String confirmText;
    private String message;
    private String title;
    /**
     * key: permission
     * values: [title, message]
     */
    private Map<String, String[]> permissions;
    private boolean canceledOnTouchOutside;

    private PermissionOptions(PermissionOptionsBuilder builder) {
        title = builder.title;
        message = builder.message;
        cancelText = builder.cancelText;
        settingText = builder.settingText;
        confirmText = builder.confirmText;
        // The map is assigned, not copied, so later changes to the caller's map show here.
        permissions = builder.permissions;
        cancelable = builder.cancelable;
        canceledOnTouchOutside = builder.canceledOnTouchOutside;
        finishOnDeny = builder.finishOnDeny;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getSettingText() {
        return settingText;
    }

    public Map<String, String[]> getPermissions() {
        return permissions;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Passed straight to each dialog's setCancelable.
     */
    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    public static class PermissionOptionsBuilder {
        /**
         * These defaults are read from resources when the builder class is first initialized, so
         * SdkCore must already hold the application before any builder is created.
         */
        private static final String DEFAULT_TITLE =
                SdkCore.getApplication().getString(R.string.permission_message2);
        private static final String DEFAULT_MESSAGE =
                SdkCore.getApplication().getString(R.string.permission_message1);
        private static final String DEFAULT_CANCEL_TEXT =
                SdkCore.getApplication().getString(R.string.normal_cancel);
        private static final String DEFAULT_SETTING_TEXT =
                SdkCore.getApplication().getString(R.string.permission_message4);
        private static final String DEFAULT_CONFIRM_TEXT =
                SdkCore.getApplication().getString(R.string.permission_message5);
        private String title;
        private String message;
        private String cancelText;
        private String settingText;
        private String confirmText;
        private Map<String, String[]> permissions;
        /**
         * default is false
         */
        private boolean cancelable = false;
        /**
         * default is false
         */
        private boolean canceledOnTouchOutside = false;
        private boolean finishOnDeny;

        /**
         * Starts from the default texts. finishOnDeny defaults to true and both dialog flags
         * default to false.
         */
        public PermissionOptionsBuilder() {
            title = DEFAULT_TITLE;
            message = DEFAULT_MESSAGE;
            cancelText = DEFAULT_CANCEL_TEXT;
            settingText = DEFAULT_SETTING_TEXT;
            confirmText = DEFAULT_CONFIRM_TEXT;
            finishOnDeny = true;
        }

        public PermissionOptions.PermissionOptionsBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PermissionOptions.PermissionOptionsBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Each key is a permission name. Its array is read by index, with element 0 as the denied
         * dialog's title and element 1 as its content, so each array needs at least two strings.
         */
        public PermissionOptions.PermissionOptionsBuilder setPermissions(Map<String, String[]> permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionOptions build() {
            // Example: a null or empty map fails here with IllegalArgumentException, while a map
            // with one entry builds.
            if (permissions == null || permissions.size() == 0) {
                throw new IllegalArgumentException("mPermissions no found...");
            }
            return new PermissionOptions(this);
        }
    }
}
