package ocr.service.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Process-wide holder of the main-thread handler that library callbacks are posted to.
 */
public final class UiDispatcher {

    public final Handler handler = new Handler(Looper.getMainLooper());

    private UiDispatcher() {
    }

    public static UiDispatcher getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final UiDispatcher INSTANCE = new UiDispatcher();
    }
}
