// Stand-in for SenseID ID card OCR's entry point (not served): no licence can be verified here, so init always refuses it and no frame is read.
package com.sensetime.senseid.sdk.ocr.id;

import android.content.Context;
import android.graphics.Rect;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.common.type.Size;

import java.io.File;

public final class IdCardApi {
    private IdCardApi() {
    }

    /**
     * The listener hears the refusal: STID_E_LICENSE_FILE_NOT_FOUND without the file, else
     * STID_E_LICENSE_INVALID.
     */
    public static void init(String licensePath, String modelPath, String apiKey, String apiSecret,
                            OnIdCardScanListener scanListener) {
        scanListener.onError(null, new File(licensePath).isFile()
                ? ResultCode.STID_E_LICENSE_INVALID : ResultCode.STID_E_LICENSE_FILE_NOT_FOUND);
    }

    public static void setScanOptions(int cardSide, int scanMode, int requiredFlags) {
    }

    /** Without a licence the frame is not read. */
    public static void inputScanImage(Context context, byte[] image, Size size, Rect rect, int rotation) {
    }
}
