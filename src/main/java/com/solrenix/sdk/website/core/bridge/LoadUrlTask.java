/*
 * Runnable that loads a URL through superLoadUrl with no extra params. For any URL other than
 * javascript: it first replaces the message queue with an empty list.
 */
package com.solrenix.sdk.website.core.bridge;

import java.util.ArrayList;

class LoadUrlTask implements Runnable {
    final String url;

    final BridgeWebView view;

    LoadUrlTask(BridgeWebView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void run() {
        // A javascript: URL runs inside the current page, so its queued messages are kept.
        if(this.url != null && this.url.startsWith("javascript:")) {
            this.view.superLoadUrl(this.url, null);
        } else {
            this.view.messageQueue = new ArrayList<>();
            this.view.superLoadUrl(this.url, null);
        }
    }
}
