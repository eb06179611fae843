// Stand-in for JiGuang JVerification's login callback (not served).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
