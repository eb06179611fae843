// Stand-in for SenseID OCR's image result (the SDK is not served).
package com.sensetime.senseid.sdk.ocr;

import android.graphics.Rect;

import com.sensetime.senseid.sdk.ocr.common.type.Size;

public class ImageResult {
    private final byte[] imageColors;
    private final int imageWidth;
    private final int imageHeight;
    private final String jsonRect;

    public ImageResult(byte[] imageColors, int imageWidth, int imageHeight, String jsonRect) {
        this.imageColors = imageColors;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.jsonRect = jsonRect;
    }

    /**
     * The rect of an NV21 frame, clipped to it (the whole frame when nothing is left), in gray as
     * blue, green, red bytes.
     */
    public static ImageResult fromNv21(byte[] nv21, Size size, Rect rect, String jsonRect) {
        Rect crop = new Rect(rect);
        if (!crop.intersect(0, 0, size.getWidth(), size.getHeight())) {
            crop.set(0, 0, size.getWidth(), size.getHeight());
        }
        byte[] bgr = new byte[crop.width() * crop.height() * 3];
        int i = 0;
        for (int y = crop.top; y < crop.bottom; y++) {
            for (int x = crop.left; x < crop.right; x++) {
                byte luma = nv21[y * size.getWidth() + x];
                bgr[i++] = luma;
                bgr[i++] = luma;
                bgr[i++] = luma;
            }
        }
        return new ImageResult(bgr, crop.width(), crop.height(), jsonRect);
    }

    public byte[] getImageColors() {
        return imageColors;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    /** Rects of the fields read, by field name, each as [left, top, right, bottom]. */
    public String getJsonRect() {
        return jsonRect;
    }
}
