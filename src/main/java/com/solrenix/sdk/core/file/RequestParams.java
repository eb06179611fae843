package com.solrenix.sdk.core.file;

import com.solrenix.sdk.ConfigKeys;
import com.solrenix.sdk.SdkCore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields every gateway request carries beside its own.
 */
public final class RequestParams {
    private RequestParams() {
    }

    /**
     * Adds the terminal type, the store channel and the SDK version to params, in place.
     */
    public static JSONObject buildParams(JSONObject params) throws JSONException {
        params.put("terminalType", SdkCore.getTerminalType());
        params.put("normalStoreChannel", SdkCore.getNormalStoreChannel());
        params.put("sdkVersion", SdkCore.getConfig(ConfigKeys.SDK_VERSION));
        return params;
    }
}
