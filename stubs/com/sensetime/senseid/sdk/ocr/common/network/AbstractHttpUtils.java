// Stand-in for SenseID OCR's online-check client base (the SDK is not served).
package com.sensetime.senseid.sdk.ocr.common.network;

public abstract class AbstractHttpUtils {
    protected volatile boolean cancelled;

    /** A request under way then answers nobody. */
    public void cancel() {
        cancelled = true;
    }
}
