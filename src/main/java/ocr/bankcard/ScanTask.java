/*
 * Runs one scan on the service's library, using the frame in frameBuffer and the size, crop
 * rectangle and rotation captured at construction.
 */
package ocr.bankcard;

import android.content.Context;
import android.graphics.Rect;

import com.sensetime.senseid.sdk.ocr.common.type.Size;

public class ScanTask implements Runnable {

    public final BankCardService service;
    public final Context context;
    public final Size size;
    public final Rect rect;
    public final int rotation;

    /**
     * Only the frame is read later: frameBuffer is fetched when the task runs, so a buffer that is
     * replaced or refilled before then is what gets scanned.
     */
    public ScanTask(BankCardService service, Context context, Size size, Rect rect, int rotation) {
        this.service = service;
        this.context = context;
        this.size = size;
        this.rect = rect;
        this.rotation = rotation;
    }

    @Override
    public void run() {
        ((BankCardScanLibrary) BankCardService.libraryForScan(service)).scan(
                context, service.frameBuffer.array(), size, rect, rotation
        );
    }
}
