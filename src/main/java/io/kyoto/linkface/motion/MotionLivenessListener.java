/*
 * Receives the liveness SDK's callbacks and drives the shared MotionLivenessActivity through them
 * by writing its fields and views directly. Initialization sets the detecting flag, and alignment
 * starts the action sequence. Each completed action advances the step panel, the tip and the
 * optional voice prompt. Status polls refresh the tip text at most every 300 ms for non-zero
 * noFace values. The online-check stage swaps the camera for a spinning loader. Success saves the
 * result and frames and returns RESULT_OK, while failure hands the ResultCode to the activity's
 * finishWithError.
 */
package io.kyoto.linkface.motion;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.sensetime.sample.common.motion.R;
import com.sensetime.senseid.sdk.liveness.interactive.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;
import com.sensetime.senseid.sdk.liveness.interactive.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.util.FileUtil;

import io.kyoto.linkface.motion.model.LivenessStep;
import io.kyoto.linkface.motion.util.MotionSoundPlayer;

import java.util.List;

// 从类名就可以看到，这是负责动作活体过程的回调
class MotionLivenessListener implements OnLivenessListener {
    final MotionLivenessActivity activity;
    /**
     * Elapsed-realtime timestamp of the last tip written by onStatusUpdate; it starts at 0 and is
     * only read there.
     */
    private long lastFaceStatusTime;

    MotionLivenessListener(MotionLivenessActivity activity) {
        this.activity = activity;
    }

    // Api对人脸的初始对齐成功时回调
    @Override
    public void onAligned() {
        // 更改蒙版颜色
        activity.overlayView.setMaskPathColor(
                activity.overlayView.getResources().getColor(R.color.common_interaction_ginger_yellow));
        // Clears any status tip left from before alignment; onMotionSet fills it again with the
        // step description.
        activity.tipsView.setText(null);

        // 开始动作活体流程
        InteractiveLivenessApi.start(activity.sequence, activity.difficulty);
    }

    // Api活体检测失败时回调
    @Override
    public void onFailure(ResultCode resultCode, int actionCount, int frameCount, String message, byte[] result, List<byte[]> images) {
        // Detection is marked stopped before the activity's error path runs, matching onSuccess
        // and onOnlineCheckBegin.
        activity.detecting = false;
        activity.finishWithError(resultCode);
    }

    // Api检测器初始化成功时回调
    @Override
    public void onInitialized() {
        activity.detecting = true;
    }

    // Api动作活体流程每完成一个动作（也就是每一步）都会回调的方法
    @Override
    public void onMotionSet(int currentAction, int preAction) {
        // currentAction is used as an index into activity.sequence, so it must lie in its range.
        // For example, currentAction 2 marks step 2 current and step 1 completed.
        activity.currentStep = currentAction;

        // 更新步骤面板的UI
        activity.stepFragment.setStepState(activity.currentStep, LivenessStep.StepAction.STEP_CURRENT);
        // Step 0 has no earlier step to mark completed.
        if (activity.currentStep > 0) {
            activity.stepFragment.setStepState(
                    activity.currentStep - 1,
                    LivenessStep.StepAction.STEP_COMPLETED
            );
        }
        activity.tipsView.setText(activity.getStepDescription(activity.sequence[activity.currentStep]));
        if (activity.voiceEnabled) {
            // The sound is chosen by the action type at this index, not by the index itself.
            MotionSoundPlayer.getInstance().playStepSound(activity, activity.sequence[activity.currentStep]);
        }
    }

    // Api的流程完成，准备进入网络检测阶段的回调
    @Override
    public void onOnlineCheckBegin() {
        // 停止检测
        activity.detecting = false;

        // The camera preview and overlay are hidden so that only the loading view shows while the
        // online check runs.
        activity.cameraPreview.setVisibility(View.GONE);
        activity.overlayView.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.VISIBLE);

        if (activity.voiceEnabled) {
            MotionSoundPlayer.getInstance().stop();
        }

