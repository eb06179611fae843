// Stand-in for SenseID OCR's image result (the SDK is not served).
package com.sensetime.senseid.sdk.ocr;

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
