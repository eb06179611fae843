/*
 * Interactive liveness screen. onCreate clears earlier results under livenessDir and ends with a
 * result if camera/storage permission or the network is missing. Otherwise it builds the step list
 * from intent extras and shows it in MotionStepFragment. It then copies the model and license
 * assets into sdkDir and initialises, configures and starts InteractiveLivenessApi with those
 * paths. It only builds cameraManager; the base class starts the camera in onResume and passes
 * frames on once detecting is true.
 */
package io.kyoto.linkface.motion;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.sensetime.sample.common.motion.R;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;
import com.sensetime.senseid.sdk.liveness.interactive.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.interactive.common.util.FileUtil;

import io.kyoto.linkface.motion.camera.CameraManager;
import io.kyoto.linkface.motion.fragment.MotionStepFragment;
import io.kyoto.linkface.motion.model.LivenessStep;
import io.kyoto.linkface.motion.model.LivenessStep.StepAction;
import io.kyoto.linkface.motion.util.NetworkChecker;

import java.io.File;

public class MotionLivenessActivity extends BaseLivenessActivity {
    /**
     * Created with the activity so it already exists when init registers it with the SDK in
     * onCreate.
     */
    private OnLivenessListener livenessListener = new MotionLivenessListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Remove the pre-generated result
        File livenessFile = new File(livenessDir);
        // listFiles returns null when the folder cannot be read, so deletion runs only for a
        // readable directory.
        if (livenessFile.isDirectory() && livenessFile.listFiles() != null) {
            FileUtil.deleteResultDir(livenessDir);
        }

        // Check for camera permissions
        if (!hasPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // A missing permission ends with code 2 and result_deal_error_inner true, before any
            // layout or SDK setup.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result_deal_error_inner", true);
            showToast(getString(R.string.common_error_no_camera_permission));
            setResult(2, resultIntent);
            finish();
            return;
        }

        // Check for internet connection
        if (!NetworkChecker.isNetworkAvailable(this)) {
            // Same pattern with code 22 when no network is available; this check runs only after
            // the permissions pass.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result_deal_error_inner", true);
            showToast(getString(R.string.common_error_no_internet_permission));
            setResult(22, resultIntent);
            finish();
            return;
        }

        setContentView(R.layout.common_activity_liveness_motion);

        // Load parameters from intent
        voiceEnabled = getIntent().getBooleanExtra("extra_voice", true);
        difficulty = getIntent().getIntExtra("extra_difficulty", 2);

        // Action sequences
        int[] seq = getIntent().getIntArrayExtra("extra_sequences");
        // A missing or empty array keeps the default sequence; values outside 0 to 3 still create
        // a step, but with a null tag.
        if (seq != null && seq.length > 0) {
            sequence = seq;
        }
        for (int s : sequence) {
            steps.add(new LivenessStep(getStepTag(s), StepAction.STEP_UNDO));
        }

        // 返回按钮
        findViewById(R.id.img_back).setOnClickListener(new CancelClickListener(this));

        // 标题
        ((TextView) findViewById(R.id.txt_title)).setText(getString(R.string.common_interactive_liveness));

        // 相机预览
        overlayView = findViewById(R.id.overlay_interactive);
        tipsView = findViewById(R.id.tips);
        loadingView = findViewById(R.id.img_loading);
        cameraPreview = findViewById(R.id.camera_preview);

        // Steps UI
        stepFragment = MotionStepFragment.newInstance();
        // The step list is complete before it is handed to the fragment.
        stepFragment.setSteps(steps);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_motion_steps, stepFragment,
                "MotionStep");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();

        // Initialize liveness SDK
        File dirFile = new File(sdkDir);
        // The asset copies below write into sdkDir, so the folder is created first.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        FileUtil.copyAssetsToFile(this, "M_Detect_Hunter_SmallFace.model",
                sdkDir + "M_Detect_Hunter_SmallFace.model");
        FileUtil.copyAssetsToFile(this, "M_Align_occlusion.model",
                sdkDir + "M_Align_occlusion.model");
        FileUtil.copyAssetsToFile(this, "M_Face_Quality_Assessment.model",
                sdkDir + "M_Face_Quality_Assessment.model");
        FileUtil.copyAssetsToFile(this, "M_Liveness_Cnn_half.model",
                sdkDir + "M_Liveness_Cnn_half.model");
        FileUtil.copyAssetsToFile(this, "SenseID_Liveness_Interactive.lic",
                sdkDir + "SenseID_Liveness_Interactive.lic");
        // init reads the license and model files from the paths just written, so the copies must
        // come first; SDK callbacks go to livenessListener.
        InteractiveLivenessApi.init(MotionLivenessActivity.this, "YOUR_API_KEY", "YOUR_API_SECRET",
                sdkDir + "SenseID_Liveness_Interactive.lic",
                sdkDir + "M_Detect_Hunter_SmallFace.model",
                sdkDir + "M_Align_occlusion.model",
                sdkDir + "M_Face_Quality_Assessment.model",
                sdkDir + "M_Liveness_Cnn_half.model",
                livenessListener);
        // These settings are applied between init and start, so they are in place for this run.
        InteractiveLivenessApi.setFaceDistanceRate(0.4f, 0.8f);
        InteractiveLivenessApi.setDetectTimeout(10);
        InteractiveLivenessApi.setBrowOcclusion(false);
        InteractiveLivenessApi.setThreshold(0.5f);
        // difficulty comes from extra_difficulty and defaults to 2.
        InteractiveLivenessApi.start(null, difficulty);

        // Requests the front camera with a 640x480 preview; onPreviewFrame later reads the preview
        // size and rotation that cameraManager actually reports.
        CameraManager.CameraBuilder builder = new CameraManager.CameraBuilder(this);
        builder.setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        builder.setRequestedPreviewSize(640, 480);
        cameraManager = builder.build();
        // Keeps frames away from the SDK until detecting is switched on.
        detecting = false;
    }
}
