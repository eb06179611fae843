package io.kyoto.linkface.idcard;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sensetime.sample.common.idcard.R;

import io.kyoto.linkface.idcard.camera.CameraController;
import io.kyoto.linkface.idcard.camera.SenseCameraPreview;

import java.io.IOException;

/**
 * Camera screen of the ID card scan: the back camera's preview under a card mask, with a tip for
 * the side to show. Frames reach the subclass's onPreviewFrame; the camera runs while the screen
 * is resumed.
 */
public abstract class BaseCameraActivity extends Activity implements Camera.PreviewCallback {

    /**
     * Where the licence and model files are looked for; ends with "/".
     */
    public static final String resourcePath = Environment.getExternalStorageDirectory().getPath() + "/sensetime/";

    protected final Handler handler = new Handler(Looper.getMainLooper());
    /** 1 front, 2 back, 0 both. */
    protected int cardSide;
    protected int scanMode;
    /** Bit mask of the fields to read. */
    protected int scanFlags;
    protected boolean onlyName;
    protected CameraController cameraController;
    protected SenseCameraPreview cameraPreview;
    protected CardOverlayView maskView;
    protected TextView tipTextView;
    protected View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idcard_activity_scan);
        cardSide = getIntent().getIntExtra("extra_scan_side", 1);
        scanMode = getIntent().getIntExtra("extra_scan_mode", 1);
        scanFlags = getIntent().getIntExtra("extra_key_require", 0);
        onlyName = getIntent().getBooleanExtra("extra_is_only_name", false);
        cameraPreview = findViewById(R.id.camera_preview);
        maskView = findViewById(R.id.overlay_card);
        tipTextView = findViewById(R.id.tips);
        loadingView = findViewById(R.id.img_loading);
        tipTextView.setText(cardSide == 2 ? R.string.scan_tip_back : R.string.scan_tip_front);
        cameraController = new CameraController(this, Camera.CameraInfo.CAMERA_FACING_BACK, 1920, 1080, this);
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
        cameraPreview.releaseCamera();
    }
}
