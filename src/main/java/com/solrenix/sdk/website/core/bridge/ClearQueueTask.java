/*
 * Runnable that drops the view's queued messages by giving it a fresh empty list, then reloads
 * through superReload.
 */
package com.solrenix.sdk.website.core.bridge;

import java.util.ArrayList;

class ClearQueueTask implements Runnable {
    final BridgeWebView view;

    ClearQueueTask(BridgeWebView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.messageQueue = new ArrayList<>();
        this.view.superReload();
    }
}
