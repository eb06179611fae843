/*
 * Opens the first camera of the wanted facing and picks the supported preview size closest to the
 * requested one. It sets the display orientation and registers four reusable NV21 buffers for the
 * frame callback. open does nothing while a camera is held, and start calls it before attaching
 * the surface. stop only halts the preview, while release frees the camera and clears the buffer
 * map so the next open rebuilds everything. Subclasses choose the frame callback by overriding
 * frameCallback.
 */
package io.kyoto.linkface.bankcard.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.sensetime.senseid.sdk.ocr.common.type.Size;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens the first camera of the wanted facing and previews NV21 frames of the supported size
 * nearest the one asked for. Frames arrive in reused buffers and go on to previewCallback.
 */
public class CameraController {

    /**
     * Each callback buffer's array, mapped to the buffer that wraps it.
     */
    public final Map<byte[], ByteBuffer> bytesToByteBuffer = new IdentityHashMap<>();

    /**
     * Receives every frame; null drops them.
     */
    public Camera.PreviewCallback previewCallback;

    protected final Context context;
    private final int facing;
    private final int requestedWidth;
    private final int requestedHeight;
    private Camera camera;
    private Size previewSize;
    private int rotation;

    public CameraController(Context context, int facing, int requestedWidth, int requestedHeight,
                            Camera.PreviewCallback previewCallback) {
        this.context = context;
        this.facing = facing;
        this.requestedWidth = requestedWidth;
        this.requestedHeight = requestedHeight;
        this.previewCallback = previewCallback;
    }

    /**
     * Opens the camera when it is not open yet and shows its preview on the holder's surface.
     */
    public void start(SurfaceHolder holder) throws IOException {
        open();
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    protected void open() throws IOException {
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        int id = 0;
        // The loop stops at the first matching id. If no camera matches, id ends equal to count.
        for (; id < count; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                break;
            }
        }
        if (id == count) {
            throw new IOException("No camera facing " + facing);
        }
        camera = Camera.open(id);
        Camera.Parameters parameters = camera.getParameters();
        // The requested size is kept when the supported list is null or empty.
        int width = requestedWidth;
        int height = requestedHeight;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        int best = Integer.MAX_VALUE;
        for (int i = 0; sizes != null && i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            // The distance is the sum of the width and height differences. For a 1920x1080
            // request, 1920x1088 scores 8 and 1280x720 scores 1000, so 1920x1088 wins. On a tie
            // the size listed first stays, because the test is a strict less-than.
            int diff = Math.abs(size.width - requestedWidth) + Math.abs(size.height - requestedHeight);
            if (diff < best) {
                best = diff;
                width = size.width;
                height = size.height;
            }
        }
        parameters.setPreviewSize(width, height);
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);
        previewSize = new Size(width, height);

        // Degrees the frames must turn to stand upright on the current display.
        int degrees = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras are mirrored, so the display rotation is added. For orientation 270 on
            // a display turned 90°, rotation is (270+90)%360 = 0.
            rotation = (info.orientation + degrees) % 360;
            camera.setDisplayOrientation((360 - rotation) % 360);
        } else {
            // Adding 360 keeps the value non-negative. With orientation 90 and a display turned
            // 90°, the result is 0.
            rotation = (info.orientation - degrees + 360) % 360;
            camera.setDisplayOrientation(rotation);
        }

        // NV21 has 12 bits per pixel, so a 1920x1080 frame needs 3,110,400 bytes; one byte more is
        // added.
        int bufferSize = width * height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1;
        for (int i = 0; i < 4; i++) {
            ByteBuffer buffer = ByteBuffer.wrap(new byte[bufferSize]);
            // This map lets code holding the byte[] of a delivered frame find the ByteBuffer that
            // wraps it.
            bytesToByteBuffer.put(buffer.array(), buffer);
            camera.addCallbackBuffer(buffer.array());
        }
        // With buffered callbacks the camera delivers frames only while queued buffers remain, and
        // drops frames when none is free.
        camera.setPreviewCallbackWithBuffer(frameCallback());
    }

    protected Camera.PreviewCallback frameCallback() {
        return new CameraPreviewCallback(this);
    }

    public void stop() {
        if (camera != null) {
            // The camera stays open, so a later start skips open and only restarts the preview.
            camera.stopPreview();
        }
    }

    public void release() {
        if (camera != null) {
            camera.stopPreview();
            // The callback is detached before release so no frame is delivered to a released
            // camera.
            camera.setPreviewCallbackWithBuffer(null);
            camera.release();
            // Nulling the camera lets a later open run in full again. Clearing the map drops
            // arrays that belonged to the old camera.
            camera = null;
            bytesToByteBuffer.clear();
        }
    }

    /**
     * Null until the camera is open.
     */
    public Size getPreviewSize() {
        return previewSize;
    }

    public int getRotation() {
        return rotation;
    }
}
