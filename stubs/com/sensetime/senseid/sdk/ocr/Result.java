// Stand-in for SenseID OCR's recognition result (the SDK is not served).
package com.sensetime.senseid.sdk.ocr;

public class Result {
    private final String jsonData;

    public Result(String jsonData) {
        this.jsonData = jsonData;
    }

    /** The fields read, as a JSON object. */
    public String getJsonData() {
        return jsonData;
    }
}
