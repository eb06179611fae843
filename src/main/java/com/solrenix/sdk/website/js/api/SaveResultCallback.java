package com.solrenix.sdk.website.js.api;

import com.solrenix.sdk.R;
import com.solrenix.sdk.image.LoadStateListener;

import io.kyoto.linkface.motion.util.ToastHelper;

class SaveResultCallback implements LoadStateListener{
    final BridgeJsAPI api;

    SaveResultCallback(BridgeJsAPI api) {
        this.api=api;
    }
    /**
     * onSaved reports save success and onNotSaved reports save failure. Both first hide the loading UI.
     */
    @Override
    public void onSaved() {
        api.hideLoading();
        ToastHelper.show(api.mActivity, api.mActivity.getString(R.string.save_success));
    }

    @Override
    public void onNotSaved() {
        api.hideLoading();
        ToastHelper.show(api.mActivity, api.mActivity.getString(R.string.save_fail));
    }
}
