/*
 * Callback receiving one key and value, as an options dialog returns them.
 */
package com.solrenix.sdk.holder.callback;

public interface PairCallback {
    void onResult(String key, String value);
}
