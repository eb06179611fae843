// Stand-in for SenseID interactive liveness (not served): no licence can be verified here, so init always refuses it and no frame is read.
package com.sensetime.senseid.sdk.liveness.interactive;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;

import java.io.File;

public final class InteractiveLivenessApi {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private InteractiveLivenessApi() {
    }

    /**
     * The listener hears the refusal on the main thread: STID_E_LICENSE_FILE_NOT_FOUND without the
     * file, else STID_E_LICENSE_INVALID.
     */
    public static void init(Context context, String apiKey, String apiSecret, String licensePath,
                            String detectionModelPath, String alignmentModelPath, String qualityModelPath,
                            String livenessModelPath, final OnLivenessListener livenessListener) {
        final ResultCode code = new File(licensePath).isFile()
                ? ResultCode.STID_E_LICENSE_INVALID : ResultCode.STID_E_LICENSE_FILE_NOT_FOUND;
        mainHandler.post(() -> livenessListener.onFailure(code, 0, 0, null, null, null));
    }

    public static void setFaceDistanceRate(float min, float max) {
    }

    public static void setDetectTimeout(int seconds) {
    }

    public static void setBrowOcclusion(boolean check) {
    }

    public static void setThreshold(float threshold) {
    }

    public static void start(int[] actions, int level) {
    }

    /** Without a licence the frame is not read. */
    public static void inputData(byte[] data, PixelFormat format, Size size, Rect region, boolean mirror,
                                 int orientation, BoundInfo faceBound) {
    }

    public static void release() {
    }
}
