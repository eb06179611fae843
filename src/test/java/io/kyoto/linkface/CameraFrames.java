package io.kyoto.linkface;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import io.kyoto.linkface.bankcard.camera.CameraController;

import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.Arrays;

/** Drives a scanner's camera through Robolectric's camera shadow. */
public final class CameraFrames {
    private CameraFrames() {
    }

    /** One camera of each facing, as a phone has. */
    public static void addCameras() {
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(facing, info);
        }
    }

    /** Tells the scanner's preview its surface exists, which starts the camera. */
    public static void createSurface(android.app.Activity scanner) {
        SurfaceView surface = surfaceOf((ViewGroup) scanner.getWindow().getDecorView());
        SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    private static SurfaceView surfaceOf(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            SurfaceView found = child instanceof SurfaceView ? (SurfaceView) child
                    : child instanceof ViewGroup ? surfaceOf((ViewGroup) child) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** A frame of one brightness from the scanner's camera, in one of its buffers. */
    public static void feed(android.app.Activity scanner, int luma) throws Exception {
        CameraController controller = null;
        for (Class<?> type = scanner.getClass(); controller == null; type = type.getSuperclass()) {
            for (Field candidate : type.getDeclaredFields()) {
                if (CameraController.class.isAssignableFrom(candidate.getType())) {
                    candidate.setAccessible(true);
                    controller = (CameraController) candidate.get(scanner);
                }
            }
        }
        Field field = CameraController.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(controller);
        byte[] frame = shadowOf(camera).getAddedCallbackBuffers().get(0);
        Arrays.fill(frame, (byte) luma);
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
