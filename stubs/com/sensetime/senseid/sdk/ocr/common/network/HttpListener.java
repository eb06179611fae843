// Stand-in for SenseID OCR's online-check listener (the SDK is not served).
package com.sensetime.senseid.sdk.ocr.common.network;

public interface HttpListener {
    void onFinished(HttpResult httpResult);
}
