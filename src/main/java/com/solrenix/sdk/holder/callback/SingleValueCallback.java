/*
 * Callback that receives a single value of type T.
 */
package com.solrenix.sdk.holder.callback;

public interface SingleValueCallback<T> {
    void onValue(T t);
}
