package com.solrenix.sdk.website.js.api;

import com.solrenix.sdk.ui.activity.BaseWebActivity;
import com.solrenix.sdk.website.widget.CustomWebView;

/**
 * The functions the page calls as "native.&lt;name&gt;". Calls arrive on the bridge's thread; UI
 * work goes through mActivity.runOnUiThread.
 */
public class BridgeJsAPI {
    final CustomWebView webView;
    final BaseWebActivity mActivity;

    public BridgeJsAPI(CustomWebView webView, BaseWebActivity activity) {
        this.webView = webView;
        this.mActivity = activity;
    }

    public void showLoading(final String msg) {
        mActivity.runOnUiThread(() -> mActivity.showLoading(msg));
    }

    public void hideLoading() {
        mActivity.runOnUiThread(mActivity::hideLoading);
    }

    public void onDestroy() {
        mActivity.runOnUiThread(mActivity::hideLoading);
    }
}
