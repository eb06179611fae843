/*
 * Process-wide bank card service. The holder class creates the single instance on the first
 * getInstance call, and the base class runs its tasks on one thread against a BankCardScanLibrary
 * made from getLibraryClass. Each static libraryFor method returns that same library to the task
 * classes. frameBuffer carries scan input and listener carries the callback target.
 */
package ocr.bankcard;

import com.sensetime.senseid.sdk.ocr.AbstractOcrLibrary;
import com.sensetime.senseid.sdk.ocr.bank.OnBankCardScanListener;

import java.nio.ByteBuffer;

import ocr.service.AbstractOcrService;

public final class BankCardService extends AbstractOcrService<BankCardScanLibrary> {

    /**
     * ScanTask calls array() when it runs, so the buffer needs an accessible backing array, and
     * its contents at that moment are what gets scanned.
     */
    public ByteBuffer frameBuffer;

    public boolean online;

    public OnBankCardScanListener listener;

    private BankCardService() {}

    public static BankCardService getInstance() {
        return Holder.INSTANCE;
    }

    public static AbstractOcrLibrary libraryForInit(BankCardService service) {
        return service.getLibrary();
    }
    public static AbstractOcrLibrary libraryForScan(BankCardService service) {
        return service.getLibrary();
    }
    public static AbstractOcrLibrary libraryForReset(BankCardService service) {
        return service.getLibrary();
    }

    public static AbstractOcrLibrary libraryForTimeout(BankCardService service) {
        return service.getLibrary();
    }

    public static AbstractOcrLibrary libraryForValue(BankCardService service) {
        return service.getLibrary();
    }

    public static AbstractOcrLibrary libraryForFinish(BankCardService service) {
        return service.getLibrary();
    }

    /**
     * Singleton holder
     */
    public static class Holder {
        public static final BankCardService INSTANCE = new BankCardService();
    }

    @Override
    public Class<BankCardScanLibrary> getLibraryClass() {
        return BankCardScanLibrary.class;
    }

}
