// Stand-in for SenseTime's OCR cloud check (not served; a proprietary service that can't be reached from here).
package com.sensetime.senseid.sdk.ocr.network;

import android.content.Context;

import com.sensetime.senseid.sdk.ocr.common.network.AbstractHttpUtils;
import com.sensetime.senseid.sdk.ocr.common.network.HttpListener;
import com.sensetime.senseid.sdk.ocr.common.network.HttpResult;
import com.sensetime.senseid.sdk.ocr.common.type.AbstractContentType;
import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

import java.util.Collections;

public class OcrHttpUtils extends AbstractHttpUtils {

    /**
     * The service can't be reached: the listener hears STID_E_SERVER_ACCESS at once.
     */
    public void a(Context context, String apiKey, String apiSecret, String apiVersion, String product,
                  String sdkVersion, AbstractContentType content, long finishTime, int scanCount,
                  String imageFolder, HttpListener listener) {
        listener.onFinished(new HttpResult(ResultCode.STID_E_SERVER_ACCESS, "", Collections.emptyMap(), content));
    }
}
