package com.solrenix.sdk.common.view;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ViewGroupHelper {
    private ViewGroupHelper() {
    }

    /**
     * Maps a rect in the descendant's own coordinates into the parent's, taking each view's
     * position, transformation and the scroll of the views in between; the descendant's own
     * scroll is left out.
     */
    public static void offsetDescendantRect(ViewGroup parent, View descendant, Rect rect) {
        Matrix matrix = new Matrix();
        View view = descendant;
        while (view != parent) {
            matrix.postConcat(view.getMatrix());
            matrix.postTranslate(view.getLeft(), view.getTop());
            ViewParent next = view.getParent();
            if (!(next instanceof View)) {
                break;
            }
            view = (View) next;
            if (view != parent) {
                matrix.postTranslate(-view.getScrollX(), -view.getScrollY());
            }
        }
        RectF mapped = new RectF(rect);
        matrix.mapRect(mapped);
        rect.set((int) (mapped.left + 0.5f), (int) (mapped.top + 0.5f),
                (int) (mapped.right + 0.5f), (int) (mapped.bottom + 0.5f));
    }
}
