/*
 * Shared base for the liveness screens. It maps SDK step numbers and result codes to string
 * resources, sets up the window, and feeds camera preview frames to InteractiveLivenessApi.
 * Subclasses fill the protected fields (views, cameraManager, steps, sequence) in onCreate.
 * onResume then attaches cameraManager to cameraPreview and starts it, and each frame passes
 * through onPreviewFrame while detecting is true. The activity finishes either through
 * finishWithError or through onPause, which also releases the SDK, the sound player and the
 * camera; resultPending keeps the pause fallback from replacing a result that finishWithError
 * already set.
 */
package io.kyoto.linkface.motion;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sensetime.sample.common.motion.R;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;
import com.sensetime.senseid.sdk.liveness.interactive.common.util.FileUtil;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;

import io.kyoto.linkface.motion.camera.CameraManager;
import io.kyoto.linkface.motion.camera.SenseCameraPreview;
import io.kyoto.linkface.motion.fragment.MotionStepFragment;
import io.kyoto.linkface.motion.model.LivenessStep;
import io.kyoto.linkface.motion.util.MotionSoundPlayer;
import io.kyoto.linkface.motion.util.ToastHelper;
import io.kyoto.linkface.motion.view.FaceMaskView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

abstract class BaseLivenessActivity extends FragmentActivity implements Camera.PreviewCallback {
    /**
     * Both paths end with a slash so file names can be appended directly; livenessDir is the
     * folder the subclass clears of earlier results at startup.
     */
    public static final String sdkDir = Environment.getExternalStorageDirectory().getPath() + "/sensetime/";
    public static final String livenessDir = sdkDir + "interactive_liveness/";

    protected MotionStepFragment stepFragment;

    /**
     * Holds one entry per value in sequence, in the same order, and is handed to the step
     * fragment.
     */
    protected final List<LivenessStep> steps = new ArrayList<>();
    protected boolean voiceEnabled = true;
    protected int difficulty = 2;
    /**
     * Step order used when the caller supplies none; through getStepTag this is blink, mouth, nod,
     * yaw.
     */
    protected int[] sequence = new int[]{0, 1, 3, 2};
    protected int currentStep = -1;

    /**
     * Gate for onPreviewFrame: frames that arrive while this is false are dropped before reaching
     * the SDK, and onPause resets it.
     */
    protected boolean detecting = false;
    /**
     * Stays true until a result is recorded; onPause checks it before setting its fallback code,
     * and finishWithError clears it so that fallback cannot overwrite the error result.
     */
    protected boolean resultPending = true;

    protected TextView tipsView = null;
    protected View loadingView = null;
    protected FaceMaskView overlayView = null;
    protected SenseCameraPreview cameraPreview = null;
    protected CameraManager cameraManager = null;

    /**
     * Maps a step number to its short label: 0 blink, 1 mouth, 2 yaw, 3 nod; any other value
     * yields null.
     */
    protected String getStepTag(int step) {
        String stepTag = null;
        switch (step) {
            case 2:
                stepTag = getResources().getString(R.string.common_yaw_tag);
                break;
            case 3:
                stepTag = getResources().getString(R.string.common_nod_tag);
                break;
            case 0:
                stepTag = getResources().getString(R.string.common_blink_tag);
                break;
            case 1:
                stepTag = getResources().getString(R.string.common_mouth_tag);
                break;
        }
        return stepTag;
    }

    /**
     * Uses the same numbering as getStepTag but returns the longer instruction text; unknown steps
     * also give null.
     */
    protected String getStepDescription(int step) {
        String stepDescription = null;
        switch (step) {
            case 2:
                stepDescription = getResources().getString(R.string.common_yaw_description);
                break;
            case 3:
                stepDescription = getResources().getString(R.string.common_nod_description);
                break;
            case 0:
                stepDescription = getResources().getString(R.string.common_blink_description);
                break;
            case 1:
                stepDescription = getResources().getString(R.string.common_mouth_description);
                break;
        }
        return stepDescription;
    }

