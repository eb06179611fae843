/*
 * Receives the asynchronous cover-image load for a webpage share started by shareWebpageEntry.
 * Both outcomes close the progress indicator first; on success the bitmap becomes the image of a
 * webpage share built from the entry's profile, title, content and URL.
 */
package com.solrenix.sdk.share.handler;

import android.graphics.Bitmap;

import com.solrenix.sdk.callback.OpenCloseListener;
import com.solrenix.sdk.image.ImageLoadCallback;
import com.solrenix.verify.login.ShareCallback;
import com.solrenix.verify.login.ShareEntry;
import com.solrenix.verify.login.VerificationAuthManager;

class WebpageShareCallback implements ImageLoadCallback {
    final ShareManager manager;
    final OpenCloseListener progressCallback;
    final ShareEntry entry;
    final ShareCallback callback;

    WebpageShareCallback(ShareManager manager, OpenCloseListener progressCallback, ShareEntry entry, ShareCallback callback) {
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
        VerificationAuthManager.getInstance().shareWebPage(
                entry.getShareProfile(),
                entry.getShareTitle(),
                entry.getShareContent(),
                bitmap,
                entry.getShareUrl(),
                callback
        );
    }
}
