package com.solrenix.sdk.image;

import android.graphics.Bitmap;

/**
 * The outcome of loading an image: onSuccess with the bitmap, onStart when there is none.
 */
public interface ImageLoadCallback {
    void onStart();

    void onSuccess(Bitmap bitmap);
}
