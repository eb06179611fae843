/*
 * Computes a descendant view's bounds in an ancestor's coordinates. The strategy is picked once,
 * when the class loads. From Honeycomb on, the offset is left to ViewGroupHelper; before that,
 * offsetDescendantRectToMyCoords is used and then the child's scroll is added.
 */
package com.solrenix.sdk.drawable;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.solrenix.sdk.common.view.ViewGroupHelper;

public class ViewRectHelper {

    private interface RectOffsetStrategy {
        void offset(ViewGroup parent, View child, Rect rect);
    }

    private static class ApiLevelRectHelper implements RectOffsetStrategy {

        ApiLevelRectHelper() {
        }

        @Override
        public void offset(ViewGroup parent, View child, Rect rect) {
            ViewGroupHelper.offsetDescendantRect(parent, child, rect);
        }
    }


    private static class BaseRectHelper implements RectOffsetStrategy {

        BaseRectHelper() {
        }

        @Override
        public void offset(ViewGroup parent, View child, Rect rect) {
            parent.offsetDescendantRectToMyCoords(child, rect);
            // Adding the child's own scroll back cancels the scroll the conversion applies for the
            // child itself, so the result follows the child's frame rather than its scrolled
            // content.
            rect.offset(child.getScrollX(), child.getScrollY());
        }
    }

    private static final RectOffsetStrategy IMPL =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                    ? new ApiLevelRectHelper()
                    : new BaseRectHelper();

    public static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
        // The rect starts as the descendant's full size at its own origin, e.g. 100x40 becomes
        // 0,0,100,40, and is then shifted into the parent's coordinates.
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        offsetRect(parent, descendant, out);
    }

    static void offsetRect(ViewGroup parent, View child, Rect rect) {
        IMPL.offset(parent, child, rect);
    }
}
