package com.solrenix.sdk.image;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Turns the load outcome into UI state: onShow only when the bitmap was written to the gallery,
 * onHide otherwise.
 */
final class BitmapLoadCallback implements ImageLoadCallback {
    final Activity activity;
    final LoadStateListener callback;

    BitmapLoadCallback(Activity activity, LoadStateListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * BitmapLoadObserver also calls this on a load error.
     */
    @Override
    public void onStart() {
        this.callback.onHide();
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (ImageSaver.saveBitmapToGallery(this.activity, bitmap)) {
            this.callback.onShow();
        } else {
            this.callback.onHide();
        }
    }
}
