/*
 * Task that loads the bitmap for one URL and hands whatever ImageSaver.loadBitmap returns straight
 * to the subscriber's onSuccess.
 */
package com.solrenix.sdk.image;

import android.graphics.Bitmap;

import com.solrenix.sdk.task.Tasks.AsyncTask;
import com.solrenix.sdk.task.Tasks.TaskSubscriber;

final class BitmapLoadTask extends AsyncTask<Bitmap> {
    final String url;

    BitmapLoadTask(String url) {
        this.url = url;
    }

    @Override
    protected void execute(TaskSubscriber<Bitmap> subscriber) {
        subscriber.onSuccess(ImageSaver.loadBitmap(this.url));
    }
}
