/*
 * Turns a liveness SDK ResultCode into an int with a single switch. Several liveness codes share
 * one number, and any code not listed yields -1.
 */
package io.kyoto.linkface.motion;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

/**
 * Activity result code for an SDK error, numbered as the card scanners number theirs
 * (ResultCodeMessages); codes only liveness has join their nearest kin.
 */
final class ResultCodeConverter {

    private ResultCodeConverter() {
    }

    /**
     * A null code makes the enum switch throw NullPointerException.
     */
    static int toResultCode(ResultCode code) {
        switch (code) {
            case STID_E_LICENSE_FILE_NOT_FOUND:
                return 4;
            case STID_E_CALL_API_IN_WRONG_STATE:
                return 5;
            case STID_E_LICENSE_EXPIRE:
                return 6;
            case STID_E_LICENSE_BUNDLE_ID_INVALID:
                return 7;
            case STID_E_LICENSE_INVALID:
                return 8;
            case STID_E_TIMEOUT:
                return 9;
            case STID_E_MODEL_INVALID:
                return 10;
            // All six model-file-not-found variants collapse into 11, so callers cannot tell which
            // model is missing.
            case STID_E_MODEL_FILE_NOT_FOUND:
            case STID_E_DETECTION_MODEL_FILE_NOT_FOUND:
            case STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND:
            case STID_E_FACE_QUALITY_MODEL_FILE_NOT_FOUND:
            case STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND:
            case STID_E_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND:
                return 11;
            case STID_E_API_KEY_INVALID:
                return 12;
            case STID_E_MODEL_EXPIRE:
                return 13;
            case STID_E_SERVER_ACCESS:
                return 14;
            // Detection failure, a spoofing verdict and a failed config check all report 15.
            case STID_E_DETECT_FAIL:
            case STID_E_HACK:
            case STID_E_CHECK_CONFIG_FAIL:
                return 15;
            // No face detected and a face too dark both report 16.
            case STID_E_NOFACE_DETECTED:
            case STID_E_FACE_LIGHT_DARK:
                return 16;
            case STID_E_LICENSE_VERSION_MISMATCH:
                return 17;
            case STID_E_LICENSE_PLATFORM_NOT_SUPPORTED:
                return 18;
            case STID_E_FACE_COVERED:
                return 19;
            case STID_E_SERVER_TIMEOUT:
                return 20;
            case STID_E_INVALID_ARGUMENTS:
                return 21;
            // Any constant not listed above, including any the SDK adds later, maps to -1.
            default:
                return -1;
        }
    }
}
