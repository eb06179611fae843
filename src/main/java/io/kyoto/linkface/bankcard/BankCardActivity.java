/*
 * Bank card scanning screen. After creation it initialises the bank card OCR API with license and
 * model files from moduleDir and the scan listener. It then passes each camera preview frame to
 * the API with the preview size, the mapped overlay mask and the camera rotation.
 */
package io.kyoto.linkface.bankcard;

import android.hardware.Camera;
import android.os.Bundle;

import com.sensetime.senseid.sdk.ocr.bank.BankCardApi;
import com.sensetime.senseid.sdk.ocr.bank.OnBankCardScanListener;

public class BankCardActivity extends BaseScanActivity{

    /**
     * ScanListener keeps this activity; RotationListener reaches loadingView through
     * owner.activity.
     */
    private OnBankCardScanListener scanListener = new ScanListener(this);

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        BankCardApi.init(
                moduleDir + "SenseID_OCR_2.lic",
                moduleDir + "SenseID_Ocr_Bankcard.model",
                "YOUR_API_KEY",
                "YOUR_API_SECRET",
                scanListener
        );
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The scan region comes from the overlay's mask bounds, passed through
        // cameraPreview.mapRect.
        BankCardApi.inputScanImage(
                this,
                data,
                cameraController.getPreviewSize(),
                cameraPreview.mapRect(overlayView.getMaskBounds()),
                cameraController.getRotation()
        );
    }
}