        // 加载动画资源
        Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rotate);
        // Overrides any interpolator from the animation resource so the loader spins at a constant
        // speed.
        operatingAnim.setInterpolator(new LinearInterpolator());
        activity.loadingView.startAnimation(operatingAnim);
    }

    // Api在动作活体过程中轮询返回验证状态供UI显示
    @Override
    public void onStatusUpdate(int noFace, FaceOcclusion faceOcclusion, int imageFlags, boolean isDarkFlag) {
        // 保证屏幕上方的提示信息至少停留300毫秒
        if (SystemClock.elapsedRealtime() - lastFaceStatusTime < 300 && noFace != 0){
            // Only non-zero noFace values are held back. A noFace of 0 always updates the tip.
            return;
        }

        // 判断被遮挡情况并给出提示
        if (faceOcclusion != null && faceOcclusion.isOcclusion()) {
            // Only status 2 adds a part. Eye, nose and mouth get "、" when an earlier part was
            // added.
            boolean appended = false;
            // For example, brow and mouth both at status 2 build "brow、mouth", which fills the
            // placeholder of common_face_covered.
            StringBuffer sb = new StringBuffer();
            // Brow 眉毛
            if (faceOcclusion.getBrowOcclusionStatus() == 2) {
                sb.append(activity.getString(R.string.common_covered_brow));
                appended = true;
            }
            // Eye 眼睛
            if (faceOcclusion.getEyeOcclusionStatus() == 2) {
                sb.append(appended ? "、" : "");
                sb.append(activity.getString(R.string.common_covered_eye));
                appended = true;
            }
            // Nose 鼻子
            if (faceOcclusion.getNoseOcclusionStatus() == 2) {
                sb.append(appended ? "、" : "");
                sb.append(activity.getString(R.string.common_covered_nose));
                appended = true;
            }
            // Mouth 嘴巴
            if (faceOcclusion.getMouthOcclusionStatus() == 2) {
                sb.append(appended ? "、" : "");
                sb.append(activity.getString(R.string.common_covered_mouth));
            }

            // An occlusion with no part at status 2 still shows this message with an empty part
            // list.
            activity.tipsView.setText(activity.getString(R.string.common_face_covered, sb.toString()));

        } else {
            // 依据尺寸、光线状态等给出提示
            if (isDarkFlag) {
                // Darkness wins over distance, and distance wins over noFace. An imageFlags of -1
                // means too close and 1 means too far. Other values fall through.
                activity.tipsView.setText(R.string.common_face_light_dark_align);
            } else if(imageFlags == -1) {
                activity.tipsView.setText(R.string.common_face_too_close);
            } else if (imageFlags == 1){
                activity.tipsView.setText(R.string.common_face_too_far);
            } else {
                // Reached only when it is not dark and imageFlags is neither -1 nor 1. noFace 0
                // shows the detecting tip, and any other value shows tracking missed.
                switch(noFace) {
                    case 0x00: // 检测中
                        activity.tipsView.setText(R.string.common_detecting);
                        break;
                    default:
                        activity.tipsView.setText(R.string.common_tracking_missed);
                        break;
                }
            }
        }

        // Every tip written here restarts the 300 ms window, so a non-zero noFace arriving within
        // 300 ms of any tip is dropped.
        lastFaceStatusTime = SystemClock.elapsedRealtime();
    }

    // Api活体检测成功时回调
    @Override
    public void onSuccess(int actionCount, int frameCount, String message, byte[] result, List<byte[]> images) {
        activity.detecting = false;

        // 保存动作活体结果
        if (result != null && result.length > 0) {
            // An empty or null result writes no file, but the frames below are still saved.
            FileUtil.saveDataToFile(result,
                    MotionLivenessActivity.livenessDir + "motionLivenessResult");
        }
        // 保存此次活体过程的图片序列
        activity.saveFrames(images, BaseLivenessActivity.livenessDir);

        // 活体检测成功，向上回调
        Intent intent = new Intent();
        // Success always sends this extra as false.
        intent.putExtra("result_deal_error_inner", false);
        // The pending-result flag is cleared before setResult and finish, in the same order as the
        // cancel path.
        activity.resultPending = false;
        activity.setResult(Activity.RESULT_OK, intent);
        // 结束活体界面
        activity.finish();
    }

}
