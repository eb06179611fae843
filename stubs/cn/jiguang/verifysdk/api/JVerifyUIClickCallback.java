// Stand-in for JiGuang JVerification's click callback of a custom auth page view (not served).
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
