/*
 * Applies the timeout to the library when run; a negative value goes through the library's fail
 * path, which also tears the library down.
 */
package ocr.bankcard;

public class SetTimeoutTask implements Runnable {

    public final BankCardService service;
    public final long timeout;

    public SetTimeoutTask(BankCardService service, long timeout) {
        this.service = service;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        ((BankCardScanLibrary) BankCardService.libraryForTimeout(service)).setTimeout(timeout);
    }
}
