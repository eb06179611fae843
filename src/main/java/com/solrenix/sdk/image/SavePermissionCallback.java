package com.solrenix.sdk.image;

import android.app.Activity;

import com.solrenix.sdk.permission.PermissionCallback;

import java.util.List;

/**
 * Continues a save once write-storage permission is answered. A denial only reports the image as
 * not saved, with no error.
 */
final class SavePermissionCallback implements PermissionCallback {
    final Activity activity;
    final LoadStateListener callback;
    final String path;

    SavePermissionCallback(Activity activity, String path, LoadStateListener callback) {
        this.activity = activity;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void onGranted() {
        ImageSaver.saveToAlbum(this.activity, this.path, this.callback);
    }

    @Override
    public void onDenied(List<String> deniedList) {
        this.callback.onNotSaved();
    }
}
