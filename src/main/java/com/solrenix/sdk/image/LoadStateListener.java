package com.solrenix.sdk.image;

/**
 * The outcome of saving an image: onShow when it was saved, onHide when it was not.
 */
public interface LoadStateListener {
    void onShow();

    void onHide();
}
