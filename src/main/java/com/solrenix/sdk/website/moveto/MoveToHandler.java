/*
 * Opens a web page whose URL comes from the page's JSON parameters. Success is reported with an
 * empty string once navigation has been started. A null parse result or a blank url gives
 * MOVE_TO_PARAMS_ERROR. Any exception, including one from navigation itself, gives MOVE_TO_ERROR.
 */
package com.solrenix.sdk.website.moveto;

import android.app.Activity;

import com.solrenix.sdk.common.activity.Navigator;
import com.solrenix.sdk.core.file.CommonUtils;
import com.solrenix.sdk.common.util.GsonUtil;
import com.solrenix.sdk.callback.ResultCallback;
import com.solrenix.sdk.callback.SuccessListener;
import com.solrenix.sdk.website.Interaction.JsError;
import com.solrenix.sdk.website.js.api.entry.MoveToParamsEntry;

public class MoveToHandler {

    private MoveToHandler() {
    }

    public static MoveToHandler getInstance() {
        return InstanceHolder.instance;
    }

    public void moveTo(Object data, Activity activity, SuccessListener<String> callback, ResultCallback<JsError> errorCallback) {
        // A missing or finishing activity returns silently, and neither callback fires.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        try {
            MoveToParamsEntry moveToParamsEntry = GsonUtil.parseJson(data.toString(), MoveToParamsEntry.class);
            if (moveToParamsEntry == null) {
                errorCallback.onError(JsError.MOVE_TO_PARAMS_ERROR);
                return;
            }

            String url = moveToParamsEntry.getUrl();
            if (CommonUtils.isBlank(url)) {
                errorCallback.onError(JsError.MOVE_TO_PARAMS_ERROR);
                return;
            }

            Navigator.openWeb(activity, url);
            // Success is sent right after openWeb returns, not after the page loads.
            callback.onSuccess("");
        } catch (Exception e) {
            errorCallback.onError(JsError.MOVE_TO_ERROR);
        }
    }

    /**
     * Holder idiom: the instance is created when the holder class is first loaded.
     */
    private static class InstanceHolder {
        private final static MoveToHandler instance = new MoveToHandler();
    }

}
