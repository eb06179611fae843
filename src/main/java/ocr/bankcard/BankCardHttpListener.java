/*
 * Handles the HTTP reply to one online bank card check for the library it was built with. The
 * library's finished flag is checked first: a finished library drops the reply, and otherwise
 * finish() is called before any handling. A non-OK code is reported as an error. For an OK reply,
 * the encrypted_json value is decrypted, merged into the request's BankCardContent and reported as
 * a BankCardInfo. BankCardScanLibrary.onNetworkFinished repeats the same steps.
 */
package ocr.bankcard;

import android.util.JsonReader;

import com.sensetime.senseid.sdk.ocr.bank.BankCardInfo;
import com.sensetime.senseid.sdk.ocr.bank.OnBankCardScanListener;
import com.sensetime.senseid.sdk.ocr.common.network.HttpListener;
import com.sensetime.senseid.sdk.ocr.common.network.HttpResult;
import com.sensetime.senseid.sdk.ocr.common.type.AbstractContentType;
import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

import java.io.IOException;
import java.io.StringReader;

import ocr.service.util.ContentCipher;

public class BankCardHttpListener implements HttpListener {

    public final BankCardScanLibrary library;

    public BankCardHttpListener(BankCardScanLibrary library) {
        this.library = library;
    }

    @Override
    public void onFinished(HttpResult httpResult) {
        AbstractContentType contentType = httpResult.getContentType();
        // Checked before the result code, so a dropped reply gets no callback even when it carries
        // an error.
        if (library.finished) {
            return;
        } else {
            library.finish();
        }
        // Passed to every callback below so the caller can tie it to the server request.
        String requestId = httpResult.getHeaderField("x-request-id");
        if (httpResult.getResultCode() != ResultCode.OK) {
            final OnBankCardScanListener listener = library.listener;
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
                            // Decrypts with the same API key and first half of the secret that
                            // generateContentJson encrypted with.
                            String decryptedContent =
                                    ContentCipher.decrypt(
                                            library.mApiKey,
                                            library.mApiSecret.substring(0, library.mApiSecret.length() / 2),
                                            encryptedContent);
                            // Overwrites only the fields present in the decrypted JSON; the others
                            // keep their local values.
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
                final OnBankCardScanListener listener = library.listener;
                if (listener != null) {
                    listener.onError(requestId, ResultCode.STID_E_SERVER_ACCESS);
                }
                // Returning here means no success callback follows this error.
                return;
            } finally {
                try {
                    // Close errors are ignored so they cannot replace the outcome above.
                    reader.close();
                } catch (IOException e) { }
            }
            // Built only after the whole reply has been read and merged.
            BankCardInfo parsedResult = new BankCardInfo(card);
            final OnBankCardScanListener listener = library.listener;
            if (listener != null) {
                listener.onSuccess(requestId, parsedResult);
            }
        }
    }
}
