package io.kyoto.linkface.motion.camera;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;

import java.io.IOException;

/**
 * The card scanners' camera preview, driving a CameraManager.
 */
public class SenseCameraPreview extends io.kyoto.linkface.bankcard.camera.SenseCameraPreview {

    public SenseCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) throws IOException {
        setCamera(cameraManager);
    }

    /**
     * The circle in preview coordinates, as mapRect maps its bounding square.
     */
    public BoundInfo mapBound(BoundInfo bound) {
        int r = bound.getRadius();
        Rect rect = mapRect(new Rect(bound.getX() - r, bound.getY() - r, bound.getX() + r, bound.getY() + r));
        return new BoundInfo(rect.centerX(), rect.centerY(), rect.width() / 2);
    }
}
