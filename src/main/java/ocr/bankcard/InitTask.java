/*
 * Gives the library the service's listener and the keys, then calls init with the request id and
 * access token. A successful init ends silently. A missing key or secret, or a failed init, is
 * reported to the listener with no request id.
 */
package ocr.bankcard;

import android.text.TextUtils;

import com.sensetime.senseid.sdk.ocr.bank.OnBankCardScanListener;
import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

public class InitTask implements Runnable {
    public final BankCardService service;
    public final String requestId;
    public final String accessToken;
    public final String apiKey;
    public final String apiSecret;
    public InitTask(BankCardService service, String requestId, String accessToken, String apiKey, String apiSecret) {
        this.service = service;
        this.requestId = requestId;
        this.accessToken = accessToken;
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
    }
    @Override
    public void run() {
        BankCardScanLibrary library = (BankCardScanLibrary) BankCardService.libraryForInit(service);
        // Copied before the key check so both error paths report to it.
        library.listener = service.listener;
        ResultCode code;
        OnBankCardScanListener listener;
        // Both key and secret must be non-empty; otherwise init is never called.
        if (!TextUtils.isEmpty(apiKey) && !TextUtils.isEmpty(apiSecret)) {
            library.mApiKey = apiKey;
            library.mApiSecret = apiSecret;
            code = library.init(requestId, accessToken);
            if (code == ResultCode.OK) {
                return;
            }
            listener = library.listener;
        } else {
            listener = library.listener;
            code = ResultCode.STID_E_API_KEY_INVALID;
        }
        listener.onError(null, code);
    }
}
