/*
 * Wraps a dialog's root view and finds its child views by id. Each view it finds is kept in a
 * cache of weak references, so later lookups skip findViewById. Every setter goes through findView
 * and does nothing when the id is not found or the view is not the type it needs, such as TextView
 * or BridgeWebView. The dialog stored by setDialog is passed to the click listeners set through
 * setOnClick.
 */
package com.solrenix.sdk.dialog;

import android.content.res.ColorStateList;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.solrenix.sdk.common.util.StringUtils;
import com.solrenix.sdk.holder.callback.OnViewClickListener;
import com.solrenix.sdk.html.StyledTagHandler;
import com.solrenix.sdk.website.core.bridge.BridgeWebView;

import java.lang.ref.WeakReference;

public class ViewHolder {
    private View rootView;
    /**
     * Keyed by view id; once a cached view has been collected, its reference reads as null and the
     * view is looked up again.
     */
    private SparseArray<WeakReference<View>> viewCache;
    private CommonDialog dialog;

    public ViewHolder(View rootView) {
        this.rootView = rootView;
        viewCache = new SparseArray<>();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Returns null when the root has no view with this id, and null is not cached, so each such
     * call searches again. The cast to T is unchecked, so asking for the wrong type fails with a
     * ClassCastException where the caller assigns the result.
     */
    public <T extends View> T findView(int id) {
        View view = null;
        WeakReference<View> weakReference = viewCache.get(id);
        if (weakReference != null) {
            view = weakReference.get();
        }

        if (view == null) {
            view = rootView.findViewById(id);
            if (view != null) {
                viewCache.put(id, new WeakReference<View>(view));
            }
        }
        return (T) view;
    }

    public void setTextRes(int id, int resId) {
        View view = findView(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(resId);
        }
    }

    public void setTextColorList(int id, ColorStateList colorList) {
        View view = findView(id);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(colorList);
        }
    }

    public void setOnClick(int id, final OnViewClickListener clickListener) {
        View view = findView(id);
        if (view != null && clickListener != null) {
            // The dialog field is read at click time, so a later setDialog call still reaches the
            // callback.
            view.setOnClickListener((v) -> clickListener.onViewClick(v, rootView, dialog));
        }
    }

    public void loadWebUrl(int id, CharSequence url) {
        View view = findView(id);
        if (view instanceof BridgeWebView) {
            BridgeWebView webView = (BridgeWebView) view;
            webView.loadUrl(StringUtils.toText(url));
        }
    }

    /**
     * INVISIBLE hides the view but keeps its space in the layout, unlike GONE in setVisibleOrGone.
     */
    public void setVisibleOrInvisible(int id, boolean isVisible) {
        View view = findView(id);
        if (view != null) {
            view.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setVisibleOrGone(int id, boolean isVisible) {
        View view = findView(id);
        if (view != null) {
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setDialog(CommonDialog dialog) {
        this.dialog = dialog;
    }

    public void setTextColor(int id, int color) {
        View view = findView(id);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    /**
     * The text is parsed as HTML with no image getter. The tag handler is given the TextView's own
     * colors to use when a span's color string cannot be parsed.
     */
    public void setHtmlText(int id, CharSequence text) {
        View view = findView(id);
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setText(Html.fromHtml(StringUtils.toText(text), null, new StyledTagHandler(tv.getContext(), tv.getTextColors())));
        }
    }
}
