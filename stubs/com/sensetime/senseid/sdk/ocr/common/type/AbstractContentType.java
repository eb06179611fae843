// Stand-in for SenseID OCR's online-check content base (the SDK is not served).
package com.sensetime.senseid.sdk.ocr.common.type;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One scan's content; a subclass writes what the online check uploads.
 */
public abstract class AbstractContentType {

    /**
     * The fields every upload carries: the device it was scanned on.
     */
    protected JSONObject generateCommonContentJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", "android");
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("device", Build.MODEL);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public abstract JSONObject generateContentJson(Context context, String apiKey, String apiSecret, String imageFolder,
                                                   String orderId, String requestId, long finishTime, int scanCount,
                                                   String sdkVersion);
}
