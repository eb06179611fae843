/*
 * Runnable that delivers a success to the owner's callback as JSON with resultCode 0, the message
 * and resultData parsed as a nested object. It then notifies the owner and resets its state, under
 * the same literal lock as SendFailTask.
 */
package com.unicom.xiaowo.login.internal;

import com.unicom.xiaowo.login.UniAuthHelper;

import org.json.JSONObject;

final class SendSuccessTask implements Runnable {
    private CallbackHolder owner;
    private String message;
    private String resultData;

    SendSuccessTask(CallbackHolder owner, String message, String resultData) {
        this.owner = owner;
        this.message = message;
        this.resultData = resultData;
    }

    @Override
    public final void run() {

        synchronized ("callbackLock") {
            try {
                JSONObject result = new JSONObject();
                result.put("resultCode", 0);
                result.put("resultMsg", message);
                // If resultData is not a JSON object string, the exception is caught below and
                // logged, and no callback is made.
                result.put("resultData", new JSONObject(resultData));
                if (owner.callback != null) {
                    owner.callback.onResult(result.toString());
                    this.owner.onResultSent();
                    this.owner.resetState();
                }
            } catch (Exception exc) {
                UniAuthHelper.error("sendSuccess error!", exc);
            }
        }
    }


}
