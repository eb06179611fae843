package io.kyoto.linkface.bankcard.camera;

import android.hardware.Camera;

/**
 * Camera preview callback that returns each frame's buffer to the camera and then forwards the
 * frame to the controller's optional preview callback.
 */
class CameraPreviewCallback implements Camera.PreviewCallback {
    final CameraController controller;

    CameraPreviewCallback(CameraController cameraController) {
        controller = cameraController;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Hand the frame's buffer back to the camera for reuse
        camera.addCallbackBuffer(controller.bytesToByteBuffer.get(data).array());

        if (controller.previewCallback != null) {
            controller.previewCallback.onPreviewFrame(controller.bytesToByteBuffer.get(data).array(), camera);
        }
    }
}
