// Stand-in for SenseID OCR's engine (not served; its recogniser is native and proprietary): reads brightness, not text.
package com.sensetime.senseid.sdk.ocr;

import android.graphics.Rect;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.common.type.Size;

/**
 * The engine a library drives. The stand-in needs no licence or model and ignores the rotation:
 * it reads a card number from the scan region's middle band, one digit for each of 16 equal
 * columns from its mean brightness (0-25 is 0, 26-51 is 1, ... 230-255 is 9).
 */
public abstract class AbstractOcrLibrary {
    private ImageResult image;

    protected ResultCode createHandle(String licensePath, String modelPath) {
        return ResultCode.OK;
    }

    /**
     * The fields read from the frame, or null when the band is all dark (no card in view).
     */
    protected Result recognize(byte[] nv21, Size size, Rect rect, int rotation) {
        ImageResult region = ImageResult.fromNv21(nv21, size, rect, null);
        int width = region.getImageWidth();
        int height = region.getImageHeight();
        int top = height / 3;
        int bottom = Math.max(top + 1, 2 * height / 3);
        image = new ImageResult(region.getImageColors(), width, height,
                "{\"card_number\":[0," + top + "," + width + "," + bottom + "]}");
        StringBuilder number = new StringBuilder();
        boolean seen = false;
        for (int column = 0; column < 16; column++) {
            int left = column * width / 16;
            int right = Math.max(left + 1, (column + 1) * width / 16);
            long sum = 0;
            for (int y = top; y < bottom; y++) {
                for (int x = left; x < right; x++) {
                    sum += region.getImageColors()[3 * (y * width + x)] & 0xff;
                }
            }
            int digit = (int) (sum * 10 / (256L * (bottom - top) * (right - left)));
            seen |= digit > 0;
            number.append(digit);
        }
        return seen ? new Result("{\"card_number\":\"" + number + "\"}") : null;
    }

    /** The scan region of the last frame, with the rect of what was read. */
    protected ImageResult getImage() {
        return image;
    }

    /** Drops the engine's state. */
    public void d() {
        image = null;
    }
}
