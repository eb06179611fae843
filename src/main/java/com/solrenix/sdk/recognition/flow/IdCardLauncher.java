/*
 * Starts the ID card scanner and routes its result back into RecognitionManager. interceptBack
 * picks the scan side and the required-field mask from the entry's OCR mode, then starts the
 * scanner for request code 1000. onResult hands every outcome to flow.handleIdCardResult after a
 * delay of 500L, along with the entry and listeners kept from construction.
 */
package com.solrenix.sdk.recognition.flow;

import android.app.Activity;
import android.content.Intent;

import com.solrenix.sdk.SdkCore;
import com.solrenix.sdk.callback.ResultCallback;
import com.solrenix.sdk.callback.StartListener;
import com.solrenix.sdk.callback.SuccessListener;
import com.solrenix.sdk.common.activity.Navigator;
import com.solrenix.sdk.website.js.api.entry.IdCardRecognitionEntry;

import io.kyoto.linkface.idcard.IdCardActivity;

class IdCardLauncher implements Navigator.ResultCallback {

    final RecognitionManager flow;
    final IdCardRecognitionEntry entry;
    final StartListener ocrCallback;
    final ResultCallback failCallback;
    final SuccessListener callback;

    IdCardLauncher(RecognitionManager flow, IdCardRecognitionEntry entry, StartListener ocrCallback, ResultCallback failCallback, SuccessListener callback) {
        this.flow = flow;
        this.entry = entry;
        this.ocrCallback = ocrCallback;
        this.failCallback = failCallback;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, int resCode, Intent data) {
        // Nothing is filtered here, so failed and cancelled results also reach handleIdCardResult;
        // success, resCode and data are captured in the lambda and used when the delayed task
        // runs.
        SdkCore.postDelayed(500L, () -> flow.handleIdCardResult(success, resCode, data, ocrCallback, failCallback, entry, callback));
    }

    @Override
    public boolean interceptBack(Activity activity) {
        Intent intent = new Intent(activity, IdCardActivity.class);
        intent.putExtra("extra_scan_mode", 1);
        // bit mask of the fields the scanner has to read for the chosen side
        int requireField;
        // Only the exact string "1" selects side 1 with mask 63; any other value, null included,
        // selects side 2 with mask 192.
        if ("1".equals(entry.getOcrMode())) {
            intent.putExtra("extra_scan_side", 1);
            requireField = 63;
        } else {
            intent.putExtra("extra_scan_side", 2);
            requireField = 192;
        }
        intent.putExtra("extra_key_require", requireField);
        activity.startActivityForResult(intent, 1000);
        return true;
    }

}
