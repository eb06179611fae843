package com.solrenix.sdk.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.solrenix.sdk.R;
import com.solrenix.sdk.core.file.CommonUtils;
import com.solrenix.sdk.codec.UrlUtils;
import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.permission.PermissionManager;
import com.solrenix.sdk.permission.PermissionOptions;
import com.solrenix.sdk.task.Tasks;
import com.solrenix.sdk.dialog2.DialogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Saves an image from a URL to the album: permission first, then a confirm dialog, then a
 * background download. Bitmaps are written into the public Pictures folder, where the gallery
 * finds them.
 */
public final class ImageSaver {
    private static final Map<String, String> labels = new SaveLabelMap();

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

    /**
     * This is a blocking network call, so keep it off the main thread. It returns null on I/O
     * failure or when the data cannot be decoded as an image.
     */
    public static Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void loadBitmapAsync(String url, ImageLoadCallback callback) {
        Tasks.create(new BitmapLoadTask(url)).subscribe(new BitmapLoadObserver(callback));
    }

    public static void requestSavePermission(Activity activity, String path, LoadStateListener callback) {
        Map<String, String[]> permissions = new HashMap<>();
        permissions.put("android.permission.WRITE_EXTERNAL_STORAGE", new String[]{activity.getString(R.string.permission_of_storage), activity.getString(R.string.permission_path_normal)});
        PermissionManager manager = PermissionManager.getInstance(activity);
        PermissionOptions.PermissionOptionsBuilder builder = new PermissionOptions.PermissionOptionsBuilder();
        builder.setPermissions(permissions);
        manager.request(builder.build(), new SavePermissionCallback(activity, path, callback));
    }

    /**
     * Invalid input ends at onNotSaved without a dialog: no activity, a blank path, or a path that
     * is not a URL. Any option picked starts the download, since there is only one.
     */
    static void saveToAlbum(Activity activity, String path, LoadStateListener callback) {
        if (activity == null || CommonUtils.isBlank(path) || !UrlUtils.isUrl(path)) {
            callback.onNotSaved();
        } else {
            DialogUtils.showOptionsDialog(activity, labels, (id, label) -> loadBitmapAsync(path, new BitmapLoadCallback(activity, callback)));
        }
    }
}
