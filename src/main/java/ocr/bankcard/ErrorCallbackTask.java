/*
 * Runnable posted by MainThreadBankCardListener.onError. When the handler runs it, it passes the
 * stored request id and code to the wrapped listener's onError.
 */
package ocr.bankcard;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

public class ErrorCallbackTask implements Runnable {

    public final MainThreadBankCardListener owner;
    public final String message;
    public final ResultCode code;

    public ErrorCallbackTask(MainThreadBankCardListener owner, String message, ResultCode code) {
        this.owner = owner;
        this.message = message;
        this.code = code;
    }
    @Override
    public void run() {
        owner.delegate.onError(message, code);
    }
}
