/*
 * Image engine for the picture picker, kept as one shared instance. It decodes a local file twice:
 * first for its bounds only, then at a power-of-two sample size picked so that the bitmap stays at
 * least as large as the target.
 */
package com.solrenix.sdk.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * The picker's image engine: decodes a local image file, scaled down to about the view's size.
 */
public final class PickerImageEngine implements ImageEngine {
    private static final int DEFAULT_SIZE = 200;

    private PickerImageEngine() {
    }

    private static class Holder {
        /**
         * Created only when getInstance first touches Holder.
         */
        private static final PickerImageEngine instance = new PickerImageEngine();
    }

    public static PickerImageEngine getInstance() {
        return Holder.instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, options);
        // The target is the larger view side, but at least 200 pixels, so a view not yet measured
        // still gets a usable image.
        int target = Math.max(Math.max(imageView.getWidth(), imageView.getHeight()), DEFAULT_SIZE);
        int sample = 1;
        // Doubles the sample while both halved sides still reach the target. A 1600x1200 image
        // with target 300 passes at 800x600 and 400x300, so the sample is 4 and the bitmap is
        // 400x300.
        while (options.outWidth / (sample * 2) >= target && options.outHeight / (sample * 2) >= target) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        imageView.setImageBitmap(BitmapFactory.decodeFile(url, options));
    }
}
