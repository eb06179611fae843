// Stand-in for PictureSelector 2.x's selection builder: the crop, compress and look options are the system picker's to decide.
package com.luck.picture.lib;

import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

/**
 * Collects PictureSelector options and starts the pick; each option method ignores its argument
 * and returns the same builder, unlike PictureSelector, which stores each in its config for its
 * own picker screen, so crop, compression, theme and animation settings change nothing here.
 */
public final class PictureSelectionModel {
    private final PictureSelector selector;
    private final boolean camera;

    PictureSelectionModel(PictureSelector selector, boolean camera) {
        this.selector = selector;
        this.camera = camera;
    }

    /**
     * Starts the camera, or the system picker for one image, for the given request code.
     */
    public void forResult(int requestCode) {
        Intent intent = camera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        selector.activity.startActivityForResult(intent, requestCode);
    }

    public PictureSelectionModel selectionMode(int mode) { return this; }
    public PictureSelectionModel isCamera(boolean enable) { return this; }
    public PictureSelectionModel isGif(boolean enable) { return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean enable) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean enable) { return this; }
    public PictureSelectionModel showCropFrame(boolean enable) { return this; }
    public PictureSelectionModel isEnableCrop(boolean enable) { return this; }
    public PictureSelectionModel rotateEnabled(boolean enable) { return this; }
    public PictureSelectionModel scaleEnabled(boolean enable) { return this; }
    public PictureSelectionModel isCompress(boolean enable) { return this; }
    public PictureSelectionModel minimumCompressSize(int kb) { return this; }
    public PictureSelectionModel isDragFrame(boolean enable) { return this; }
    public PictureSelectionModel showCropGrid(boolean enable) { return this; }
    public PictureSelectionModel hideBottomControls(boolean hide) { return this; }
    public PictureSelectionModel setPictureWindowAnimationStyle(PictureWindowAnimationStyle style) { return this; }
    public PictureSelectionModel theme(int themeId) { return this; }
    public PictureSelectionModel cutOutQuality(int quality) { return this; }
    public PictureSelectionModel imageEngine(ImageEngine engine) { return this; }
}
