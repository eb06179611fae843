package com.unicom.xiaowo.login.internal;

import com.unicom.xiaowo.login.UniAuthHelper;

import org.json.JSONObject;

final class SendFailTask implements Runnable {
    private CallbackHolder owner;
    private String message;
    private String traceId;

    SendFailTask(CallbackHolder paramCallbackHolder, String paramString1, String paramString2) {
        this.owner = paramCallbackHolder;
        this.message = paramString1;
        this.traceId = paramString2;
    }

    @Override
    public final void run() {

        // Same interned literal as SendSuccessTask, so both kinds of report are delivered one at a
        // time.
        synchronized ("callbackLock") {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("resultCode", 1);
                jSONObject.put("resultMsg", message);
                jSONObject.put("resultData", "");
                // A null traceId leaves the key out of the JSON.
                jSONObject.put("traceId", traceId);
                // With no callback nothing is sent and the state is not reset.
                if (owner.callback != null) {
                    owner.callback.onResult(jSONObject.toString());
                    this.owner.onResultSent();
                    this.owner.resetState();
                }
            } catch (Exception exc) {
                UniAuthHelper.error("sendFail error!", exc);
            }
        }
    }


}
