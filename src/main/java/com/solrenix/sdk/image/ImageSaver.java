package com.solrenix.sdk.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.solrenix.sdk.common.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes bitmaps into the public Pictures folder, where the gallery finds them.
 */
final class ImageSaver {
    private ImageSaver() {
    }

    /**
     * Saves the bitmap as a JPEG and has the media scanner index it. False for a null bitmap or a
     * failed write.
     */
    static boolean saveBitmapToGallery(Activity activity, Bitmap bitmap) {
        if (activity == null || bitmap == null) {
            return false;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }
        MediaScannerConnection.scanFile(activity.getApplicationContext(),
                new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return true;
    }
}
