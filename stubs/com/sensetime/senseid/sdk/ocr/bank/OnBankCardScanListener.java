// Stand-in for SenseID bank card OCR's listener (the SDK is not served).
package com.sensetime.senseid.sdk.ocr.bank;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

public interface OnBankCardScanListener {
    void onError(String requestId, ResultCode resultCode);

    void onOnlineCheckBegin();

    void onSuccess(String requestId, BankCardInfo info);
}
