/*
 * Calls finish() on the service's library when run; the cast holds because the service's library
 * class is BankCardScanLibrary.
 */
package ocr.bankcard;

public class FinishTask implements Runnable {
    public final BankCardService service;
    public FinishTask(BankCardService service) {
        this.service = service;
    }
    @Override
    public void run() {
        ((BankCardScanLibrary) BankCardService.libraryForFinish(service)).finish();
    }
}
