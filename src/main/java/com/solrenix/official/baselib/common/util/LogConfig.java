/*
 * Routes debug and info messages to LogPrinter, setting its tag just before each print, and drops
 * them while the enabled flag is false. The static $default variants fill in omitted arguments
 * from a bit mask: bit 1 replaces msg with an empty string and bit 2 replaces tag with "LogMsg=>".
 */
package com.solrenix.official.baselib.common.util;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LogConfig {

    public static final Logger logger = new Logger(null);
    /**
     * Read through isEnabled on every log call, so a false value silences both levels.
     */
    private static boolean enabled = true;
    public static final boolean isEnabled() {
        return enabled;
    }

    public static final class Logger {
        private Logger() {}

        public Logger(DefaultConstructorMarker marker) {
            this();
        }

        public static void logDebug$default(LogConfig.Logger instance, Object msg, String tag, int mask, Object marker) {
            // Example: a mask of 2 keeps the given msg and only swaps in the default tag, which is
            // how FileUtilsKt calls it.
            if ((mask & 1) != 0) {
                msg = "";
            }

            if ((mask & 2) != 0) {
                tag = "LogMsg=>";
            }

            instance.logDebug(msg, tag);
        }

        public final void logDebug(Object msg, String tag) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            if (LogConfig.isEnabled()) {
                // The tag is shared printer state, so it is set right before each print, and a
                // later call with another tag replaces it.
                LogPrinter.Companion.setTag(tag);
                LogPrinter.debug(msg);
            }
        }

        public static void logInfo$default(LogConfig.Logger instance, Object msg, String tag, int mask, Object marker) {
            if ((mask & 1) != 0) {
                msg = "";
            }

            if ((mask & 2) != 0) {
                tag = "LogMsg=>";
            }

            instance.logInfo(msg, tag);
        }

        public final void logInfo(Object msg, String tag) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            if (LogConfig.isEnabled()) {
                LogPrinter.Companion.setTag(tag);
                LogPrinter.info(msg);
            }
        }
    }
}
