/*
 * Routes JSON store requests from H5 pages to two backends. handleStoreAction works on the
 * "store_h5" area of LocalStorage, where values are AES-encrypted. handleSetGet reads and writes
 * SdkCore settings instead. Each entry point parses the request into a StoreRequestEntry, rejects
 * a missing or empty key, and then dispatches on the action string. Every helper wraps both its
 * storage call and the success callback in try/catch, so any exception, including one thrown by
 * the success listener itself, is reported as STORE_ERROR.
 */
package com.solrenix.sdk.h5.store;

import android.text.TextUtils;

import com.solrenix.sdk.SdkCore;
import com.solrenix.sdk.crypto.AesUtil;
import com.solrenix.sdk.common.util.GsonUtil;
import com.solrenix.sdk.common.util.LocalStorage;
import com.solrenix.sdk.callback.ResultCallback;
import com.solrenix.sdk.callback.SuccessListener;
import com.solrenix.sdk.website.Interaction.JsError;
import com.solrenix.sdk.website.js.api.entry.StoreRequestEntry;

public class StoreBridge {

    /**
     * Private so that the only instance is the one held by InstanceHolder.
     */
    private StoreBridge() {
    }

    /**
     * The holder class is loaded on the first call, which creates the instance lazily, and class
     * initialization makes that creation thread-safe.
     */
    public static StoreBridge getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Wipes every key in the "store_h5" area only; values written through handleSetGet live in
     * SdkCore settings and survive this call.
     */
    private void clearStore(final SuccessListener<String> successListener, final ResultCallback<JsError> errorListener) {
        try {
            LocalStorage.getInstance().clear("store_h5");
            successListener.onSuccess("");
        } catch (Exception e) {
            errorListener.onFailure(JsError.STORE_ERROR);
        }

    }

    private void removeKey(String key, final SuccessListener<String> successListener, final ResultCallback<JsError> errorListener) {
        try {
            LocalStorage.getInstance().remove("store_h5", key);
            successListener.onSuccess("");
        } catch (Exception e) {
            errorListener.onFailure(JsError.STORE_ERROR);
        }
    }

    /**
     * Only the encrypted form of the value reaches LocalStorage, so getValue must decrypt whatever
     * it reads back.
     */
    private void setValue(String key, String value, final SuccessListener<String> successListener, final ResultCallback<JsError> errorListener) {
        try {
            LocalStorage.getInstance().put("store_h5", key, AesUtil.encrypt(value));
            successListener.onSuccess("");
        } catch (Exception e) {
            errorListener.onFailure(JsError.STORE_ERROR);
        }
    }

    /**
     * A missing key is reported as success with "" rather than as an error, so callers cannot tell
     * an absent key from an error-free empty result.
     */
    private void getValue(String key, final SuccessListener<String> successListener, final ResultCallback<JsError> errorListener) {
        try {
            if (LocalStorage.getInstance().contains("store_h5", key)) {
                String value = AesUtil.decrypt(LocalStorage.getInstance().get("store_h5", key));
                successListener.onSuccess(value);
            } else {
                successListener.onSuccess("");
            }
        } catch (Exception e) {
            errorListener.onFailure(JsError.STORE_ERROR);
        }

    }

    /**
     * Stored as plain text in SdkCore settings, outside "store_h5", so neither "del" nor "delAll"
     * removes it.
     */
    private void putSessionValue(String key, String value, SuccessListener<String> successListener, ResultCallback<JsError> errorListener) {
        try {
            SdkCore.getInstance().putSetting(key, value);
            successListener.onSuccess("");
        } catch (Exception e) {
            errorListener.onFailure(JsError.STORE_ERROR);
        }
    }

    private void getSessionValue(String key, SuccessListener<String> successListener, ResultCallback<JsError> errorListener) {
        try {
            String value = SdkCore.getInstance().getSetting(key);
            successListener.onSuccess(value);
        } catch (Exception e) {
            errorListener.onFailure(JsError.STORE_ERROR);
        }
    }

    /**
     * Handles only "set" and "get" against SdkCore settings; for "set", the request's data field
     * is the value.
     */
    public void handleSetGet(Object json, final SuccessListener<String> successListener,
                             final ResultCallback<JsError> failureListener) {
        // toString is called on the argument before the try-free parse, so the argument itself
        // must be non-null.
        StoreRequestEntry storeRequest = GsonUtil.parseJson(json.toString(), StoreRequestEntry.class);
        if (storeRequest == null) {
            failureListener.onFailure(JsError.STORE_PARAMS_ERROR);
        } else {
            String key = storeRequest.getKey();
            if (key == null || TextUtils.isEmpty(key)) {
                failureListener.onFailure(JsError.STORE_KEY_ERROR);
            } else {
                String action = storeRequest.getAction();
                String data = storeRequest.getData();


                // "unknown" gets its own error code, while any other unlisted action falls to the
                // default branch and is treated as bad parameters.
                switch (action) {
                    case "set":
                        this.putSessionValue(key, data, successListener, failureListener);
                        break;
                    case "get":
                        this.getSessionValue(key, successListener, failureListener);
                        break;
                    case "unknown":
                        failureListener.onFailure(JsError.STORE_UNKNOWN_ERROR);
                        break;
                    default:
                        failureListener.onFailure(JsError.STORE_PARAMS_ERROR);
                        break;
                }
            }
        }
    }

    /**
     * Supports "set", "get", "del" and "delAll" on the encrypted "store_h5" area; "delAll" still
     * requires a non-empty key even though clearStore ignores it.
     */
    public void handleStoreAction(Object arg, final SuccessListener<String> successListener,
                                  final ResultCallback<JsError> errorListener) {
        StoreRequestEntry entry = GsonUtil.parseJson(arg.toString(), StoreRequestEntry.class);
        if (entry == null) {
            errorListener.onFailure(JsError.STORE_PARAMS_ERROR);
        } else {
            String key = entry.getKey();
            if (key == null || TextUtils.isEmpty(key)) {
                errorListener.onFailure(JsError.STORE_KEY_ERROR);
            } else {
                String action = entry.getAction();
                String data = entry.getData();

                // There is no default branch here, so an action outside the five listed cases
                // produces no callback at all.
                switch (action) {
                    case "set":
                        this.setValue(key, data, successListener, errorListener);
                        break;
                    case "get":
                        this.getValue(key, successListener, errorListener);
                        break;
                    case "del":
                        this.removeKey(key, successListener, errorListener);
                        break;
                    case "delAll":
                        this.clearStore(successListener, errorListener);
                        break;
                    case "unknown":
                        errorListener.onFailure(JsError.STORE_UNKNOWN_ERROR);
                        break;
                }
            }
        }
    }


    private static class InstanceHolder {
        private static final StoreBridge INSTANCE = new StoreBridge();
    }
}
