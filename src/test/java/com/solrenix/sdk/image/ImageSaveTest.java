package com.solrenix.sdk.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageSaveTest {

    /** A loaded image goes to the public Pictures folder and reports onShow; no image reports onHide. */
    @Test
    public void loadedImageIsSavedToTheGalleryElseHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> states = new ArrayList<>();
        LoadStateListener listener = new LoadStateListener() {
            @Override public void onShow() { states.add("show"); }
            @Override public void onHide() { states.add("hide"); }
        };
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);

        new BitmapLoadCallback(activity, listener).onSuccess(bitmap);
        new BitmapLoadCallback(activity, listener).onSuccess(null);
        new BitmapLoadObserver(new BitmapLoadCallback(activity, listener)).onError(new RuntimeException());

        assertEquals(List.of("show", "hide", "hide"), states);
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertEquals(4, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }
}
