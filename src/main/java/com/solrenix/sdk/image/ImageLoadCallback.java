package com.solrenix.sdk.image;

import android.graphics.Bitmap;

/**
 * The outcome of loading an image: onSuccess with the bitmap, onFailure when there is none.
 */
public interface ImageLoadCallback {
    void onFailure();

    void onSuccess(Bitmap bitmap);
}
