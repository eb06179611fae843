/*
 * Posted by MainThreadBankCardListener.onOnlineCheckBegin; running it forwards the call to the
 * wrapped listener.
 */
package ocr.bankcard;

public class OnlineCheckBeginTask implements Runnable {
    public final MainThreadBankCardListener owner;

    public OnlineCheckBeginTask(MainThreadBankCardListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.delegate.onOnlineCheckBegin();
    }
}
