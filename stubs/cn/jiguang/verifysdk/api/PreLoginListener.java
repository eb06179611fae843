// Stand-in for JiGuang JVerification's pre-login callback (not served).
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content);
}
