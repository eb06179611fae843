/*
 * Runs ID card OCR on the camera preview. Once the activity is created, it initialises IdCardApi
 * with the license and model files under BaseCameraActivity.resourcePath, the key and secret, and
 * the scan listener, and then applies the scan options. From then on, each preview frame is passed
 * to IdCardApi along with the preview size, the mask bounds mapped to preview coordinates, and the
 * camera rotation.
 */
package io.kyoto.linkface.idcard;

import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;

import com.sensetime.senseid.sdk.ocr.id.IdCardApi;
import com.sensetime.senseid.sdk.ocr.id.OnIdCardScanListener;

public class IdCardActivity extends BaseCameraActivity {

    /**
     * Built when the field is initialised with this activity as its owner; IdCardApi reports scan
     * results to this object.
     */
    private OnIdCardScanListener scanListener = new IdCardScanCallback(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Applies only on API 27 (O_MR1) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs in onPostCreate, which comes after onCreate, so the SDK is set up before frames
        // start going to inputScanImage.
        IdCardApi.init(BaseCameraActivity.resourcePath + "SenseID_OCR.lic",
                BaseCameraActivity.resourcePath + "SenseID_Ocr_Idcard.model", "YOUR_API_KEY", "YOUR_API_SECRET",
                scanListener);
        // cardSide, scanMode and scanFlags come from BaseCameraActivity.
        IdCardApi.setScanOptions(cardSide,scanMode,scanFlags);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Every frame carries the mask bounds passed through cameraPreview, so the crop follows
        // the mask as last built and is empty before the first build.
        IdCardApi.inputScanImage(this, data, cameraController.getPreviewSize(), cameraPreview.mapToPreview(maskView.getMaskBounds()), cameraController.getRotation());
    }
}
