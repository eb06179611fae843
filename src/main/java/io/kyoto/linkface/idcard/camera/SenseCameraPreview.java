/*
 * Camera preview container: a ViewGroup holding one SurfaceView sized to the camera's preview
 * aspect ratio, which starts the CameraController once a camera is set and the surface exists.
 * setCamera marks the camera pending and surfaceCreated marks the surface ready; both, and every
 * layout pass, call startPreviewIfReady, so the start happens when the later of the two arrives.
 * Start failures during layout or surface creation go to the optional PreviewFailureListener,
 * while setCamera lets IOException reach its caller. mapToPreview turns view rects into
 * preview-frame coordinates for the camera's rotation.
 */
package io.kyoto.linkface.idcard.camera;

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
    private CameraController camera;
    private SurfaceView surfaceView;
    /**
     * True between surfaceCreated and surfaceDestroyed.
     */
    private boolean surfaceReady;
    /**
     * True from setCamera until a start returns without throwing.
     */
    private boolean cameraPending;
    private SenseCameraPreview.PreviewFailureListener failureListener;

    public SenseCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.cameraPending = false;
        this.surfaceReady = false;
        this.surfaceView = new SurfaceView(context);
        this.surfaceView.getHolder().addCallback(new SurfaceCallback());
        this.addView(this.surfaceView);
    }

    /**
     * Landscape and any other value than portrait count as not portrait.
     */
    private boolean isPortrait() {
        int orientation = this.context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        } else if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            return false;
        } else {

            return true;

        }
    }

    private void startPreviewIfReady() throws IOException {
        if (this.cameraPending && this.surfaceReady) {
            this.camera.start(this.surfaceView.getHolder());
            // Triggers onLayout, which sizes the surface to the started camera's preview size.
            this.requestLayout();
            // Cleared only after start returns, so a throwing start stays pending and the next
            // layout or surface creation retries it.
            this.cameraPending = false;
        }
    }

    // Maps a rect in view coordinates to preview frame coordinates, taking the camera rotation into account.
    public Rect mapToPreview(Rect viewRect) {
        // Call only after a camera is set and the view is laid out, since both the preview size
        // and the view size feed the scale.
        int viewWidth = this.getWidth();
        int viewHeight = this.getHeight();
        int rotation = this.camera.getRotation();
        int previewWidth = this.camera.getPreviewSize().getWidth();
        int previewHeight = this.camera.getPreviewSize().getHeight();
        float widthScale;
        float scale;


        // At 0 or 180 degrees the view axes match the preview axes, so width is compared with
        // width and height with height.
        if (rotation != 90 && rotation != 270) {
            widthScale = (float) previewWidth / viewWidth;
            scale = (float) previewHeight / viewHeight;


            // The smaller ratio wins, e.g. preview 1280x720 on a 640x400 view gives 2.0 and 1.8,
            // so 1.8 is used.
            if (widthScale < scale) {
                scale = widthScale;
            }


            // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest pixel.
            Rect scaled = new Rect((int) (viewRect.left * scale + 0.5F), (int) (viewRect.top * scale + 0.5F),
                    (int) (viewRect.right * scale + 0.5F), (int) (viewRect.bottom * scale + 0.5F));
            // For 180 both axes are mirrored within the preview, e.g. preview 1280x720 and scaled
            // (100,50,300,150) give (980,570,1180,670).
            switch (rotation) {
                case 90:
                    return new Rect(scaled.top, previewHeight - scaled.right, scaled.bottom, previewHeight - scaled.left);
                case 180:
                    return new Rect(previewWidth - scaled.right, previewHeight - scaled.bottom, previewWidth - scaled.left, previewHeight - scaled.top);
                case 270:
                    return new Rect(previewWidth - scaled.bottom, scaled.left, previewWidth - scaled.top, scaled.right);
            }

            return scaled;
        }


        // At 90 or 270 degrees the preview is turned against the view, so view width is matched
        // with preview height and view height with preview width.
        widthScale = (float) previewHeight / viewWidth;
        scale = (float) previewWidth / viewHeight;


        // E.g. preview 1920x1080 on a 1080x2000 view gives 1.0 and 0.96, so 0.96 is used.
        if (widthScale < scale) {
            scale = widthScale;
        }


        Rect rect = new Rect((int) (viewRect.left * scale + 0.5F), (int) (viewRect.top * scale + 0.5F),
                (int) (viewRect.right * scale + 0.5F), (int) (viewRect.bottom * scale + 0.5F));

        // For 90 the rect is turned within the preview, e.g. preview 1280x720 and rect
        // (100,50,300,150) give (50,420,150,620).
        switch (rotation) {
            case 90:
                return new Rect(rect.top, previewHeight - rect.right, rect.bottom, previewHeight - rect.left);
            case 180:
                return new Rect(previewWidth - rect.right, previewHeight - rect.bottom, previewWidth - rect.left, previewHeight - rect.top);
            case 270:
                return new Rect(previewWidth - rect.bottom, rect.left, previewWidth - rect.top, rect.right);
        }

        return rect;
    }

    /**
     * Releases the controller and drops the reference, after which onLayout does nothing and
     * mapToPreview must not be called.
     */
    public void releaseCamera() {
        if (this.camera != null) {
            this.camera.release();
            this.camera = null;
        }
    }

    public void setCamera(CameraController cameraController) throws IOException {
        // A null controller stops the current camera before the reference is cleared; it is not
        // released here.
        if (cameraController == null) {
            this.stopPreview();
        }

        this.camera = cameraController;
        if (this.camera != null) {
            // Starts at once if the surface already exists; otherwise surfaceCreated or the next
            // layout starts it.
            this.cameraPending = true;
            this.startPreviewIfReady();
        }

    }

    public void stopPreview() {
        if (this.camera != null) {
            this.camera.stop();
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (this.camera != null) {
            Size previewSize = this.camera.getPreviewSize();
            if (previewSize != null) {
                int previewWidth = previewSize.getWidth();
                int previewHeight = previewSize.getHeight();
                // Outside portrait the preview width and height swap so the ratio below matches
                // the screen's orientation.
                if (!this.isPortrait()) {
                    previewWidth = previewSize.getHeight();
                    previewHeight = previewSize.getWidth();
                }

                int availableWidth = right - left;
                int availableHeight = bottom - top;
                // Width over height of the view that the preview should fill.
                float aspectRatio = (float) previewHeight / previewWidth;
                int childWidth = availableWidth;
                int childHeight = availableHeight;
                // A view narrower than the preview keeps full height and widens, e.g. ratio
                // 720/1280 on a 1080x2340 view gives width 1316; otherwise it keeps full width and
                // grows taller, so the surface always covers the view.
                if (Float.compare((float) availableWidth / availableHeight, aspectRatio) <= 0) {
                    childWidth = (int) (availableHeight * aspectRatio);
                } else {
                    childHeight = (int) (availableWidth / aspectRatio);
                }

                // Children sit at the origin, so any overflow lies past the right or bottom edge.
                for (int i = 0; i < this.getChildCount(); ++i) {
                    this.getChildAt(i).layout(0, 0, childWidth, childHeight);
                }

                // Layout retries a pending start; a failure goes to the listener instead of
                // escaping from onLayout.
                try {
                    this.startPreviewIfReady();
                } catch (Exception e) {
                    if (this.failureListener != null) {
                        this.failureListener.onPreviewFailed();
                    }
                }

            }
        }
    }

    /**
     * Despite its name, the listener set here hears only about failed preview starts.
     */
    public void setStartListener(SenseCameraPreview.PreviewFailureListener listener) {
        this.failureListener = listener;
    }

    public interface PreviewFailureListener {
        void onPreviewFailed();
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        private SurfaceCallback() {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Set before the start attempt, which needs the surface to exist.
            SenseCameraPreview.this.surfaceReady = true;

            try {
                SenseCameraPreview.this.startPreviewIfReady();
            } catch (Exception e) {
                if (SenseCameraPreview.this.failureListener != null) {
                    SenseCameraPreview.this.failureListener.onPreviewFailed();
                }
            }

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Only the flag is cleared; after a successful start cameraPending is false, so a
            // later surfaceCreated starts nothing until setCamera is called again.
            SenseCameraPreview.this.surfaceReady = false;
        }
    }
}
