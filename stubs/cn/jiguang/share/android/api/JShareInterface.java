// Stand-in for JiGuang's share SDK, JShare (not served): checks a share's params and answers, reaches no app.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;

import java.util.HashMap;

/**
 * Answers on the main looper: onError when the SDK is not initialised, the platform is unknown or
 * the params lack what their type needs (text for 1, a bitmap for 2, a url for 3), else onComplete.
 */
public final class JShareInterface {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean initialized;
    private static ShareParams lastShared;

    private JShareInterface() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    /**
     * The stand-in logs nothing, debug or not.
     */
    public static void setDebugMode(boolean enable) {
    }

    /**
     * Stand-in only: the params of the last share handed on (answered onComplete).
     */
    public static ShareParams lastShared() {
        return lastShared;
    }

    public static void share(String name, ShareParams params, PlatActionListener listener) {
        Platform platform = Wechat.Name.equals(name) ? new Wechat() : QQ.Name.equals(name) ? new QQ() : null;
        String error = !initialized ? "not initialized" : platform == null ? "unknown platform " + name
                : params == null ? "no params" : missing(params);
        handler.post(() -> {
            if (error != null) {
                listener.onError(platform, Platform.ACTION_SHARE, 40001, new IllegalArgumentException(error));
            } else {
                lastShared = params;
                listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<>());
            }
        });
    }

    private static String missing(ShareParams params) {
        switch (params.getShareType()) {
            case 1:
                return TextUtils.isEmpty(params.getText()) ? "text is empty" : null;
            case 2:
                return params.getImageData() == null ? "no image" : null;
            case 3:
                return TextUtils.isEmpty(params.getUrl()) ? "url is empty" : null;
            default:
                return "unknown share type " + params.getShareType();
        }
    }
}
