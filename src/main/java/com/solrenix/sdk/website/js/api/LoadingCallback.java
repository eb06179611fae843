/*
 * Maps an open/close listener onto the API's loading indicator. Opening shows the indicator with
 * the default loading message string, and closing hides it.
 */
package com.solrenix.sdk.website.js.api;

import com.solrenix.sdk.R;
import com.solrenix.sdk.callback.OpenCloseListener;

class LoadingCallback implements OpenCloseListener{


    final BridgeJsAPI api;

    LoadingCallback(BridgeJsAPI api) {
        this.api=api;
    }

    @Override
    public void onClose() {
        api.hideLoading();
    }

    @Override
    public void onOpen() {
        api.showLoading(api.mActivity.getString(R.string.default_loading_msg));
    }
}
