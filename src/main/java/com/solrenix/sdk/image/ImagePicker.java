/*
 * Handles an image-pick request whose arguments arrive as JSON, returning the chosen image as
 * Base64 inside a JSON string. pickImage shows a dialog of the allowed sources, and the choice
 * starts a camera or storage permission request handled by a listener. openGallery and openCamera
 * launch PictureSelector with square cropping and compression under request codes 188 and 909. The
 * result comes back only through onActivityResult, which passes it to the shared callback field.
 */
package com.solrenix.sdk.image;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.solrenix.sdk.R;
import com.solrenix.sdk.common.util.GsonUtil;
import com.solrenix.sdk.common.util.ImageEncoder;
import com.solrenix.sdk.callback.ResultCallback;
import com.solrenix.sdk.callback.SuccessListener;
import com.solrenix.sdk.permission.PermissionManager;
import com.solrenix.sdk.permission.PermissionOptions;
import com.solrenix.sdk.dialog2.DialogUtils;
import com.solrenix.sdk.website.Interaction.JsError;
import com.solrenix.sdk.website.js.api.entry.PickImageEntry;
import com.solrenix.sdk.website.js.api.entry.PickImageResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImagePicker {
    /**
     * Listener for the next result. openCamera and requestStoragePermission set it, and
     * handleSelectedMedia reads it; each new value replaces the last, so only the latest listener
     * is answered.
     */
    private SuccessListener<String> callback;

    private ImagePicker() {
    }

    /**
     * The JVM builds the single instance the first time getInstance touches this holder class, so
     * no locking is needed.
     */
    private static class SingletonHolder {
        private static final ImagePicker instance = new ImagePicker();
    }

    public static ImagePicker getInstance() {
        return SingletonHolder.instance;
    }

    void openGallery(Activity activity, final SuccessListener<String> callback, ResultCallback<JsError> error) {
        PictureWindowAnimationStyle animationStyle = new PictureWindowAnimationStyle();
        animationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        // Single-image album picker with no camera tile or GIFs. It crops to 1:1 under a circular
        // dim layer, compresses the result and returns with request code 188.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).selectionMode(1).isCamera(false).isGif(false).withAspectRatio(1, 1).freeStyleCropEnabled(true).circleDimmedLayer(true).showCropFrame(false).isEnableCrop(true).rotateEnabled(false).scaleEnabled(true).isCompress(true).minimumCompressSize(100).isDragFrame(true).showCropGrid(false).hideBottomControls(true).setPictureWindowAnimationStyle(animationStyle).theme(R.style.picture_white_style).cutOutQuality(95).imageEngine(PickerImageEngine.getInstance()).forResult(188);
    }

    /**
     * Uses only the first item, preferring the compressed file and then the cropped file. With
     * neither, or with an empty path, it returns without calling any listener. Otherwise the file
     * is Base64-encoded, wrapped in PickImageResult and sent as JSON.
     */
    private void handleSelectedMedia(List<LocalMedia> resultList) {
        if (resultList != null && !resultList.isEmpty()) {
            String path = null;
            LocalMedia localMedia = resultList.get(0);
            if (localMedia.isCompressed()) {
                path = localMedia.getCompressPath();
            } else if (localMedia.getCutPath() != null) {
                path = localMedia.getCutPath();
            }
            if (path == null || path.isEmpty()) {
                return;
            }
            String base64 = ImageEncoder.encode(path);
            if (this.callback != null) {
                PickImageResult result = new PickImageResult(base64);
                this.callback.onSuccess(GsonUtil.toJsonDefault(result));
            }
        }
    }

    /**
     * Stores the listener first, so that handleSelectedMedia can answer when the camera result
     * comes back.
     */
    final void openCamera(Activity activity, SuccessListener<String> callback, ResultCallback<JsError> error) {
        this.callback = callback;
        PictureWindowAnimationStyle animationStyle = new PictureWindowAnimationStyle();
        animationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        // Camera capture with the same square crop and compression as the gallery, returned under
        // request code 909.
        PictureSelector.create(activity).openCamera(PictureMimeType.ofImage()).freeStyleCropEnabled(true).circleDimmedLayer(true).showCropFrame(false).isEnableCrop(true).isCompress(true).minimumCompressSize(100).cutOutQuality(95).showCropGrid(false).rotateEnabled(false).scaleEnabled(true).isDragFrame(true).hideBottomControls(true).withAspectRatio(1, 1).setPictureWindowAnimationStyle(animationStyle).imageEngine(PickerImageEngine.getInstance()).forResult(909);
    }

    /**
     * Stores the listener, then asks only for read-storage access. PermissionGrantListener gets
     * the outcome together with this picker, the activity and both callbacks.
     */
    private void requestStoragePermission(final Activity activity, SuccessListener<String> callback, final ResultCallback<JsError> error) {
        this.callback = callback;
        Map<String, String[]> permissions = new HashMap<>();
        permissions.put("android.permission.READ_EXTERNAL_STORAGE", new String[]{activity.getString(R.string.permission_of_storage), activity.getString(R.string.permission_path_normal)});
        PermissionManager manager = PermissionManager.getInstance(activity);
        PermissionOptions.PermissionOptionsBuilder builder = new PermissionOptions.PermissionOptionsBuilder();
        builder.setPermissions(permissions);
        manager.request(builder.build(), new PermissionGrantListener(this, activity, callback, error));
    }

    /**
     * Does not store the listener; it goes to ImagePermissionListener along with the activity and
     * the error callback.
     */
    private void requestCameraPermission(final Activity activity, final SuccessListener<String> callback, final ResultCallback<JsError> error) {
        Map<String, String[]> permissions = new HashMap<>();
        permissions.put("android.permission.CAMERA", new String[]{activity.getString(R.string.permission_of_camera), activity.getString(R.string.permission_path_normal)});
        PermissionManager manager = PermissionManager.getInstance(activity);
        PermissionOptions.PermissionOptionsBuilder builder = new PermissionOptions.PermissionOptionsBuilder();
        builder.setPermissions(permissions);
        manager.request(builder.build(), new ImagePermissionListener(this, activity, callback, error));
    }

    // 188: gallery, 909: camera
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && (requestCode == 188 || requestCode == 909)) {
            // The selection list is read from the returned intent; handleSelectedMedia copes with
            // a null or empty list.
            List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
            handleSelectedMedia(resultList);
        }
    }

    public void pickImage(final Activity activity, Object args, final SuccessListener<String> callback, final ResultCallback<JsError> error) {
        // Parsing and the dialog both run on the UI thread, where a dialog has to be shown;
        // pickImage itself returns at once.
        activity.runOnUiThread(() -> {
            // args is read through toString, so it must be non-null and hold JSON for
            // PickImageEntry.
            PickImageEntry entry = GsonUtil.parseJson(args.toString(), PickImageEntry.class);
            Map<String, String> options = new HashMap<>();
            // Maps ids to dialog labels. For example, with both flags set the user sees two
            // choices; with one flag set, only that one.
            if (entry.isChoseAlbum()) {
                options.put("PICK_IMAGE", "从相册选取");
            }
            if (entry.isTakePhoto()) {
                options.put("TAKE_PHOTO", "拍照");
            }
            // With neither flag set, it reports PICK_TYPE_NOT_SUPPORT and shows no dialog.
            if (options.isEmpty()) {
                error.onResult(JsError.PICK_TYPE_NOT_SUPPORT);
                return;
            }
            DialogUtils.showOptionsDialog(activity, options, (id, label) -> {
                // An unknown id does nothing.
                switch (id) {
                    case "TAKE_PHOTO":
                        requestCameraPermission(activity, callback, error);
                        break;
                    case "PICK_IMAGE":
                        requestStoragePermission(activity, callback, error);
                        break;
                }
            });
        });
    }
}
