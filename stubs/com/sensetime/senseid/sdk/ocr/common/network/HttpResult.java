// Stand-in for SenseID OCR's online-check answer (the SDK is not served).
package com.sensetime.senseid.sdk.ocr.common.network;

import com.sensetime.senseid.sdk.ocr.common.type.AbstractContentType;
import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

import java.util.Map;

public class HttpResult {
    private final ResultCode resultCode;
    private final String resultData;
    private final Map<String, String> headers;
    private final AbstractContentType contentType;

    public HttpResult(ResultCode resultCode, String resultData, Map<String, String> headers, AbstractContentType contentType) {
        this.resultCode = resultCode;
        this.resultData = resultData;
        this.headers = headers;
        this.contentType = contentType;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public String getResultData() {
        return resultData;
    }

    public String getHeaderField(String name) {
        return headers.get(name);
    }

    /** The content that was sent. */
    public AbstractContentType getContentType() {
        return contentType;
    }
}
