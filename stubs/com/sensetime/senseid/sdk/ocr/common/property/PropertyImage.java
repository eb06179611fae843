// Stand-in for SenseID OCR's upload image property (the SDK is not served).
package com.sensetime.senseid.sdk.ocr.common.property;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public final class PropertyImage {
    private PropertyImage() {
    }

    /**
     * The bitmap as JPEG of the given quality in Base64, the form the online check uploads. The
     * stand-in keeps no copy, so folder, ids, name and the keep flag are not used.
     */
    public static String encodeBitmap(Context context, String imageFolder, String orderId, String requestId,
                                      String name, Bitmap bitmap, int quality, boolean keep) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
