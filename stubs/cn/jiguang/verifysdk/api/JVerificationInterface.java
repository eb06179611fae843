// Stand-in for JiGuang's one-click login SDK, JVerification (not served; a sign-in service): a phone with no operator SIM.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Answers on the main looper. By default it reports what a phone without an operator SIM gets:
 * preLogin and loginAuth fail. Only {@link #setSimLogin} (a test's own call) gives a SIM whose
 * login yields a token.
 */
public final class JVerificationInterface {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean initialized;
    private static String operator;
    private static String token;
    private static JVerifyUIConfig uiConfig;

    private JVerificationInterface() {
    }

    /**
     * Stand-in only: an operator SIM whose login answers this token; a null token takes the SIM out.
     */
    public static synchronized void setSimLogin(String simOperator, String loginToken) {
        operator = simOperator;
        token = loginToken;
    }

    public static void init(Context context, int timeout, RequestCallback<String> callback) {
        initialized = true;
        handler.post(() -> callback.onResult(8000, "init success"));
    }

    /**
     * The stand-in logs nothing, debug or not.
     */
    public static void setDebugMode(boolean enable) {
    }

    /**
     * Nothing is cached: each preLogin asks the SIM again.
     */
    public static void clearPreLoginCache() {
    }

    public static void dismissLoginAuthActivity() {
        uiConfig = null;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        int code;
        String message;
        synchronized (JVerificationInterface.class) {
            if (!initialized) {
                code = 7001;
                message = "not initialized";
            } else if (token == null) {
                code = 7002;
                message = "no operator SIM card";
            } else {
                code = 7000;
                message = "preLogin success";
            }
        }
        handler.post(() -> listener.onResult(code, message));
    }

    /**
     * The auth page is not drawn: it reports opened and its login button clicked, then the SIM's
     * token (6000), or 6001 when there is no SIM to log in with.
     */
    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        String answer;
        String simOperator;
        synchronized (JVerificationInterface.class) {
            answer = initialized ? token : null;
            simOperator = operator;
        }
        handler.post(() -> {
            if (answer == null) {
                listener.onResult(6001, "no operator SIM card", simOperator);
                return;
            }
            if (eventListener != null) {
                eventListener.onEvent(2, "auth page opened");
                eventListener.onEvent(8, "login button clicked");
            }
            listener.onResult(6000, answer, simOperator);
        });
    }
}
