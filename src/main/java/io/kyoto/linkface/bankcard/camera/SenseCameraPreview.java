/*
 * Custom ViewGroup that hosts a single SurfaceView and starts a CameraController on that surface's
 * holder once two conditions hold: a camera has been set, and the surface exists. setCamera and
 * the surface callbacks each set one of these flags and call startPreviewIfReady, so either order
 * works. onLayout sizes the surface to the preview's aspect ratio and also retries a pending
 * start. mapRect converts view coordinates to preview-frame coordinates for the current camera
 * rotation.
 */
package io.kyoto.linkface.bankcard.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.sensetime.senseid.sdk.ocr.common.type.Size;

import java.io.IOException;

public class SenseCameraPreview extends ViewGroup {

    private Context context;
    private SurfaceView surfaceView;
    /**
     * True from setCamera until a start succeeds; it stays true after a failed start, so a later
     * surfaceCreated or layout pass retries.
     */
    private boolean startPending;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; clearing it does not stop the camera.
     */
    private boolean surfaceReady;
    private CameraController cameraController;

    private StartListener startListener;

    /**
     * 相机启动过程中的异常监听
     *
     */
    public interface StartListener {
        /**
         * 相机启动错误回调函数
         */
        void onStartError();
    }

    public SenseCameraPreview(Context ctx, AttributeSet attributeSet) {
        super(ctx, attributeSet);
        context = ctx;
        startPending = false;
        surfaceReady = false;
        surfaceView = new SurfaceView(ctx);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    /**
     * 判断竖屏
     *
     * @return 布尔值
     */
    private boolean isPortrait() {
        Configuration configuration = context.getResources().getConfiguration();
        // Any orientation other than portrait, including undefined, counts as landscape.
        switch (configuration.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                return false;
            case Configuration.ORIENTATION_PORTRAIT:
                return true;
        }
        return false;
    }

    /**
     * 开始进行帧预览
     *
     * @throws IOException if starting the camera preview fails.
     */
    private void startPreviewIfReady() throws IOException {
        // The flag is cleared only after start returns, so an IOException leaves the start
        // pending.
        if (startPending && surfaceReady) {
            cameraController.start(surfaceView.getHolder());
            // Re-runs onLayout against the started controller.
            requestLayout();
            startPending = false;
        }
    }

    /**
     * 将规定的感兴趣区域映射到摄像头预览的规范
     *
     * @param area 实际的感兴趣区域
     * @return 映射后的区域
     */
    public Rect mapRect(Rect area) {
        int width = getWidth();
        int height = getHeight();
        int rotation = cameraController.getRotation();

        float ratioPreviewTo;
        float otherSide;
        int actualWidth = cameraController.getPreviewSize().getWidth();
        int actualHeight = cameraController.getPreviewSize().getHeight();

        // At 90 or 270 degrees the preview's height runs along the view's width. Example: view
        // 1080x1920, preview 1280x720, rotation 90 gives 720/1080 and 1280/1920, both 0.667.
        if (rotation == 90 || rotation == 270) {
            ratioPreviewTo = (float) actualHeight / width;
            otherSide = actualWidth;
        } else {
            ratioPreviewTo = (float) actualWidth / width;
            otherSide = actualHeight;
        }

        float ratioOtherTo = otherSide / height;
        // The smaller ratio is used as the scale. Example: area (108,192,972,768) becomes
        // (72,128,648,512). At 90 degrees it maps to (128,72,512,648).
        float r = ratioPreviewTo < ratioOtherTo ? ratioPreviewTo : ratioOtherTo;

        Rect areaRotated = new Rect(
            (int) (area.left * r + 0.5f),
            (int) (area.top * r + 0.5f),
            (int) (area.right * r + 0.5f),
            (int) (area.bottom * r + 0.5f)
        );

        switch (rotation) {
            case 90:
                return new Rect(
                    areaRotated.top,
                    actualHeight - areaRotated.right,
                    areaRotated.bottom,
                    actualHeight - areaRotated.left);
            case 180:
                return new Rect(actualWidth - areaRotated.right,
                    actualHeight - areaRotated.bottom,
                    actualWidth - areaRotated.left,
                    actualHeight - areaRotated.top);
            case 270:
                return new Rect(
                    actualWidth - areaRotated.bottom,
                    areaRotated.left,
                    actualWidth - areaRotated.top,
                    areaRotated.right);
            case 0:
                return areaRotated;
            // Any other rotation returns the scaled rectangle unrotated, the same as 0.
            default:
                break;
        }
        return areaRotated;
    }

    /**
     * 释放当前相机
     *
     */
    public void release() {
        // Dropping the reference makes onLayout return early. mapRect needs a controller to be set
        // again before use.
        if (null != cameraController) {
            cameraController.release();
            cameraController = null;
        }
    }

    /**
     * 设置相机并启动帧预览回调
     *
     * @param camera current camera
     * @throws IOException if starting the camera preview fails.
     */
    public void setCamera(CameraController camera) throws IOException {
        if (null == camera) {
            // Passing null stops the old controller's preview but does not release it.
            stopPreview();
        }
        cameraController = camera;
        if (null != cameraController) {
            startPending = true;
            // An IOException here reaches the caller, while failures during layout or surface
            // creation go to the StartListener.
            startPreviewIfReady();
        }
    }

    /**
     * 停止帧预览回调
     *
     */
    public void stopPreview() {
        if (null != cameraController) {
            cameraController.stop();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (null == cameraController) {
            return;
        }
        Size preview = cameraController.getPreviewSize();
        if (null == preview) {
            return;
        }
        int previewWidth = preview.getWidth();
        int previewHeight = preview.getHeight();
        // In landscape the sides are swapped, so aspectRatio is always the preview side along the
        // view's width over the side along its height.
        if (!isPortrait()) {
            previewWidth = preview.getHeight();
            previewHeight = preview.getWidth();
        }

        final int widthTotal = right - left;
        final int heightTotal = bottom - top;

        float viewAspectRatio = (float) widthTotal / heightTotal;
        float aspectRatio = (float) previewHeight / previewWidth;

        int layoutWidth;
        int layoutHeight;

        // If the view is relatively narrower than the preview, the full height is used and the
        // width overflows to the right. Example: portrait, preview 1280x720, view 1080x2340 gives
        // 0.4615 ≤ 0.5625, so the surface is 1316x2340.
        if (Float.compare(viewAspectRatio, aspectRatio) <= 0) {
            layoutHeight = heightTotal;
            layoutWidth = (int) (layoutHeight * aspectRatio);
        } else {
            layoutWidth = widthTotal;
            // Otherwise the full width is used and the height overflows downward from the top.
            layoutHeight = (int) (layoutWidth / aspectRatio);
        }

        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, layoutWidth, layoutHeight);
        }

        try {
            // Layout is another point at which a start may become possible, for example after
            // setCamera set startPending while the surface already existed.
            startPreviewIfReady();
        } catch (Exception e) {
            if (null != startListener) {
                startListener.onStartError();
            }
        }
    }

    /**
     * 设置相机启动过程中异常回调监听器
     *
     * @param listener start listener.
     */
    public void setStartListener(StartListener listener) {
        startListener = listener;
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // The flag is set before trying to start, because startPreviewIfReady needs both
            // flags.
            surfaceReady = true;
            try {
                startPreviewIfReady();
            } catch (Exception e) {
                if (null != startListener) {
                    startListener.onStartError();
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width,
                                   int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            surfaceReady = false;
        }
    }
}
