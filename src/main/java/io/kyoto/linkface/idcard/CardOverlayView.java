/*
 * Draws a centred, rounded, card-shaped cutout sized from the view's width, height and the current
 * orientation, and reports that cutout as an integer Rect. buildMaskPath overrides a MaskBaseView
 * hook and does two things: it adds the rounded rectangle to the given path and stores the same
 * rectangle in mRectCardMask. getMaskBounds only reads that stored rectangle, so it returns
 * whatever the last build produced. setOrientation changes which sizing rule the next build uses.
 */
package io.kyoto.linkface.idcard;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CardOverlayView extends MaskBaseView {

    /**
     * Written by buildMaskPath and read by getMaskBounds. It stays all zeros until the first
     * build.
     */
    private RectF mRectCardMask = new RectF();
    /**
     * Compared against the Configuration orientation constants. Any value other than portrait or
     * landscape leads to a zero-size box.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;//身份证横着

    public CardOverlayView(Context context) {
        super(context);
    }

    public CardOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void buildMaskPath(Path maskPath, int width, int height) {

        int finalBoxWidth;//扫描框长宽
        int finalBoxHeight;
        // Portrait fits a 1.6:1 box to 60% of width (1000 px gives 600x375); landscape uses 80% of
        // height, taller than wide; any other value gives an empty box.
        if(mOrientation == Configuration.ORIENTATION_PORTRAIT) {//横着当然宽
            finalBoxWidth = (int) (width * 0.6f);
            finalBoxHeight = (int) (finalBoxWidth / 1.6f);
        } else if (mOrientation == Configuration.ORIENTATION_LANDSCAPE){
            finalBoxHeight = (int) (height * 0.8f);
            finalBoxWidth = (int) (finalBoxHeight / 1.6f);
        } else {
            finalBoxWidth = 0;
            finalBoxHeight = 0;
        }

        // Centres the box. With width 1000 and a 600-wide box, boxMinX is 200 and the right edge
        // is 1000 - 200 = 800. With an odd leftover such as height 1600 and box 375, boxMinY is
        // 612, so the rectangle ends up 376 tall.
        int boxMinX = (width - finalBoxWidth)/2;
        int boxMinY = (height - finalBoxHeight)/2;

        mRectCardMask.set(boxMinX, boxMinY, width - boxMinX, height - boxMinY);

        // The corners have a radius of 20 px on both axes.
        maskPath.addRoundRect(mRectCardMask, 20f, 20f, Path.Direction.CW);
    }

    @Override
    public Rect getMaskBounds(){
        Rect rectMask = new Rect();
        // Each edge is rounded to the nearest int. A new Rect is made on every call, so callers
        // may change it freely.
        mRectCardMask.round(rectMask);
        return rectMask;
    }

    public void setOrientation(int screenOrientation) {
        mOrientation = screenOrientation;
        // Only asks for a redraw; the new orientation changes the box only when buildMaskPath next
        // runs.
        invalidate();
    }
}
