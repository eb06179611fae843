package com.solrenix.sdk.web.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrenix.sdk.web.callback.WebActionCallback;

/**
 * Reports page start, finish and main-frame errors to the listener; loading itself is left to the
 * web view.
 */
public class PageClient extends WebViewClient {
    private WebActionCallback listener;

    /**
     * CustomWebView passes itself and its context.
     */
    public PageClient(WebView webView, Context context) {
        super();
    }

    public void setListener(WebActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onPageChange(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Main-frame errors only: on API 23+ the WebResourceError form calls this one for the main frame.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (listener != null) {
            listener.showErrorView(errorCode);
        }
    }
}
