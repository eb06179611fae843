/*
 * Receives the OCR scanner's callbacks for IdCardActivity and turns them into UI feedback or into
 * the activity's final result. An error finishes the activity with a numeric result code and a tip
 * text, both derived from the ResultCode through ResultCodeMessages. The online check spins the
 * activity's loading view, and a one-side scan queues a success runnable now and a tip runnable
 * one second later on the activity's handler. A full success packs card fields, saved image paths
 * and field rects into an Intent, sets RESULT_OK and finishes.
 */
package io.kyoto.linkface.idcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.common.util.ImageUtil;
import com.sensetime.senseid.sdk.ocr.id.IdCardInfo;
import com.sensetime.senseid.sdk.ocr.id.OnIdCardScanListener;

class IdCardScanCallback implements OnIdCardScanListener {
    final IdCardActivity activity;

    IdCardScanCallback(IdCardActivity act) {
        this.activity = act;
    }

    @Override
    public void onError(String message, ResultCode resultCode) {
        Intent intent = new Intent();
        intent.putExtra("error_tip", ResultCodeMessages.toErrorMessage(ResultCodeMessages.toErrorNumber(resultCode)));
        // The same error number serves as the result code and as the key for the tip text put
        // above.
        this.activity.setResult(ResultCodeMessages.toErrorNumber(resultCode), intent);
        this.activity.finish();
    }

    @Override
    public void onOnlineCheckBegin() {
        this.activity.loadingView.setVisibility(View.VISIBLE);
        // Rotates the loading view one full turn counter-clockwise in 350 ms at constant speed;
        // SpinAnimatorListener gets the animation events.
        this.activity.loadingView.animate().rotationBy(-360.0F).setDuration(350L).setInterpolator(new LinearInterpolator())
                .setListener(new SpinAnimatorListener(this)).start();
    }

    @Override
    public void onOneSideSuccess(IdCardInfo info) {
        this.activity.handler.post(new ScanSuccessRunnable(this));
        // Both runnables share the activity's handler, so the tip with this side's info always
        // follows the success runnable, about one second later.
        this.activity.handler.postDelayed(new ScanTipRunnable(this, info), 1000L);
    }

    @Override
    public void onSuccess(String message, IdCardInfo info) {
        if (info != null) {
            Intent intent = new Intent();
            // The Parcelable copy of every raw field is added whatever side was scanned; the
            // per-field extras below depend on the side.
            intent.putExtra("extra_id_card_info",
                    new IdCardDetectResultData(info.mName, info.mGender, info.mNation, info.mBirthdayYear, info.mBirthdayMonth, info.mBirthdayDay, info.mNumber, info.mAddress, info.mTimeLimit, info.mAuthority));
            // The side value tells the caller which of the extras below are present.
            intent.putExtra("extra_card_side", info.getSide());
            // side 2: back only, side 0: both sides
            if (info.getSide() == 2 || info.getSide() == 0) {
                intent.putExtra("extra_authority", info.getAuthority());
                intent.putExtra("extra_timelimit", info.getTimeLimit());
                intent.putExtra("extra_back_image_source", info.getBackImageType().name());
                if (info.getBackImage() != null) {
                    // Fixed file under the app's external files directory, so each back-side
                    // success overwrites the previous back.jpg.
                    String backPath = this.activity.getExternalFilesDir(null) + "/sensetime/idcard/back.jpg";
                    ImageUtil.saveBitmapToFile(info.getBackImage(), backPath);
                    intent.putExtra("extra_back_result_image", backPath);
                }
            }

            // side 1: front only, side 0: both sides
            if (info.getSide() == 1 || info.getSide() == 0) {
                intent.putExtra("extra_name", info.getName());
                intent.putExtra("extra_sex", info.getGender());
                intent.putExtra("extra_nation", info.getNation());
                // Birthday extras appear only when year, month and day are all non-empty; the
                // parts are joined as given, e.g. "1990", "1" and "2" give "1990-1-2", with no
                // padding.
                if (!TextUtils.isEmpty(info.getBirthdayYear()) && !TextUtils.isEmpty(info.getBirthdayMonth())
                        && !TextUtils.isEmpty(info.getBirthdayDay())) {
                    intent.putExtra("extra_birthday", info.getBirthdayYear() + "-"
                            + info.getBirthdayMonth() + "-" + info.getBirthdayDay());
                    intent.putExtra("extra_birthday_year", info.getBirthdayYear());
                    intent.putExtra("extra_birthday_month", info.getBirthdayMonth());
                    intent.putExtra("extra_birthday_day", info.getBirthdayDay());
                }

                intent.putExtra("extra_address", info.getAddress());
                intent.putExtra("extra_number", info.getNumber());
                intent.putExtra("extra_front_image_source", info.getFrontImageType().name());
                if (info.getFrontImage() != null) {
                    String frontPath = this.activity.getExternalFilesDir(null) + "/sensetime/idcard/front.jpg";
                    ImageUtil.saveBitmapToFile(info.getFrontImage(), frontPath);
                    intent.putExtra("extra_front_result_image", frontPath);
                }

                // Copies the activity's onlyName flag so the caller knows which scan mode produced
                // this result.
                intent.putExtra("extra_is_only_name", this.activity.onlyName);
                // The rects go into a Bundle merged by putExtras, so they arrive as top-level
                // extras beside the others.
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_name_rect", info.getNameRect());
                bundle.putParcelable("extra_number_rect", info.getNumberRect());
                bundle.putParcelable("extra_photo_rect", info.getPhotoRect());
                intent.putExtras(bundle);
            }

            this.activity.setResult(Activity.RESULT_OK, intent);
        }

        // With a null info nothing was set here, so the activity finishes with whatever result it
        // already held, RESULT_CANCELED by default.
        this.activity.finish();
    }
}
