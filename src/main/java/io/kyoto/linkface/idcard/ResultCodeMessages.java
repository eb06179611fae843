/*
 * Turns an SDK ResultCode into a small integer, and that integer into a Chinese user message, in
 * two steps that callers chain. toErrorNumber maps each enum value it handles to a number from 4
 * to 22 and everything else to 1. toErrorMessage has a case for every number from 4 to 22, so
 * among the numbers toErrorNumber can return, only the fallback 1 gives an empty message.
 */
package io.kyoto.linkface.idcard;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

public class ResultCodeMessages {

    /**
     * Numbers do not follow enum order. Any code without a case returns 1 (RESULT_FIRST_USER), so
     * no error reads as RESULT_OK (-1); a null code throws NullPointerException from the enum
     * switch. Pass the result to toErrorMessage for text.
     */
    public static int toErrorNumber(ResultCode code) {
        // This starting 0 never survives, because every path through the switch, including the
        // default, assigns a value.
        int error_code = 0;
        switch (code) {
            case STID_E_LICENSE_FILE_NOT_FOUND: {
                error_code = 4;
            }
            // The break sits after the braced block but still inside the case, so nothing falls
            // through; the braces only scope the block.
            break;

            case STID_E_CALL_API_IN_WRONG_STATE: {
                error_code = 5;
            }
            break;

            case STID_E_LICENSE_EXPIRE: {
                error_code = 6;
            }
            break;

            case STID_E_LICENSE_VERSION_MISMATCH: {
                error_code = 17;
            }
            break;

            case STID_E_LICENSE_PLATFORM_NOT_SUPPORTED: {
                error_code = 18;
            }
            break;

            case STID_E_LICENSE_BUNDLE_ID_INVALID: {
                error_code = 7;
            }
            break;

            case STID_E_LICENSE_INVALID: {
                error_code = 8;
            }
            break;

            case STID_E_MODEL_INVALID: {
                error_code = 10;
            }
            break;

            case STID_E_MODEL_FILE_NOT_FOUND: {
                error_code = 11;
            }
            break;

            case STID_E_API_KEY_INVALID: {
                error_code = 12;
            }
            break;

            case STID_E_MODEL_EXPIRE: {
                error_code = 13;
            }
            break;

            case STID_E_TIMEOUT: {
                // 检测或扫描超时
                error_code = 9;
            }
            break;

            case STID_E_SERVER_ACCESS: {
                error_code = 14;
            }
            break;

            // Both codes map to 15, so STID_E_DETECT_FAIL and STID_E_CHECK_CONFIG_FAIL end up with
            // the same message and cannot be told apart downstream.
            case STID_E_DETECT_FAIL:
            case STID_E_CHECK_CONFIG_FAIL: {
                error_code = 15;
            }
            break;

            case STID_E_NOFACE_DETECTED: {
                error_code = 16;
            }
            break;

            // These unbraced cases behave the same as the braced ones above.
            case STID_E_FACE_COVERED:
                error_code = 19;
                break;
            case STID_E_SERVER_TIMEOUT:
                error_code = 20;
                break;
            case STID_E_INVALID_ARGUMENTS:
                error_code = 21;
                break;
            case STID_E_CAPABILITY_NOT_SUPPORTED:
                error_code = 22;
                break;
            default:
                error_code = 1;
                break;
        }
        return error_code;
    }

    /**
     * Any number without a case, including 1 and 0, returns an empty string, never null.
     */
    static String toErrorMessage(int error_code) {
        // Stays the empty string for any number that has no case, such as 1 from the toErrorNumber
        // fallback.
        String message = "";
        switch (error_code) {
            // Case order does not matter. For example, STID_E_LICENSE_VERSION_MISMATCH becomes 17
            // in toErrorNumber and is found here at case 17.
            case 4:
                message = "未找到授权文件";
                break;
            case 5:
                message = "调用API状态错误";
                break;
            case 6:
                message = "授权文件过期";
                break;
            case 17:
                message = "授权文件与SDK版本不匹配";
                break;
            case 18:
                message = "授权文件不支持当前平台";
                break;
            case 7:
                message = "授权文件绑定包名错误";
                break;
            case 8:
                message = "授权文件不合法";
                break;
            case 10:
                message = "模型文件不合法";
                break;
            case 11:
                message = "未找到模型文件";
                break;
            case 13:
                message = "模型文件过期";
                break;
            case 9:
                message = "检测扫描超时";
                break;
            case 14:
                message = "服务器访问出错";
                break;
            case 15:
                message = "识别失败";
                break;
            case 12:
                message = "API_KEY 或 API_SECRET错误";
                break;
            case 16:
                message = "面部状态错误";
                break;
            case 19:
                message = "面部遮挡";
                break;
            case 20:
                message = "网络请求超时";
                break;
            case 21:
                message = "参数设置不合法";
                break;
            case 22:
                message = "授权文件能力不支持";
                break;
        }
        return message;
    }
}
