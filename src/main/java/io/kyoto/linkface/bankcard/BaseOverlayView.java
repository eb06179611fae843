/*
 * Draws a scan overlay: a translucent shade over the whole view except a window, plus an outline
 * of that window. Subclasses fill the window's path in buildMaskPath on every size change and
 * report its rectangle from getMaskBounds; onDraw only reuses the stored path.
 */
package io.kyoto.linkface.bankcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shades the view outside a mask window and outlines the window. Subclasses give the window's
 * path, built again each time the view's size changes, and its bounds.
 */
public abstract class BaseOverlayView extends View {

    private final Path maskPath = new Path();
    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseOverlayView(Context context) {
        this(context, null);
    }

    public BaseOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shade colour; setMaskPathColor changes only the outline, never this.
        shadePaint.setColor(0x99000000);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(4f);
        outlinePaint.setColor(Color.WHITE);
    }

    protected abstract void buildMaskPath(Path maskPath, int width, int height);

    public abstract Rect getMaskBounds();

    public void setMaskPathColor(int color) {
        outlinePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reset first so the new shape replaces the old one instead of being appended to it.
        maskPath.reset();
        buildMaskPath(maskPath, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The DIFFERENCE clip lets drawPaint fill everything except the window's inside.
        canvas.clipPath(maskPath, Region.Op.DIFFERENCE);
        canvas.drawPaint(shadePaint);
        // Restored before the outline so the 4-pixel stroke, centred on the path, is not cut by
        // the clip on its inner half.
        canvas.restore();
        canvas.drawPath(maskPath, outlinePaint);
    }
}
