package io.kyoto.linkface.motion.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastHelper {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ToastHelper() {
    }

    /**
     * A short toast, shown from the main thread whichever thread calls.
     */
    public static void show(final Context context, final String text) {
        mainHandler.post(() -> Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show());
    }
}
