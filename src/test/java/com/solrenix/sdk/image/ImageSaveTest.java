/*
 * Checks that BitmapLoadCallback reports onNotSaved when it is given no bitmap, and that an error
 * reaching BitmapLoadObserver is forwarded the same way. In both cases nothing must be written to
 * the public Pictures directory.
 */
package com.solrenix.sdk.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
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

    /** No image, or a failed load, reports onNotSaved and saves nothing. */
    @Test
    public void noImageIsNotSaved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> states = new ArrayList<>();
        LoadStateListener listener = new LoadStateListener() {
            @Override public void onSaved() { states.add("saved"); }
            @Override public void onNotSaved() { states.add("not saved"); }
        };
        // A null bitmap counts as not saved.
        new BitmapLoadCallback(activity, listener).onSuccess(null);
        // The observer's error is turned into the wrapped callback's onNotSaved.
        new BitmapLoadObserver(new BitmapLoadCallback(activity, listener)).onError(new RuntimeException());

        assertEquals(List.of("not saved", "not saved"), states);
        // listFiles returns null when the directory does not exist, so either null or an empty
        // array passes.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(saved == null || saved.length == 0);
    }
}
