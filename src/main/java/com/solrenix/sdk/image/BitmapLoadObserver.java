package com.solrenix.sdk.image;

import android.graphics.Bitmap;

import com.solrenix.sdk.task.Tasks.TaskSubscriber;

final class BitmapLoadObserver extends TaskSubscriber<Bitmap> {
    final ImageLoadCallback callback;

    BitmapLoadObserver(ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        this.callback.onSuccess(bitmap);
    }

    /**
     * A load error carries no bitmap, so it is reported through onFailure instead of onSuccess.
     */
    @Override
    public void onError(Throwable e) {
        this.callback.onFailure();
    }
}
