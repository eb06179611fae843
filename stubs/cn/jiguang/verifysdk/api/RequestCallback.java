// Stand-in for JiGuang JVerification's init callback (not served).
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T msg);
}
