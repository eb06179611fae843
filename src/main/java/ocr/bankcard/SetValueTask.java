/*
 * Passes the value to the library's setValue when run, which hands it straight to the base class.
 */
package ocr.bankcard;

public class SetValueTask implements Runnable {

    public final BankCardService service;
    public final int value;

    public SetValueTask(BankCardService service, int value) {
        this.service = service;
        this.value = value;
    }

    @Override
    public void run() {
        ((BankCardScanLibrary) BankCardService.libraryForValue(service)).setValue(value);
    }
}
