/*
 * Moves itself by changing its translation while a touch is dragged, and calls its own
 * OnClickListener when a gesture ends without crossing the touch slop. downX and downY carry the
 * last raw point from one move event to the next, so each move adds only the distance since the
 * previous event.
 */
package com.solrenix.sdk.ui.widget.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * A floating button the user can drag anywhere on the screen; a touch that doesn't move is a click.
 */
public class DragFloatActionButton extends TextView {
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private OnClickListener listener;

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger, and
                // view-relative positions would shift with it.
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // With a slop of 24 px, a move of (10, 10) is 14.1 and stays a press, while (20,
                // 20) is 28.3 and starts a drag. The drag then lasts until the next down.
                if (dragging || Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    setTranslationX(getTranslationX() + dx);
                    setTranslationY(getTranslationY() + dy);
                    downX = event.getRawX();
                    downY = event.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && listener != null) {
                    listener.onClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnClickListener {
        void onClick();
    }
}
