// Stand-in for SenseID OCR's engine (not served; its recogniser is native and proprietary): no licence can be verified here, so it never gets a handle.
package com.sensetime.senseid.sdk.ocr;

import android.graphics.Rect;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.common.type.Size;

import java.io.File;

/**
 * The engine a library drives. createHandle always refuses the licence, so nothing is read.
 */
public abstract class AbstractOcrLibrary {

    /** STID_E_LICENSE_FILE_NOT_FOUND without the file, else STID_E_LICENSE_INVALID. */
    protected ResultCode createHandle(String licensePath, String modelPath) {
        return new File(licensePath).isFile() ? ResultCode.STID_E_LICENSE_INVALID : ResultCode.STID_E_LICENSE_FILE_NOT_FOUND;
    }

    /** Without a handle nothing is read: null. */
    protected Result recognize(byte[] nv21, Size size, Rect rect, int rotation) {
        return null;
    }

    /** Without a handle there is no scanned image: null. */
    protected ImageResult getImage() {
        return null;
    }

    /** Releases the handle; there is none without a licence. */
    public void d() {
    }
}
