/*
 * Lets native code tell the page about lifecycle and network events by calling JavaScript
 * functions by name. init must run first to store the activity and the bridge view. Each
 * notification goes through callJs, which asks the view whether the function exists and calls it
 * only if it does.
 */
package com.solrenix.sdk.website.js.api;

import com.solrenix.sdk.common.activity.ActivityStack;
import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.ui.activity.BaseWebActivity;
import com.solrenix.sdk.website.core.bridge.BridgeWebView;

public class BridgeNativeApi {
    private BridgeWebView bridgeView;
    private BaseWebActivity mActivity;
    public static String h5Version = "100001";

    public void callJs(final String functionName, final Object[] args) {
        try {
            // Before init, or after a null view is passed, every notification is only logged and
            // dropped.
            if (this.bridgeView == null) {
                Logger.debug("bridgeView is null");
                return;
            }
            // The lambda gets whether functionName exists in the page.
            this.bridgeView.checkJsFunction(functionName, result -> {
                if(result) {
                    // A null args becomes an empty array, so onDestroy and onShow call their
                    // functions with no arguments.
                    Object[] callArgs = args == null ? new Object[0] : args;

                    this.bridgeView.callJsFunction(functionName, callArgs);
                }
                else if("onBack".equals(functionName)) {
                    ActivityStack.getInstance().finishTop();
                }
            });
        }
        catch(Exception e) {
            Logger.error("调用web函数出现异常，请检查webview是否为空");
        }
    }

    /**
     * Only forwards to onDestroy, which notifies the page.
     */
    public void destroy() {
        this.onDestroy();
    }

    public void init(final BaseWebActivity activity, final BridgeWebView bridgeView) {
        this.mActivity = activity;
        this.bridgeView = bridgeView;
    }

    public void notifyNetworkState(boolean isConnected) {
        // The page gets isConnected as its single boolean argument.
        this.callJs("networkConnectedState", new Object[]{isConnected});
    }


    public void onBack() {
        this.callJs("onBack", new Object[0]);
    }


    public void onDestroy() {
        this.callJs("onDestroy", null);
    }

    public void onLeave() {
        this.callJs("onLeave", new Object[0]);
    }

    public void onShow() {
        this.callJs("onShow", null);
    }
}
