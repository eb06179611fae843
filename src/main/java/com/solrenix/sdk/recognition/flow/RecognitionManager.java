/*
 * Starts ID card, face and bank card recognition for a web activity, each after a camera
 * permission request that also asks for storage except in FACEID face mode, then turns the
 * recognition result into uploads. Each public start method maps every permission to two prompt
 * strings and hands the map to requestPermissions with a callback object that carries this manager
 * and the listeners. The run methods later open the matching launcher through Navigator. The
 * handle methods read the returned Intent, report problems through the JsError listener, and pass
 * encoded images to UploadService along with a callback holding the start, success and error
 * listeners.
 */
package com.solrenix.sdk.recognition.flow;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.solrenix.sdk.R;
import com.solrenix.sdk.common.activity.Navigator;
import com.solrenix.sdk.callback.ResultCallback;
import com.solrenix.sdk.callback.StartListener;
import com.solrenix.sdk.callback.SuccessListener;
import com.solrenix.sdk.common.util.FileUtil;
import com.solrenix.sdk.common.util.GsonUtil;
import com.solrenix.sdk.common.util.ImageEncoder;
import com.solrenix.sdk.core.file.CommonUtils;
import com.solrenix.sdk.h5.upload.UploadService;
import com.solrenix.sdk.permission.PermissionCallback;
import com.solrenix.sdk.permission.PermissionManager;
import com.solrenix.sdk.permission.PermissionOptions;
import com.solrenix.sdk.ui.activity.BaseWebActivity;
import com.solrenix.sdk.website.Interaction.JsError;
import com.solrenix.sdk.website.js.api.entry.FaceRecognitionEntry;
import com.solrenix.sdk.website.js.api.entry.FaceUploadEntry;
import com.solrenix.sdk.website.js.api.entry.IdCardRecognitionEntry;
import com.solrenix.sdk.website.js.api.entry.MultiUploadEntry;
import com.solrenix.sdk.website.js.api.entry.SingleUploadEntry;

import io.kyoto.linkface.idcard.IdCardDetectResultData;
import io.kyoto.linkface.motion.MotionLivenessActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields of its own. Each request's entry and listeners travel inside the callback and
 * launcher objects it creates, so the one shared instance can serve every caller.
 */
public class RecognitionManager {

    public static RecognitionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private, so the only instance is the one SingletonHolder builds.
     */
    private RecognitionManager() {
    }

