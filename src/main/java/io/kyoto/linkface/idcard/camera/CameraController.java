/*
 * Handles the camera exactly as the bank card controller does. The one difference is that open
 * installs a PreviewFrameCallback built on this controller as the frame callback.
 */
package io.kyoto.linkface.idcard.camera;

import android.content.Context;
import android.hardware.Camera;

/**
 * The card scanners' camera, handing its frames through PreviewFrameCallback.
 */
public class CameraController extends io.kyoto.linkface.bankcard.camera.CameraController {

    public CameraController(Context context, int facing, int requestedWidth, int requestedHeight,
                            Camera.PreviewCallback previewCallback) {
        super(context, facing, requestedWidth, requestedHeight, previewCallback);
    }

    @Override
    protected Camera.PreviewCallback frameCallback() {
        return new PreviewFrameCallback(this);
    }
}
