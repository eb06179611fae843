package com.solrenix.sdk.image;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Turns the load outcome into the save outcome: onSaved only when the bitmap was written to the
 * gallery, onNotSaved otherwise.
 */
final class BitmapLoadCallback implements ImageLoadCallback {
    final Activity activity;
    final LoadStateListener callback;

    BitmapLoadCallback(Activity activity, LoadStateListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * BitmapLoadObserver calls this on a load error.
     */
    @Override
    public void onFailure() {
        this.callback.onNotSaved();
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (ImageSaver.saveBitmapToGallery(this.activity, bitmap)) {
            this.callback.onSaved();
        } else {
            this.callback.onNotSaved();
        }
    }
}
