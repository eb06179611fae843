/*
 * Logs how long start-up took, as the time between begin and end.
 */
package com.solrenix.sdk.common.activity;

import android.app.Application;
import android.os.SystemClock;

import com.solrenix.sdk.common.util.Logger;

/**
 * Times the SDK's start-up between begin and end.
 */
public final class InitTimer {
    public static final InitTimer INSTANCE = new InitTimer();
    private long beginTime;

    private InitTimer() {
    }

    public void begin(Application application) {
        // elapsedRealtime keeps counting through clock changes and sleep; if end runs without
        // begin, it logs the time since boot.
        beginTime = SystemClock.elapsedRealtime();
    }

    public void end(Application application) {
        // With begin at 1000 and end at 1250, this logs "init <package>: 250 ms" under "SdkCore".
        Logger.log("SdkCore", "init " + application.getPackageName() + ": " + (SystemClock.elapsedRealtime() - beginTime) + " ms");
    }
}
