// Stand-in for SenseID bank card OCR's entry point (the SDK is not served): hands on to the project's BankCardService.
package com.sensetime.senseid.sdk.ocr.bank;

import android.content.Context;
import android.graphics.Rect;

import com.sensetime.senseid.sdk.ocr.common.type.Size;

import java.nio.ByteBuffer;

import ocr.bankcard.BankCardService;
import ocr.bankcard.InitTask;
import ocr.bankcard.MainThreadBankCardListener;
import ocr.bankcard.ScanTask;

public final class BankCardApi {
    private BankCardApi() {
    }

    /**
     * Starts a service thread with a new library; the listener is answered on the main thread.
     */
    public static void init(String licensePath, String modelPath, String apiKey, String apiSecret,
                            OnBankCardScanListener listener) {
        BankCardService service = BankCardService.getInstance();
        service.listener = new MainThreadBankCardListener(listener);
        service.initExecutor();
        service.submit("init", new InitTask(service, licensePath, modelPath, apiKey, apiSecret));
    }

    /**
     * Frames arriving while one is scanned are dropped.
     */
    public static void inputScanImage(Context context, byte[] image, Size size, Rect rect, int rotation) {
        BankCardService service = BankCardService.getInstance();
        if (service.executor == null || service.isPending("scan")) {
            return;
        }
        service.frameBuffer = ByteBuffer.wrap(image.clone());
        service.submit("scan", new ScanTask(service, context, size, rect, rotation));
    }

    public static void release() {
        BankCardService service = BankCardService.getInstance();
        if (service.executor != null && !service.executor.isShutdown()) {
            service.release();
        }
    }
}
