package com.solrenix.sdk.website;

/**
 * What the page and native code exchange through the bridge.
 */
public final class Interaction {
    private Interaction() {
    }

    /**
     * The errors answered to the page; the page receives the constant's name.
     */
    public enum JsError {
        AUTH_LOGIN_FAIL,
        AUTH_PRE_LOGIN_FAIL,
        HTTP_ERROR,
        NETWORK_ERROR,
        NET_PARAMS_ERROR,
        TIMEOUT_ERROR,
        SYSTEM_ERROR,
        UNKNOWN_ERROR,
        ID_CARD_IMAGE_EMPTY,
        ID_CARD_TYPE_ERROR,
        LIVE_DETECTION_DELTA_EMPTY,
        LIVE_DETECTION_FAIL,
        LIVE_DETECTION_IMAGE_EMPTY,
        MOVE_TO_ERROR,
        MOVE_TO_PARAMS_ERROR,
        PERMISSION_DENIED,
        PERMISSION_FAIL,
        PERMISSION_PARAMS_ERROR,
        PICK_TYPE_NOT_SUPPORT,
        SHARE_PARAMS_ERROR,
        SHARE_PROFILE_NOT_SUPPORT,
        SHARE_TYPE_NOT_SUPPORT,
        STORE_ERROR,
        STORE_KEY_ERROR,
        STORE_PARAMS_ERROR,
        STORE_UNKNOWN_ERROR,
        UPDATE_FAIL
    }
}
