package com.unicom.xiaowo.login.internal;

import com.unicom.xiaowo.login.UniAuthHelper;

import org.json.JSONObject;

final class SendSuccessTask implements Runnable {
    private CallbackHolder owner;
    private String message;
    private String resultData;

    SendSuccessTask(CallbackHolder paramCallbackHolder, String paramString, String paramString2) {
        this.owner = paramCallbackHolder;
        this.message = paramString;
        this.resultData = paramString2;
    }

    @Override
    public final void run() {

        // The literal is interned, so this lock is shared with SendFailTask and a success and a
        // failure report never run at once.
        synchronized ("callbackLock") {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("resultCode", 0);
                jSONObject.put("resultMsg", message);
                // If resultData is not JSON object text, this throws; the error is only logged and
                // the callback never fires.
                jSONObject.put("resultData", new JSONObject(resultData));
                if (owner.callback != null) {
                    owner.callback.onResult(jSONObject.toString());
                    this.owner.onResultSent();
                    this.owner.resetState();
                }
            } catch (Exception exc) {
                UniAuthHelper.error("sendSuccess error!", exc);
            }
        }
    }


}
