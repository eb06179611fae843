/*
 * Runnable that loads a URL with extra params through superLoadUrl. Except for javascript: URLs,
 * it first replaces the view's message queue with an empty list.
 */
package com.solrenix.sdk.website.core.bridge;

import java.util.ArrayList;
import java.util.Map;

class LoadUrlWithParamsTask implements Runnable {
    final String url;

    final Map params;

    final BridgeWebView view;

    LoadUrlWithParamsTask(BridgeWebView view, String url, Map params) {
        super();
        this.view = view;
        this.url = url;
        this.params = params;
    }

    @Override
    public void run() {
        // A null url fails this test, so the queue is still cleared before the load.
        if(this.url != null && this.url.startsWith("javascript:")) {
            this.view.superLoadUrl(this.url, this.params);
        } else {
            this.view.messageQueue = new ArrayList<>();
            this.view.superLoadUrl(this.url, this.params);
        }
    }
}
