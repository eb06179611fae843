/*
 * When run, sets the owning callback's activity tip text to the scan-success string. It touches a
 * view, so it must run on the UI thread.
 */
package io.kyoto.linkface.idcard;

import com.sensetime.sample.common.idcard.R;

class ScanSuccessRunnable implements Runnable {

    final IdCardScanCallback owner;

    ScanSuccessRunnable(IdCardScanCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.tipTextView.setText(R.string.scan_success);
    }
}
