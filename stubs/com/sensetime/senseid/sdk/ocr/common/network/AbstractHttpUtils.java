// Stand-in for SenseID OCR's online-check client base (the SDK is not served).
package com.sensetime.senseid.sdk.ocr.common.network;

public abstract class AbstractHttpUtils {

    /** The stand-in answers at once, so no request is under way to cancel. */
    public void cancel() {
    }
}
