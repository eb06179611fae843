/*
 * Runnable that delivers a failure to the owner's callback as a JSON string with resultCode 1, the
 * message, an empty resultData and the trace id, then notifies the owner and resets its state. It
 * locks on the same string literal as SendSuccessTask, so the two never deliver at once.
 */
package com.unicom.xiaowo.login.internal;

import com.unicom.xiaowo.login.UniAuthHelper;

import org.json.JSONObject;

final class SendFailTask implements Runnable {
    private CallbackHolder owner;
    private String message;
    private String traceId;

    SendFailTask(CallbackHolder owner, String message, String traceId) {
        this.owner = owner;
        this.message = message;
        this.traceId = traceId;
    }

    @Override
    public final void run() {

        synchronized ("callbackLock") {
            try {
                JSONObject result = new JSONObject();
                result.put("resultCode", 1);
                result.put("resultMsg", message);
                result.put("resultData", "");
                result.put("traceId", traceId);
                // With no callback registered, nothing is sent and the owner's state is left
                // unchanged.
                if (owner.callback != null) {
                    owner.callback.onResult(result.toString());
                    this.owner.onResultSent();
                    this.owner.resetState();
                }
            } catch (Exception exc) {
                UniAuthHelper.error("sendFail error!", exc);
            }
        }
    }


}
