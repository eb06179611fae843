package io.kyoto.linkface.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.sensetime.senseid.sdk.ocr.bank.BankCardInfo;
import com.sensetime.senseid.sdk.ocr.bank.OnBankCardScanListener;
import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.common.util.ImageUtil;

import io.kyoto.linkface.idcard.ResultCodeMessages;

/**
 * Receives bank card scan callbacks and turns each outcome into the activity result of the
 * BankCardActivity it holds, then finishes that activity. Errors become a numeric result code from
 * ResultCodeMessages. A success becomes RESULT_OK with an Intent carrying the card data, both as
 * one DetectBankCardInfo object and as separate string extras. The online check start only shows
 * and spins the activity's loading view.
 */
class ScanListener implements OnBankCardScanListener {

    final BankCardActivity activity;

    ScanListener(BankCardActivity cardActivity) {
        activity = cardActivity;
    }

    @Override
    public void onError(String detailMessage, ResultCode resultCode) {
        // The result code is the number ResultCodeMessages maps the SDK code to, and no data
        // Intent is attached.
        activity.setResult(ResultCodeMessages.toErrorNumber(resultCode));
        activity.finish();
    }

    @Override
    public void onOnlineCheckBegin() {
        activity.loadingView.setVisibility(View.VISIBLE);
        // One turn is a -360 degree rotation over 350 ms at constant speed; what happens after it
        // ends is left to RotationListener, which gets this listener.
        activity.loadingView.animate().rotationBy(-360)
            .setDuration(350).setInterpolator(new LinearInterpolator())
            .setListener(new RotationListener(this)).start();
    }

    @Override
    public void onSuccess(String detailMessage, BankCardInfo cardInfo) {
        // With a null card the activity finishes without a result being set here.
        if (null != cardInfo) {
            Intent data = new Intent();
            // The same fields are sent twice, as one parcelable object and as individual extras,
            // so a caller can read either form.
            data.putExtra("extra_card_info", new DetectBankCardInfo(cardInfo.mName, cardInfo.mType,
                cardInfo.mNumber,cardInfo.mBankId, cardInfo.mBankName));
            data.putExtra("extra_card_number", cardInfo.getCardNumber());
            data.putExtra("extra_bank_name", cardInfo.getBankName());
            data.putExtra("extra_bank_id", cardInfo.getBankId());
            data.putExtra("extra_card_name", cardInfo.getCardName());
            data.putExtra("extra_card_type", cardInfo.getCardType());

            if (null != cardInfo.getResultImage()) {
                // 存储卡面图像到应用私有目录中, 然后将图像路径放在extra中返回
                String imagePath = activity.getFilesDir()
                    + "/sensetime/bankcard/bankcard.jpg";
                ImageUtil.saveBitmapToFile(cardInfo.getResultImage(), imagePath);
                data.putExtra("extra_card_result_image", imagePath);
            }
            activity.setResult(Activity.RESULT_OK, data);
        }
        activity.finish();
    }
}
