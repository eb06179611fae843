package com.solrenix.sdk.crash;

/**
 * Puts a handler before the process's default uncaught-exception handler, which still runs after it.
 */
public final class CrashHandler {
    private static Thread.UncaughtExceptionHandler previous;
    private static boolean registered;

    private CrashHandler() {
    }

    public static synchronized void register(final Thread.UncaughtExceptionHandler handler) {
        unregister();
        previous = Thread.getDefaultUncaughtExceptionHandler();
        final Thread.UncaughtExceptionHandler next = previous;
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                handler.uncaughtException(thread, throwable);
            } finally {
                if (next != null) next.uncaughtException(thread, throwable);
            }
        });
        registered = true;
    }

    /**
     * Gives the default handler back to the one found by register.
     */
    public static synchronized void unregister() {
        if (registered) {
            Thread.setDefaultUncaughtExceptionHandler(previous);
            previous = null;
            registered = false;
        }
    }
}