    public void startIdCardRecognition(final BaseWebActivity activity,
                                       Object jsParams,
                                       final StartListener startListener,
                                       final SuccessListener<String> successListener,
                                       final ResultCallback<JsError> errorListener) {
        // jsParams must be non-null, because its toString() text is what gets parsed as the JSON
        // request.
        final IdCardRecognitionEntry entry = GsonUtil.parseJson(jsParams.toString(), IdCardRecognitionEntry.class);
        Map<String, String[]> permissionsMap = new HashMap<>();
        // Each value is a pair of strings: the resource for the permission itself, then the shared
        // feature error message.
        permissionsMap.put(Manifest.permission.CAMERA, new String[]{
                activity.getString(R.string.permission_of_camera),
                activity.getString(R.string.permission_error_of_features)});
        permissionsMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, new String[]{
                activity.getString(R.string.permission_of_storage),
                activity.getString(R.string.permission_error_of_features)});
        //=================获取权限,完成身份证扫描==================
        requestPermissions(activity,permissionsMap, new PermissionStartIdCard(this,entry,activity, successListener, errorListener,startListener));

    }

    void onIdCardImageSkipped(String ocrMode, final BaseWebActivity activity,
                                      final SuccessListener<String> successListener,
                                      final ResultCallback<JsError> errorListener) {
    }


    void handleIdCardResult(boolean success, int resultCode, Intent dataIntent,
                                    final StartListener startListener,
                                    final ResultCallback<JsError> errorListener,
                                    final IdCardRecognitionEntry entry,
                                    final SuccessListener<String> successListener) {
        // Does nothing unless the scan succeeded, an intent came back and the result is
        // RESULT_OK. A cancelled scan therefore reports no error.
        if (success && dataIntent != null && resultCode == Activity.RESULT_OK) {
            // A missing extra yields -1. That falls into the final else branch and reports
            // ID_CARD_TYPE_ERROR, as any side other than 1 or 2 does.
            final int side = dataIntent.getIntExtra("extra_card_side", -1);
            String cardImg;
            String key;
            // The side picks both the upload key and the extra to read. Side 1 reads
            // extra_front_result_image under idCardImg, and side 2 reads extra_back_result_image
            // under idCardBackImg.
            if (side == 1) {
                key = "idCardImg";
                cardImg = dataIntent.getStringExtra("extra_front_result_image");
            } else if (side == 2) {
                key = "idCardBackImg";
                cardImg = dataIntent.getStringExtra("extra_back_result_image");
            } else {
                errorListener.onResult(JsError.ID_CARD_TYPE_ERROR);
                return;
            }
            // Both a missing extra (null) and an empty path count as no image, and nothing is
            // uploaded.
            if (cardImg == null || cardImg.isEmpty()) {
                errorListener.onResult(JsError.ID_CARD_IMAGE_EMPTY);
            } else {
                // getParcelableExtra returns null when the extra is absent, so data may be null
                // when it reaches the upload callback.
                final IdCardDetectResultData data = dataIntent.getParcelableExtra("extra_id_card_info");
                Map<String, String> imgStringMap = new HashMap<>();
                imgStringMap.put(key, ImageEncoder.encode(cardImg));
                // The request fields are copied from the JS entry unchanged, and the image map
                // holds exactly one key for the scanned side.
                MultiUploadEntry uploadEntry = new MultiUploadEntry(
                        entry.getUrl(),
                        entry.getChannelSource(),
                        entry.getSourceType(),
                        entry.getProductCode(),
                        entry.getHostApp(),
                        entry.getVersion(),
                        "image",
                        "OCR",
                        "png", imgStringMap);
                // The callback is given the side and the parsed card data along with the
                // listeners.
                UploadService.getInstance().uploadMultiWithProgress(uploadEntry,
                        new IdCardUploadCallback(this,
                                startListener, side, data, successListener, errorListener));
            }
        }
    }

    final void runBankCardRecognition(BaseWebActivity activity,
                              SuccessListener<String> successListener,
                              ResultCallback<JsError> errorListener) {
        // The launcher receives only this manager and the success listener.
        Navigator.showResult(new BankCardLauncher(this,successListener));
    }

    /**
     * 开始人脸检测服务
     */
    public void startFaceRecognition(final BaseWebActivity activity, Object jsParams,
                                     final StartListener startListener,
                                     final SuccessListener<String> successListener,
                                     final ResultCallback<JsError> errorListener) {
        final FaceRecognitionEntry entry = GsonUtil.parseJson(jsParams.toString(), FaceRecognitionEntry.class);
        Map<String, String[]> permissionsMap = new HashMap<>();
        //================需要申请的相机权限===================
        permissionsMap.put(Manifest.permission.CAMERA, new String[]{
                activity.getString(R.string.permission_of_camera),
                activity.getString(R.string.permission_error_of_features)});

        // The constant comes first, so a null sdk mode takes the else branch and requests storage
        // as well as camera.
        if ("FACEID".equals(entry.getSdkMode())) {
            requestPermissions(activity,permissionsMap, new PermissionStartFace(this, activity, successListener, errorListener));
        } else {
            permissionsMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, new String[]{
                    activity.getString(R.string.permission_of_storage),
                    activity.getString(R.string.permission_error_of_features)});
            requestPermissions(activity,permissionsMap, new PermissionStartFaceRecognition(this, activity, entry, startListener, successListener, errorListener));
        }
    }

    public void startBankCardRecognition(final BaseWebActivity activity, Object jsParams,
                                   final SuccessListener<String> successListener,
                                   final ResultCallback<JsError> errorListener) {
        Map<String, String[]> permissionsMap = new HashMap<>();
        permissionsMap.put(Manifest.permission.CAMERA, new String[]{
                activity.getString(R.string.permission_of_camera),
                activity.getString(R.string.permission_error_of_features)});
        permissionsMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, new String[]{
                activity.getString(R.string.permission_of_storage),
                activity.getString(R.string.permission_error_of_features)});

        // Bank card recognition always asks for both camera and storage.
        requestPermissions(activity,permissionsMap, new PermissionRequestCallback(this, activity, successListener, errorListener));

    }

    void runIdCardRecognition(final IdCardRecognitionEntry entry, BaseWebActivity lastActivity,
                                      final StartListener startListener, final SuccessListener<String> successListener,
                                      final ResultCallback<JsError> errorListener) {
        // The entry and listeners move into the launcher, which is the only link from this call to
        // a later result.
        Navigator.showResult(new IdCardLauncher(this,entry, startListener, errorListener,successListener));
    }

    void runLivenessDetection(BaseWebActivity lastActivity,
                                      final FaceRecognitionEntry entry,
                                      final StartListener startListener,
                                      final SuccessListener<String> successListener,
                                      final ResultCallback<JsError> errorListener) {
        // The start timestamp is taken just before the launcher is shown, so handleLivenessResult
        // can measure elapsed time from it.
        final long time = System.currentTimeMillis();
        Navigator.showResult(new MotionLivenessLauncher(this,time,errorListener, entry, startListener,successListener));
    }

    /**
     * Every start method funnels through here. The map becomes the options, and the result is
     * delivered only through requestCallback.
     */
    private void requestPermissions(BaseWebActivity activity, Map<String, String[]> permissionsMap,
                                    PermissionCallback requestCallback) {
        PermissionManager permissionManager = PermissionManager.getInstance(activity);
        PermissionOptions.PermissionOptionsBuilder builder = new PermissionOptions.PermissionOptionsBuilder();
        builder.setPermissions(permissionsMap);
        PermissionOptions options = builder.build();
        permissionManager.request(options, requestCallback);

    }

    /**
     * Returns silently when the capture did not succeed, no intent came back or the result is not
     * RESULT_OK, so a cancelled capture reports no error. Errors are only raised after an OK
     * result.
     */
    final void handleLivenessResult(boolean success, int resultCode, Intent dataIntent,
                                    long time,final ResultCallback<JsError> errorListener,
                                    final FaceRecognitionEntry entry,
                                    final StartListener startListener,
                                    final SuccessListener<String> successListener) {
        if (!success || dataIntent == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        // Worked first so the time is known even when a later check fails. With time 1000 and now
        // 4500, deltaTime is 3500 ms.
        long deltaTime = System.currentTimeMillis() - time;
        // An error flag set in the returned intent wins over every other check, even if result
        // files are present.
        if (dataIntent.getBooleanExtra("result_deal_error_inner", false)) {
            errorListener.onResult( JsError.LIVE_DETECTION_FAIL);
            return;
        }
        // This file's content must be non-blank. It is uploaded as the text part.
        String livenessResult = FileUtil.readFileToString(MotionLivenessActivity.livenessDir + "motionLivenessResult");
        if(CommonUtils.isBlank(livenessResult)) {
            errorListener.onResult( JsError.LIVE_DETECTION_DELTA_EMPTY);
            return;
        }
        // The checks run in order: inner error, blank result text, missing directory, then empty
        // directory. The first one that fails is the only error reported.
        File file = new File(MotionLivenessActivity.livenessDir);
        if (!CommonUtils.isExistingDirectory(file)) {
            errorListener.onResult( JsError.LIVE_DETECTION_IMAGE_EMPTY);
            return;
        }
        String[] list = file.list();
        if (list.length == 0) {
            errorListener.onResult( JsError.LIVE_DETECTION_IMAGE_EMPTY);
            return;
        }
        List<String> cropImagePath = new ArrayList<>();
        // Only names with a non-empty stem and a lowercase "jpg" extension are kept. "a.jpg" is
        // kept, while ".jpg" (dot at index 0) and "a.JPG" are not. File.list() guarantees no
        // order, so the names are sorted: saveFrames writes 0.jpg, 1.jpg, ... in capture order,
        // which the sort keeps for up to ten frames.
        Arrays.sort(list);
        // For the sorted list [".jpg", "a.jpg", "b.png", "c.jpg"], ".jpg" has its dot at index 0
        // and "b.png" has the wrong extension. Only a.jpg and c.jpg are kept, in that order.
        for (String fileName : list) {
            int index = fileName.lastIndexOf('.');
            if (index > 0) {
                // The extension is whatever follows the last dot, so "x.y.jpg" is kept and "a."
                // gives "" and is dropped.
                if (fileName.substring(1 + index).equals("jpg")) {
                    cropImagePath.add(MotionLivenessActivity.livenessDir + fileName);
                }
            }
        }
        // Position in the sorted list decides the key: 0 is image_blink, 1 is image_nod, 2 is
        // image_mouth, 3 is image_yaw. A fifth or later image is ignored. With only a.jpg and
        // c.jpg, image_mouth and image_yaw are absent. An empty list still goes on to the upload
        // with an empty map.
        Map<String, String> imgStringMap = new HashMap<>();
        String imagePath;
        if (cropImagePath.size() > 0) {
            imagePath = cropImagePath.get(0);
            // A path that fails this check leaves its key out rather than shifting the later
            // images to earlier keys.
            if (!CommonUtils.isBlank(imagePath) && CommonUtils.isExistingFile(imagePath)) {
                imgStringMap.put("image_blink", ImageEncoder.encode(imagePath));
            }
        }

        if (cropImagePath.size() > 1) {
            imagePath = cropImagePath.get(1);
            if (!CommonUtils.isBlank(imagePath) && CommonUtils.isExistingFile(imagePath)) {
                imgStringMap.put("image_nod", ImageEncoder.encode(imagePath));
            }
        }

        if (cropImagePath.size() > 2) {
            imagePath = cropImagePath.get(2);
            if (!CommonUtils.isBlank(imagePath) && CommonUtils.isExistingFile(imagePath)) {
                imgStringMap.put("image_mouth", ImageEncoder.encode(imagePath));
            }
        }

        if (cropImagePath.size() > 3) {
            imagePath = cropImagePath.get(3);
            if (!CommonUtils.isBlank(imagePath) && CommonUtils.isExistingFile(imagePath)) {
                imgStringMap.put("image_yaw", ImageEncoder.encode(imagePath));
            }
        }
        // deltaTime and the result text go along with the images, so one upload call carries
        // everything from this capture.
        this.uploadLivenessResult(deltaTime, livenessResult, imgStringMap, entry, startListener, successListener, errorListener);
    }

    private void uploadLivenessResult(long deltaTime, String livenessResult,
                                      Map<String, String> imgStringMap,
                                      final FaceRecognitionEntry entry,
                                      final StartListener startListener,
                                      final SuccessListener<String> successListener,
                                      final ResultCallback<JsError> errorListener) {
        // The text part and the image part share the url, channel, source, product, host app and
        // version from the same entry, so both go to one destination.
        final SingleUploadEntry textEntry = new SingleUploadEntry(
                entry.getUrl(),
                entry.getChannelSource(),
                entry.getSourceType(),
                entry.getProductCode(),
                entry.getHostApp(),
                entry.getVersion(),
                "txt",
                "LINKFACE",
                "txt", livenessResult
        );
        final MultiUploadEntry imageEntry = new MultiUploadEntry(
                entry.getUrl(),
                entry.getChannelSource(),
                entry.getSourceType(),
                entry.getProductCode(),
                entry.getHostApp(),
                entry.getVersion(),
                "image",
                "LINKFACE",
                "png",
                imgStringMap
        );
        // Both parts are bundled so uploadFace receives them together and not as two independent
        // uploads.
        FaceUploadEntry uploadEntry = new FaceUploadEntry(textEntry, imageEntry);

        // The elapsed time measured at handling is handed to the upload callback with the
        // listeners.
        UploadService.getInstance().uploadFace(uploadEntry,
                new FaceUploadCallback(this, startListener, deltaTime, successListener, errorListener));
    }

    void onFaceCheckSkipped(BaseWebActivity activity,
                                    SuccessListener<String> successListener,
                                    ResultCallback<JsError> errorListener) {
    }

    /**
     * The JVM initializes this nested class, and so the instance, only on the first getInstance
     * call, and does it exactly once.
     */
    private static class SingletonHolder {
        private static final RecognitionManager INSTANCE = new RecognitionManager();
    }

}
