package io.kyoto.linkface.bankcard;

import android.app.Activity;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.sensetime.sample.common.idcard.R;
import com.sensetime.senseid.sdk.ocr.bank.BankCardApi;

import io.kyoto.linkface.bankcard.camera.CameraController;
import io.kyoto.linkface.bankcard.camera.SenseCameraPreview;

import java.io.IOException;

/**
 * Camera screen of the bank card scan: the back camera's preview under a card mask. Frames reach
 * the subclass's onPreviewFrame; the camera runs while the screen is resumed.
 */
public abstract class BaseScanActivity extends Activity implements Camera.PreviewCallback {

    /**
     * Where the licence and model files are looked for; ends with "/".
     */
    public static final String moduleDir = Environment.getExternalStorageDirectory().getPath() + "/sensetime/";

    protected CameraController cameraController;
    protected SenseCameraPreview cameraPreview;
    protected CardOverlayView overlayView;
    protected View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bankcard_activity_scan);
        cameraPreview = findViewById(R.id.camera_preview);
        overlayView = findViewById(R.id.overlay_card);
        loadingView = findViewById(R.id.img_loading);
        // 1 lays the card mask across the screen, 2 upright.
        overlayView.setOrientation(getIntent().getIntExtra("extra_card_orientation", Configuration.ORIENTATION_PORTRAIT));
        cameraController = new CameraController(this, Camera.CameraInfo.CAMERA_FACING_BACK, 1280, 720, this);
        cameraPreview.setStartListener(this::finish);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            cameraPreview.setCamera(cameraController);
        } catch (IOException e) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraPreview.stopPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraPreview.release();
        BankCardApi.release();
    }
}
