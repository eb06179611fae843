/*
 * Sets the activity's tip text from the IdCardInfo captured at construction: a side of 1 picks
 * scan_tip_back, and any other value picks scan_tip_front.
 */
package io.kyoto.linkface.idcard;

import com.sensetime.sample.common.idcard.R;
import com.sensetime.senseid.sdk.ocr.id.IdCardInfo;

class ScanTipRunnable implements Runnable {

    final IdCardScanCallback owner;
    final IdCardInfo info;

    ScanTipRunnable(IdCardScanCallback owner, IdCardInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        owner.activity.tipTextView.setText(info.getSide() ==
                1 ? R.string.scan_tip_back : R.string.scan_tip_front);
    }
}
