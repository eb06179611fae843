package io.kyoto.linkface.motion.camera;

import android.content.Context;
import android.hardware.Camera;

import io.kyoto.linkface.bankcard.camera.CameraController;

import java.io.IOException;

/**
 * The liveness screen's camera; built with CameraBuilder.
 */
public class CameraManager extends CameraController {

    private CameraManager(CameraBuilder builder) {
        super(builder.context, builder.facing, builder.width, builder.height, null);
    }

    /**
     * Opens the camera when it is not open yet and sends its frames to the callback.
     */
    public void start(Camera.PreviewCallback callback) throws IOException {
        previewCallback = callback;
        open();
    }

    public static class CameraBuilder {
        private final Context context;
        private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        private int width = 640;
        private int height = 480;

        public CameraBuilder(Context context) {
            this.context = context;
        }

        /** A Camera.CameraInfo facing: 0 back, 1 front. */
        public CameraBuilder setFacing(int facing) {
            this.facing = facing;
            return this;
        }

        public CameraBuilder setRequestedPreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CameraManager build() {
            return new CameraManager(this);
        }
    }
}
