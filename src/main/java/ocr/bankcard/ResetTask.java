/*
 * Clears the library's running flag and cancels its pending HTTP request; finished and the
 * listener are left unchanged.
 */
package ocr.bankcard;

public class ResetTask implements Runnable {
    public final BankCardService service;
    public ResetTask(BankCardService service) {
        this.service = service;
    }
    @Override
    public void run() {
        BankCardScanLibrary library = (BankCardScanLibrary) BankCardService.libraryForReset(service);
        library.running = false;
        library.httpUtils.cancel();
    }
}
