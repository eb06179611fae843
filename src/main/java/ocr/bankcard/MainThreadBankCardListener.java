/*
 * Wraps a listener so each callback is posted to the UiDispatcher handler as a task and returns at
 * once. The delegate then runs later, on that handler's thread, with the arguments captured when
 * the task was posted.
 */
package ocr.bankcard;

import com.sensetime.senseid.sdk.ocr.bank.BankCardInfo;
import com.sensetime.senseid.sdk.ocr.bank.OnBankCardScanListener;
import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

import ocr.service.util.UiDispatcher;

public class MainThreadBankCardListener implements OnBankCardScanListener {

    public final OnBankCardScanListener delegate;

    public MainThreadBankCardListener(OnBankCardScanListener listener) {
        this.delegate = listener;
    }

    @Override
    public void onError(String requestId, ResultCode resultCode) {
        UiDispatcher.getInstance().handler.post(new ErrorCallbackTask(this, requestId, resultCode));
    }

    @Override
    public void onOnlineCheckBegin() {
        UiDispatcher.getInstance().handler.post(new OnlineCheckBeginTask(this));
    }

    @Override
    public void onSuccess(String requestId, BankCardInfo bankCardInfo) {
        UiDispatcher.getInstance().handler.post(new SuccessCallbackTask(this, requestId, bankCardInfo));
    }
}
