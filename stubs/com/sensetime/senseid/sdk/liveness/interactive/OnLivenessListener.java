// Stand-in for SenseID liveness's listener (the SDK is not served).
package com.sensetime.senseid.sdk.liveness.interactive;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.util.List;

public interface OnLivenessListener {
    void onInitialized();

    void onAligned();

    /** currentAction is the index in the sequence now asked for; preAction the one before, -1 at first. */
    void onMotionSet(int currentAction, int preAction);

    void onStatusUpdate(int noFace, FaceOcclusion faceOcclusion, int imageFlags, boolean isDark);

    void onOnlineCheckBegin();

    void onFailure(ResultCode resultCode, int actionCount, int frameCount, String message, byte[] result, List<byte[]> images);

    void onSuccess(int actionCount, int frameCount, String message, byte[] result, List<byte[]> images);
}
