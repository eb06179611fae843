/*
 * Overlay that masks all but a centred rounded rectangle. In portrait the rectangle is sized from
 * the view width, and in landscape from the height. The last built rectangle is kept so
 * getMaskBounds can report it as integer bounds. setOrientation stores the new orientation and
 * calls invalidate().
 */
package io.kyoto.linkface.bankcard;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 掩模视图
 */
public class CardOverlayView extends BaseOverlayView {

    public CardOverlayView(Context context) {
        super(context);
    }

    public CardOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example in portrait, 1000×1600: maskWidth 600, maskHeight 375, left 200, top 612, giving
     * (200, 612, 800, 988). With any other orientation value both sizes stay 0 and the rectangle
     * collapses to the centre.
     */
    @Override
    protected void buildMaskPath(Path maskPath, int width, int height) {
        int maskWidth = 0;
        int maskHeight = 0;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            maskWidth = (int) (width * 0.6f);
            maskHeight = (int) (maskWidth / 1.6f);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            maskHeight = (int) (height * 0.8f);
            maskWidth = (int) (maskHeight / 1.6f);
        }
        int left = (width - maskWidth) / 2;
        int top = (height - maskHeight) / 2;
        // Right and bottom mirror left and top, so the rectangle stays centred; with an odd
        // margin, e.g. width 1001, it comes out one pixel wider than maskWidth.
        maskRect.set(left, top, width - left, height - top);
        maskPath.addRoundRect(maskRect, 20, 20, Path.Direction.CW);
    }

    private RectF maskRect = new RectF();

    @Override
    public Rect getMaskBounds() {
        Rect rect = new Rect();
        // Rounds each edge of the float rectangle to the nearest integer.
        maskRect.round(rect);
        return rect;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        invalidate();
    }

    /**
     * Portrait until setOrientation is called.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
}
