/*
 * Runnable posted by MainThreadBankCardListener.onSuccess. When run, it hands the stored request
 * id and card info to the wrapped listener's onSuccess.
 */
package ocr.bankcard;

import com.sensetime.senseid.sdk.ocr.bank.BankCardInfo;

public class SuccessCallbackTask implements Runnable {

    public final MainThreadBankCardListener owner;
    public final String message;
    public final BankCardInfo info;

    public SuccessCallbackTask(MainThreadBankCardListener owner, String message, BankCardInfo info) {
        this.owner = owner;
        this.message = message;
        this.info = info;
    }

    @Override
    public void run() {
        owner.delegate.onSuccess(message, info);
    }
}
