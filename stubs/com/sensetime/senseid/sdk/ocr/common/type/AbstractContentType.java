// Stand-in for SenseID OCR's online-check content base (the SDK is not served).
package com.sensetime.senseid.sdk.ocr.common.type;

import android.content.Context;

import org.json.JSONObject;

/**
 * One scan's content; a subclass writes what the online check uploads.
 */
public abstract class AbstractContentType {

    /** The fields every upload carries; the stand-in adds none. */
    protected JSONObject generateCommonContentJson() {
        return new JSONObject();
    }

    public abstract JSONObject generateContentJson(Context context, String apiKey, String apiSecret, String imageFolder,
                                                   String orderId, String requestId, long finishTime, int scanCount,
                                                   String sdkVersion);
}
