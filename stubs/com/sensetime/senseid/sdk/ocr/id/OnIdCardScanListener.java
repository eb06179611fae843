// Stand-in for SenseID ID card OCR's listener (the SDK is not served).
package com.sensetime.senseid.sdk.ocr.id;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

public interface OnIdCardScanListener {
    void onError(String message, ResultCode resultCode);

    void onOnlineCheckBegin();

    /** One side of a both-sides scan is done. */
    void onOneSideSuccess(IdCardInfo info);

    void onSuccess(String message, IdCardInfo info);
}
