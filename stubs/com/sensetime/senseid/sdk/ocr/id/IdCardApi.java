// Stand-in for SenseID ID card OCR's entry point (not served; its recogniser is proprietary): keeps each side's image from a frame.
package com.sensetime.senseid.sdk.ocr.id;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.sensetime.senseid.sdk.ocr.ImageResult;
import com.sensetime.senseid.sdk.ocr.common.type.Size;
import com.sensetime.senseid.sdk.ocr.common.util.ImageUtil;

public final class IdCardApi {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static OnIdCardScanListener listener;
    private static int side = 1;
    private static IdCardInfo info;

    private IdCardApi() {
    }

    public static void init(String licensePath, String modelPath, String apiKey, String apiSecret,
                            OnIdCardScanListener scanListener) {
        listener = scanListener;
    }

    /**
     * side: 1 front, 2 back, 0 both (front first). Mode and flags choose what the recogniser reads,
     * which the stand-in does not do. Starts a new scan.
     */
    public static void setScanOptions(int cardSide, int scanMode, int requiredFlags) {
        side = cardSide;
        info = new IdCardInfo(cardSide);
    }

    /**
     * Each frame gives the scan region's image to the side being scanned; listeners are answered
     * on the main thread, and frames after the last side are ignored.
     */
    public static void inputScanImage(Context context, byte[] image, Size size, Rect rect, int rotation) {
        final IdCardInfo scanned = info;
        final OnIdCardScanListener target = listener;
        if (scanned == null || target == null) {
            return;
        }
        ImageResult region = ImageResult.fromNv21(image, size, rect, null);
        boolean frontDone = side == 0 && scanned.getFrontImage() != null;
        scanned.setImage(side == 2 || frontDone ? 2 : 1,
                ImageUtil.bgrToBitmap(region.getImageColors(), region.getImageWidth(), region.getImageHeight()));
        if (side == 0 && !frontDone) {
            mainHandler.post(() -> target.onOneSideSuccess(scanned));
            return;
        }
        info = null;
        mainHandler.post(() -> target.onSuccess(null, scanned));
    }
}
