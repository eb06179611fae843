/*
 * Cuts a circular face window into the base overlay and records the circle's bounding square for
 * getMaskBounds. The radius and centre come from the size passed to buildMaskPath.
 */
package io.kyoto.linkface.motion.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;

import io.kyoto.linkface.bankcard.BaseOverlayView;

/**
 * Mask with a round window for the face, centred a little above the middle.
 */
public class FaceMaskView extends BaseOverlayView {

    private Rect maskBounds;

    public FaceMaskView(Context context) {
        super(context);
    }

    public FaceMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void buildMaskPath(Path maskPath, int width, int height) {
        // Multiplying before dividing keeps integer precision. For 1080x1920 the radius is 405 and
        // the centre is (540, 768), giving bounds from 135,363 to 945,1173.
        int radius = Math.min(width, height) * 3 / 8;
        int centerX = width / 2;
        int centerY = height * 2 / 5;
        maskBounds = new Rect(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        maskPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
    }

    /**
     * Null until the view has been laid out.
     */
    @Override
    public Rect getMaskBounds() {
        return maskBounds;
    }
}
