// Stand-in for China Unicom's operator login SDK callback holder (not served): one listener, one answer.
package com.unicom.xiaowo.login.internal;

public class CallbackHolder {

    public interface ResultListener {
        void onResult(String result);
    }

    ResultListener callback;
    boolean resultSent;

    void onResultSent() {
        resultSent = true;
    }

    void resetState() {
        callback = null;
    }
}
