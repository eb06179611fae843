/*
 * Bank card scan library that runs one online check per session. requestOnline builds a
 * BankCardContent from the local result, signals the start, and passes the content to httpUtils.a
 * together with a BankCardHttpListener bound to this instance. Replies come back through that
 * listener or through onNetworkFinished, which applies the same steps. The finished, running,
 * timeout and key fields are inherited. fail and d drop the listener, so callbacks stop after a
 * failure or a teardown.
 */
package ocr.bankcard;

import android.content.Context;
import android.util.JsonReader;

import com.sensetime.senseid.sdk.ocr.ImageResult;
import com.sensetime.senseid.sdk.ocr.Result;
import com.sensetime.senseid.sdk.ocr.bank.BankCardInfo;
import com.sensetime.senseid.sdk.ocr.bank.OnBankCardScanListener;
import com.sensetime.senseid.sdk.ocr.common.network.AbstractHttpUtils;
import com.sensetime.senseid.sdk.ocr.common.network.HttpResult;
import com.sensetime.senseid.sdk.ocr.common.type.AbstractContentType;
import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.network.OcrHttpUtils;

import java.io.IOException;
import java.io.StringReader;

import ocr.service.util.ContentCipher;

public final class BankCardScanLibrary extends BaseScanLibrary {

    /**
     * One HTTP helper per library; d() and ResetTask cancel it.
     */
    public final OcrHttpUtils httpUtils = new OcrHttpUtils();

    /**
     * Set by InitTask from the service and cleared by d(); every use in this class checks it for
     * null.
     */
    public OnBankCardScanListener listener;

    public BankCardScanLibrary() {
        super();
    }

    @Override
    public void setValue(int value) {
        super.setValue(value);
    }

    /**
     * A negative value goes through fail(), which reports STID_E_INVALID_ARGUMENTS and runs d().
     * Values of 0 and above are stored, for example 0 or 5000.
     */
    public void setTimeout(long timeout) {
        if (timeout < 0) {
            fail(ResultCode.STID_E_INVALID_ARGUMENTS);
        } else {
            this.timeout = timeout;
        }
    }

    @Override
    public void requestOnline(Context context, long finishTime, Result result, ImageResult rawImageResult, ImageResult imageResult) {
        if (finished) {
            return;
        } else {
            // running is cleared before the content is built, even if building it then throws.
            running = false;
        }

        // A parse error in the local result throws here, before onOnlineCheckBegin, and this
        // method does not catch it.
        BankCardContent content = new BankCardContent(result, rawImageResult, imageResult);

        if (listener != null) {
            listener.onOnlineCheckBegin();
        }
        httpUtils.a(context, mApiKey, mApiSecret,
                "1.0.0",
                "senseid_card_ocr",
                "6.7.0",
                content, finishTime, 1, "bankcard",
                new BankCardHttpListener(this));
    }

    /**
     * The error carries no request id. d() then drops the listener, so nothing more is reported
     * after this call.
     */
    @Override
    public void fail(ResultCode resultCode) {
        if (listener != null) {
            listener.onError(null, resultCode);
        }
        d();
    }

    /**
     * Only reads finished and reports STID_E_TIMEOUT. It neither finishes nor tears down the
     * library, and it does not use its arguments.
     */
    @Override
    public void checkTimeout(Context context, long finishTime, Result originResult, ImageResult originImageResult, ImageResult imageResult) {
        if (!finished) {
            if (listener != null) {
                listener.onError(null, ResultCode.STID_E_TIMEOUT);
            }
        }
    }

    @Override
    public void d() {
        // The base teardown runs first, then the pending request is cancelled and the listener
        // dropped.
        super.d();
        httpUtils.cancel();
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public AbstractHttpUtils getHttpUtils() {
        return httpUtils;
    }

    @Override
    public String getLibraryVersion() {
        return null;
    }

    @Override
    public void notifyNetworkBegin() {
        if (listener != null) {
            listener.onOnlineCheckBegin();
        }
    }

    /**
     * Same handling as BankCardHttpListener.onFinished, except that the content comes in as an
     * argument instead of from the result, and the listener field is read again at each use. An OK
     * result with another content type gets no callback. A reply that fails to parse or decrypt is
     * reported as STID_E_SERVER_ACCESS.
     */
    @Override
    public void onNetworkFinished(HttpResult httpResult, AbstractContentType contentType) {
        if (finished) {
            return;
        } else {
            finish();
        }
        String requestId = httpResult.getHeaderField("x-request-id");

        if (httpResult.getResultCode() != ResultCode.OK) {
            if (listener != null) {
                listener.onError(requestId, httpResult.getResultCode());
            }
        } else if (contentType instanceof BankCardContent) {
            BankCardContent card = ((BankCardContent) contentType);
            JsonReader reader = new JsonReader(new StringReader(httpResult.getResultData()));
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    switch (name) {
                        case "encrypted_json":
                            String encryptedContent = reader.nextString();
                            String decryptedContent =
                                    ContentCipher.decrypt(
                                            mApiKey,
                                            mApiSecret.substring(0, mApiSecret.length() / 2),
                                            encryptedContent);
                            card.parseJson(decryptedContent);
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
            } catch (Exception e) {
                // A reply that can't be read or decrypted is an error, not a card.
                if (listener != null) {
                    listener.onError(requestId, ResultCode.STID_E_SERVER_ACCESS);
                }
                return;
            } finally {
                try {
                    reader.close();
                } catch (IOException e) { }
            }
            BankCardInfo parsedResult = new BankCardInfo(card);
            if (listener != null) {
                listener.onSuccess(requestId, parsedResult);
            }
        }
    }
}