    /**
     * Codes not listed here leave msg null, which showToast then ignores; STID_E_HACK and
     * STID_E_DETECT_FAIL share one message.
     */
    protected String getErrorMessage(ResultCode code) {
        String msg = null;
        switch (code) {
            case STID_E_LICENSE_INVALID:
                msg = getResources().getString(R.string.common_error_check_license_fail);
                break;
            case STID_E_LICENSE_FILE_NOT_FOUND:
                msg = getResources().getString(R.string.common_error_license_file_not_found);
                break;
            case STID_E_LICENSE_PLATFORM_NOT_SUPPORTED:
                msg = getResources().getString(R.string.common_error_platform_not_support);
                break;
            case STID_E_LICENSE_VERSION_MISMATCH:
                msg = getResources().getString(R.string.common_error_sdk_not_match);
                break;
            case STID_E_LICENSE_BUNDLE_ID_INVALID:
                msg = getResources().getString(R.string.common_error_license_package_name_mismatch);
                break;
            case STID_E_LICENSE_EXPIRE:
                msg = getResources().getString(R.string.common_error_license_expire);
                break;
            case STID_E_MODEL_INVALID:
                msg = getResources().getString(R.string.common_error_check_model_fail);
                break;
            case STID_E_MODEL_FILE_NOT_FOUND:
                msg = getResources().getString(R.string.common_error_model_file_not_found);
                break;
            case STID_E_MODEL_EXPIRE:
                msg = getResources().getString(R.string.common_error_model_expire);
                break;
            case STID_E_API_KEY_INVALID:
                msg = getResources().getString(R.string.common_error_api_key_secret);
                break;
            case STID_E_TIMEOUT:
                msg = getResources().getString(R.string.common_error_error_time_out);
                break;
            case STID_E_SERVER_ACCESS:
                msg = getResources().getString(R.string.common_error_error_server);
                break;
            case STID_E_NOFACE_DETECTED:
                msg = getResources().getString(R.string.common_error_action_over);
                break;
            case STID_E_HACK:
                msg = getResources().getString(R.string.common_error_interactive_detection_fail);
                break;
            case STID_E_DETECT_FAIL:
                msg = getResources().getString(R.string.common_error_interactive_detection_fail);
                break;
            case STID_E_CALL_API_IN_WRONG_STATE:
                msg = getResources().getString(R.string.common_error_wrong_state);
                break;
            case STID_E_SERVER_TIMEOUT:
                msg = getResources().getString(R.string.common_error_server_timeout);
                break;
            case STID_E_FACE_COVERED:
                msg = getResources().getString(R.string.common_error_face_covered);
                break;
            case STID_E_CHECK_CONFIG_FAIL:
                msg = getResources().getString(R.string.common_error_check_config_fail);
                break;
            case STID_E_FACE_LIGHT_DARK:
                msg = getResources().getString(R.string.common_face_light_dark_detect);
                break;
            case STID_E_INVALID_ARGUMENTS:
                msg = getResources().getString(R.string.common_error_invalid_arguments);
                break;
            case STID_E_DETECTION_MODEL_FILE_NOT_FOUND:
                msg = getResources().getString(R.string.common_error_detection_model_not_found);
                break;
            case STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND:
                msg = getResources().getString(R.string.common_error_alignment_model_not_found);
                break;
            case STID_E_FACE_QUALITY_MODEL_FILE_NOT_FOUND:
                msg = getResources().getString(R.string.common_error_face_quality_model_not_found);
                break;
            case STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND:
                msg = getResources().getString(R.string.common_error_frame_select_model_not_found);
                break;
            case STID_E_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND:
                msg = getResources().getString(R.string.common_error_anti_spoofing_model_not_found);
                break;
        }
        return msg;
    }

