/*
 * Passes each page title WebView reports on to the listener given to setListener; with no listener
 * the title is dropped.
 */
package com.solrenix.sdk.web.client;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solrenix.sdk.web.callback.WebActionCallback;

/**
 * Reports the page title to the listener.
 */
public class ChromeClient extends WebChromeClient {
    private WebActionCallback listener;

    /**
     * CustomWebView passes itself and its context.
     */
    public ChromeClient(WebView webView, Context context) {
        // Neither argument is kept; the client holds only the listener.
        super();
    }

    public void setListener(WebActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (listener != null) {
            listener.showTitle(title);
        }
    }
}
