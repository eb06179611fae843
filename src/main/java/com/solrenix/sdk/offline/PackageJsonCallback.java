/*
 * Turns the latest-package HTTP response into index JSON for the manager. The inner data object is
 * passed on only when the envelope's flag is "S" and data is an object. Any other answer, a parse
 * failure or a request error sends defaultJson instead, which processIndexJson drops because it
 * has no version.
 */
package com.solrenix.sdk.offline;

import httpkit.client.core.api.request.HttpCallback;
import httpkit.client.core.api.request.HttpFailure;

import com.solrenix.sdk.common.util.Logger;

import org.json.JSONObject;

class PackageJsonCallback implements HttpCallback<String> {

    final OfflinePackageManager manager;

    PackageJsonCallback(OfflinePackageManager manager) {
        this.manager = manager;
    }

    @Override public void onError(HttpFailure e) {
        Logger.error("获取PackageJson 异常：" + e.getMessage());
        manager.postJsonResult(manager.defaultJson);
    }

    @Override public void onSuccess(String result) {
        Logger.debug("请求PackageJson 成功：>>> " + result);

        String json = null;
        try {
            JSONObject jsonObject = new JSONObject(result);

            if ("S".equals(jsonObject.optString("flag"))) {
                JSONObject data = jsonObject.optJSONObject("data");
                json = data != null ? data.toString() : manager.defaultJson;
            } else {
                json = manager.defaultJson;
            }
        } catch (Exception e) {
            Logger.error("处理离线包更新json异常:>>>>>>" + e.getMessage());
            json = manager.defaultJson;
        }
        manager.postJsonResult(json);
    }
}