    /**
     * Each frame is written as savePath plus its index plus .jpg, so savePath needs a trailing
     * separator; e.g. "/a/" with two frames gives /a/0.jpg and /a/1.jpg. Null or empty input
     * writes nothing and creates no folder.
     */
    protected void saveFrames(List<byte[]> data, String savePath) {
        if (data == null || data.isEmpty()) {
            return;
        }
        File path = new File(savePath);
        if (!path.exists()) {
            path.mkdirs();
        }
        for (int i = 0; i < data.size(); i++) {
            FileUtil.saveDataToFile(data.get(i), savePath + i + ".jpg");
        }
    }

    /**
     * Null or empty arguments count as granted, and below Android M the check is skipped because
     * permissions are granted at install time; otherwise it returns false at the first permission
     * not yet granted.
     */
    protected boolean hasPermissions(String... permissions) {
        if (permissions == null || permissions.length < 1) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ends the activity with the SDK code translated by ResultCodeConverter and shows the mapped
     * message. Detection failure and hack set result_deal_error_inner to false; every other code
     * sets it to true.
     */
    protected void finishWithError(ResultCode code) {
        resultPending = false;
        Intent resultIntent = new Intent();
        switch (code) {
            case STID_E_DETECT_FAIL:
            case STID_E_HACK:
                showToast(getErrorMessage(code));
                resultIntent.putExtra("result_deal_error_inner", false);
                break;
            // Other errors
            default:
                showToast(getErrorMessage(code));
                resultIntent.putExtra("result_deal_error_inner", true);
                break;
        }
        setResult(ResultCodeConverter.toResultCode(code), resultIntent);
        finish();
    }

    /**
     * Posts to the UI thread, so it can be called from callback threads; null or empty text shows
     * nothing.
     */
    protected void showToast(String s) {
        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(s)) {
                ToastHelper.show(BaseLivenessActivity.this, s);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake for the whole check, since the user performs actions without
        // touching the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            // Lets the content lay out behind the transparent status bar.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    + WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 需要设置这个flag才能设置状态栏颜色
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Frame delivery stops first, so onPreviewFrame no longer calls the SDK once it is
        // released below.
        detecting = false;
        if (loadingView != null) {
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }

        InteractiveLivenessApi.release();
        MotionSoundPlayer.getInstance().stop();

        cameraPreview.stopPreview();
        cameraPreview.release();
        // Sets 257 only when nothing else recorded a result, then clears the flag.
        if (resultPending) {
            resultPending = false;
            setResult(257);
        }
        // Leaving the screen ends the session; a paused check is never resumed.
        if (!this.isFinishing()) {
            this.finish();
        }
        super.onPause();
    }

    /**
     * Called by the camera for each NV21 preview buffer. It maps the full preview view rectangle
     * through cameraPreview.mapRect and builds a face circle from the overlay mask, mapped through
     * cameraPreview.mapBound. It passes both, with the camera preview size and rotation, to
     * InteractiveLivenessApi.inputData.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!detecting) {
            return;
        }

        final int surfaceWidth = cameraPreview.getWidth();
        final int surfaceHeight = cameraPreview.getHeight();
        Rect previewArea = cameraPreview.mapRect(new Rect(0, 0, surfaceWidth, surfaceHeight));
        Rect maskBound = overlayView.getMaskBounds();
        // Frames are skipped until the overlay reports mask bounds.
        if (maskBound == null) {
            return;
        }
        final int previewWidth = cameraManager.getPreviewSize().getWidth();
        final int previewHeight = cameraManager.getPreviewSize().getHeight();

        //screen drawed face center
        BoundInfo faceBound = new BoundInfo(maskBound.centerX(), maskBound.centerY(), (maskBound.width() * 3 / 8));
        faceBound = cameraPreview.mapBound(faceBound);
        InteractiveLivenessApi.inputData(data, PixelFormat.NV21,
                new Size(previewWidth, previewHeight), previewArea, true,
                cameraManager.getRotation(), faceBound);
    }

    /**
     * The subclass must have created cameraManager and cameraPreview in onCreate before this runs;
     * any exception while wiring or starting the camera finishes the activity with result 3.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            cameraPreview.setCameraManager(cameraManager);
            cameraManager.start(this);
        } catch (Exception e) {
            setResult(3);
            finish();
        }
    }
}
