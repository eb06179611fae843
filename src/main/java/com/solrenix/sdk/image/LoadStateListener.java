package com.solrenix.sdk.image;

/**
 * The outcome of saving an image: onSaved when it was saved, onNotSaved when it was not.
 */
public interface LoadStateListener {
    void onSaved();

    void onNotSaved();
}
