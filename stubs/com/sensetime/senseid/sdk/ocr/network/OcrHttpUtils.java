// Stand-in for SenseTime's OCR cloud check (not served; a proprietary service): answers from the content it was given.
package com.sensetime.senseid.sdk.ocr.network;

import android.content.Context;

import com.sensetime.senseid.sdk.ocr.common.network.AbstractHttpUtils;
import com.sensetime.senseid.sdk.ocr.common.network.HttpListener;
import com.sensetime.senseid.sdk.ocr.common.network.HttpResult;
import com.sensetime.senseid.sdk.ocr.common.type.AbstractContentType;
import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

public class OcrHttpUtils extends AbstractHttpUtils {

    /**
     * Sends the content off the calling thread. The check confirms the encrypted result it was
     * sent, so it answers that result; content without one gets STID_E_SERVER_ACCESS.
     */
    public void a(final Context context, final String apiKey, final String apiSecret, String apiVersion,
                  final String product, final String sdkVersion, final AbstractContentType content,
                  final long finishTime, final int scanCount, final String imageFolder, final HttpListener listener) {
        cancelled = false;
        new Thread(() -> {
            String requestId = UUID.randomUUID().toString();
            JSONObject sent = content.generateContentJson(context, apiKey, apiSecret, imageFolder, product,
                    requestId, finishTime, scanCount, sdkVersion);
            Map<String, String> headers = Collections.singletonMap("x-request-id", requestId);
            HttpResult result = new HttpResult(ResultCode.STID_E_SERVER_ACCESS, "", headers, content);
            if (sent.has("encrypted_json")) {
                try {
                    String answer = new JSONObject().put("encrypted_json", sent.getString("encrypted_json")).toString();
                    result = new HttpResult(ResultCode.OK, answer, headers, content);
                } catch (JSONException ignored) {
                }
            }
            if (!cancelled) {
                listener.onFinished(result);
            }
        }, "OcrHttp").start();
    }
}
