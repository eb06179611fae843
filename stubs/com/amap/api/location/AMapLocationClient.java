// Stand-in for AMap's location SDK (not served; a device service): the page gets no location help.
package com.amap.api.location;

import android.content.Context;
import android.webkit.WebView;

public class AMapLocationClient {
    private WebView webView;

    public AMapLocationClient(Context context) {
    }

    public void startAssistantLocation(WebView webView) {
        this.webView = webView;
    }

    public void stopAssistantLocation() {
        webView = null;
    }

    public void onDestroy() {
    }
}
