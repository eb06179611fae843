/*
 * Turns a bank card scan into a JSON result for the caller. interceptBack opens the scanner in
 * landscape for request code 1111, and onResult later receives the outcome. Only a successful
 * result with RESULT_OK and a non-null Intent reaches callback, as a serialized
 * LinkFaceBankCardResult that holds the card number.
 */
package com.solrenix.sdk.recognition.flow;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.solrenix.sdk.callback.SuccessListener;
import com.solrenix.sdk.common.activity.Navigator;
import com.solrenix.sdk.common.util.GsonUtil;
import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.website.js.api.entry.LinkFaceBankCardResult;

import io.kyoto.linkface.bankcard.BankCardActivity;
import io.kyoto.linkface.bankcard.DetectBankCardInfo;

class BankCardLauncher implements Navigator.ResultCallback {

    final RecognitionManager flow;
    final SuccessListener callback;

    BankCardLauncher(RecognitionManager flow, SuccessListener callback) {
        this.flow = flow;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, int resCode, Intent data) {
        // A failed navigation, a null Intent or a code other than RESULT_OK each return without
        // calling callback or reporting any error.
        if (!success) return;
        if (data != null) {
            if (resCode == Activity.RESULT_OK) {
                //用于获取意图传递的结果值
                LinkFaceBankCardResult obj = new LinkFaceBankCardResult();
                obj.setSdk("LINKFACE");
                DetectBankCardInfo bankCardInfo = data.getParcelableExtra("extra_card_info");
                // A missing card extra yields an empty string as the card number rather than null.
                obj.setResultBankCardNo(bankCardInfo != null ? bankCardInfo.getCardNumber() : "");
                String json = GsonUtil.toJsonDefault(obj);
                Logger.info(json);
                callback.onSuccess(json);
            }
        }
    }

    @Override
    public boolean interceptBack(Activity activity) {
        Intent intent = new Intent(activity, BankCardActivity.class);
        intent.putExtra("extra_card_orientation", Configuration.ORIENTATION_LANDSCAPE);
        // Always returns true once the scanner has been started.
        activity.startActivityForResult(intent, 1111);
        return true;
    }

}
