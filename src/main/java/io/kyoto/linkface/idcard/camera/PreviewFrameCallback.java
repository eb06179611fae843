/*
 * Relays camera preview frames: the buffer that bytesToByteBuffer maps to each frame array is
 * re-queued with the camera for a later frame, and the same array goes to the controller's preview
 * callback when one is set.
 */
package io.kyoto.linkface.idcard.camera;

import android.hardware.Camera;

class PreviewFrameCallback implements Camera.PreviewCallback {
    final CameraController controller;

    PreviewFrameCallback(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        camera.addCallbackBuffer(this.controller.bytesToByteBuffer.get(data).array());
        if (this.controller.previewCallback != null) {
            this.controller.previewCallback.onPreviewFrame(this.controller.bytesToByteBuffer.get(data).array(), camera);
        }

    }
}
