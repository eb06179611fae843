/*
 * Receives the result of the asynchronous bitmap load that shareImageEntry starts for an image
 * share. Either outcome first closes the progress indicator that shareImageEntry opened. On
 * success the loaded bitmap is shared under the entry's share profile, and the outcome goes to the
 * supplied ShareCallback.
 */
package com.solrenix.sdk.share.handler;

import android.graphics.Bitmap;

import com.solrenix.sdk.callback.OpenCloseListener;
import com.solrenix.sdk.image.ImageLoadCallback;
import com.solrenix.verify.login.ShareCallback;
import com.solrenix.verify.login.ShareEntry;
import com.solrenix.verify.login.VerificationAuthManager;

class ImageShareCallback implements ImageLoadCallback {
    final ShareManager manager;
    final OpenCloseListener progressCallback;
    final ShareEntry entry;
    final ShareCallback callback;

    ImageShareCallback(ShareManager manager, OpenCloseListener progressCallback, ShareEntry entry, ShareCallback callback) {
        this.manager = manager;
        this.progressCallback = progressCallback;
        this.entry = entry;
        this.callback = callback;
    }

    @Override
    public void onFailure() {
        progressCallback.onClose();
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        progressCallback.onClose();
        VerificationAuthManager.getInstance().shareImage(entry.getShareProfile(), bitmap, callback);
    }
}
