/*
 * Two-way JavaScript bridge over one WebView. Page calls enter through
 * InnerJavascriptInterface.call on WebView's bridge thread and reach onJsCall. onJsCall hands the
 * page script's own "_dsb" messages to the main thread and answers other methods by reflection on
 * the object registered for their namespace. Native calls go through callJs, which numbers each
 * message, stores its handler and queues or dispatches it; "_dsb.returnValue" brings the answer
 * back to onReturnValue by that number. InnerChromeClient keeps WebView's chrome-client slot and
 * forwards to the user's client.
 */
package com.solrenix.sdk.website.core.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.solrenix.sdk.common.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView speaking the DSBridge 3 page script's protocol. The page calls native methods through the
 * "_dsbridge" object, call("namespace.method", "{\"data\":..,\"_dscbstub\":\"cb\"}"); native calls
 * page functions through window._handleMessageFromNative, and the page answers them with
 * "_dsb.returnValue". Native calls wait in messageQueue until the page's script reports "_dsb.dsinit".
 */
public class BridgeWebView extends WebView {
    private static final String BRIDGE_NAME = "_dsbridge";

    /**
     * Calls waiting for the page's init, in order; null once flushed. Each new page gets a new list.
     * Only touched on the main thread.
     */
    ArrayList<String> messageQueue = new ArrayList<>();

    /**
     * While false, JS dialogs are answered at once and their buttons only close them.
     */
    boolean jsDialogEnabled = true;

    /**
     * Keyed by namespace, with "" for bare names; adding a second object under the same namespace
     * replaces the first.
     */
    private final Map<String, Object> jsApis = new HashMap<>();
    /**
     * Keyed by callId. Calls made without a handler add no entry, so the page's answer to them is
     * ignored.
     */
    private final Map<Integer, ReturnValueCallback> resultHandlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One instance serves the page as window._dsbridge and is also handed to each
     * JsCallbackResponder.
     */
    private final InnerJavascriptInterface jsInterface = new InnerJavascriptInterface(this);
    /**
     * Pre-incremented, so the first id is 1. After Integer.MAX_VALUE it wraps to negative ids,
     * which still serve as map keys.
     */
    private int callId;
    private WebChromeClient webChromeClient;
    private Activity activity;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(jsInterface, BRIDGE_NAME);
        // super is needed here because this class's setWebChromeClient only stores the client;
        // calling it would leave InnerChromeClient uninstalled.
        super.setWebChromeClient(new InnerChromeClient(this));
    }

    /**
     * Exposes the @JavascriptInterface methods of api to the page as "namespace.method"; a null
     * namespace means bare method names. Sync methods take (Object), async ones
     * (Object, ResponseCallback); both run on the bridge's thread.
     */
    public void addJsApi(Object api, String namespace) {
        jsApis.put(namespace == null ? "" : namespace, api);
    }

    /**
     * Asks the page whether it defines the function; the answer arrives on the main thread.
     */
    public void checkJsFunction(String name, ReturnValueCallback<Boolean> callback) {
        // Only a JSON true counts; null or the string "true" give false.
        callJs("_hasJavascriptMethod", new Object[]{name}, value -> callback.onReceiveValue(Boolean.TRUE.equals(value)));
    }

    public void callJsFunction(String name, Object[] args) {
        // No handler is registered, so any value the page returns is dropped in onReturnValue.
        callJs(name, args, null);
    }

    /**
     * The activity the JS dialogs are shown in.
     */
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the client for every callback but the JS alert, confirm and prompt dialogs.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // InnerChromeClient stays the installed client and reads this field on every callback, so
        // a client can be set or replaced at any time.
        this.webChromeClient = client;
    }

    @Override
    public void loadUrl(String url) {
        runOnMainThread(new LoadUrlTask(this, url));
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        runOnMainThread(new LoadUrlWithParamsTask(this, url, additionalHttpHeaders));
    }

    @Override
    public void reload() {
        runOnMainThread(new ClearQueueTask(this));
    }

    /**
     * Runs the script in the page, on the main thread; callable from any thread.
     */
    void evaluateJs(String script) {
        // The null callback discards the script's result.
        runOnMainThread(() -> evaluateJavascript(script, null));
    }

    private void runOnMainThread(Runnable task) {
        // Work started on the main thread runs at once, so it can overtake tasks that other
        // threads posted earlier.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Sends {"method","callbackId","data":"[args]"} to the page, or queues it until the page's init.
     * A handler gets the page's return value.
     */
    private void callJs(String name, Object[] args, ReturnValueCallback handler) {
        runOnMainThread(() -> {
            try {
                // Numbering inside the main-thread runnable keeps ids unique without locking.
                int id = ++callId;
                JSONObject message = new JSONObject();
                message.put("method", name);
                message.put("callbackId", id);
                // data is a JSON array encoded as a string: args {"a", 1} give "[\"a\",1]", and
                // null args give "[]".
                message.put("data", new JSONArray(args == null ? new Object[0] : args).toString());
                if (handler != null) {
                    // The handler is stored before the message goes out, and on the same thread
                    // onReturnValue runs on, so a reply always finds it.
                    resultHandlers.put(id, handler);
                }
                if (messageQueue != null) {
                    messageQueue.add(message.toString());
                } else {
                    dispatch(message.toString());
                }
            } catch (JSONException e) {
                Logger.error(e);
            }
        });
    }

    private void dispatch(String message) {
        // The message JSON is placed inline as the function's argument, so it reaches the page as
        // an object literal.
        evaluateJs("window._handleMessageFromNative(" + message + ")");
    }

    /**
     * Answers the page's call: "_dsb.*" are the page script's own, any other method is looked up on
     * the namespace object. Sync answers are {"code":0,"data":..}, failures {"code":-1}.
     */
    private String onJsCall(String method, String argJson) {
        JSONObject ret = new JSONObject();
        try {
            // Set first so that every early return and every exception answers failure.
            ret.put("code", -1);
            JSONObject arg = new JSONObject(argJson);
            // A missing "data" and a JSON null both reach the api method as null.
            Object data = arg.isNull("data") ? null : arg.get("data");
            String callback = arg.optString("_dscbstub", null);
            if ("_dsb.dsinit".equals(method)) {
                runOnMainThread(this::flushQueue);
            } else if ("_dsb.returnValue".equals(method)) {
                // If data is not an object, the cast throws and the answer is code -1.
                JSONObject value = (JSONObject) data;
                runOnMainThread(() -> onReturnValue(value));
            } else {
                // Splits at the last dot. "user.getName" gives namespace "user" and method
                // "getName", "a.b.c" gives "a.b" and "c", and "ping" is looked up in the ""
                // namespace.
                int dot = method.lastIndexOf('.');
                Object api = jsApis.get(dot < 0 ? "" : method.substring(0, dot));
                if (api == null) {
                    Logger.error("js api not found: " + method);
                    return ret.toString();
                }
                String name = method.substring(dot + 1);
                if (callback == null) {
                    // A null return leaves "data" out, since JSONObject.put with a null value
                    // removes the key.
                    ret.put("data", findJsMethod(api, name, Object.class).invoke(api, data));
                } else {
                    // Async calls answer code 0 at once. The result reaches the page later through
                    // the responder, which carries the page's callback name.
                    findJsMethod(api, name, Object.class, ResponseCallback.class)
                            .invoke(api, data, new JsCallbackResponder(jsInterface, callback));
                }
            }
            ret.put("code", 0);
        } catch (Exception e) {
            // This covers a missing or unannotated method, a wrong argument type and any exception
            // thrown by the api method itself.
            Logger.error("js call failed: " + method);
            Logger.error(e);
        }
        return ret.toString();
    }

    private static Method findJsMethod(Object api, String name, Class<?>... types) throws NoSuchMethodException {
        // getMethod finds only public methods with exactly these parameter types, so foo(String)
        // does not match a sync call; inherited public methods do.
        Method method = api.getClass().getMethod(name, types);
        // Without the annotation, a public method still stays out of the page's reach.
        if (!method.isAnnotationPresent(JavascriptInterface.class)) {
            throw new NoSuchMethodException(name + " lacks @JavascriptInterface");
        }
        return method;
    }

    private void flushQueue() {
        if (messageQueue != null) {
            // Messages are sent in the order queued; setting null afterwards sends later calls
            // straight through dispatch.
            for (String message : messageQueue) {
                dispatch(message);
            }
            messageQueue = null;
        }
    }

    /**
     * The page's {"id","data","complete"} for an earlier callJs; the handler goes once complete.
     */
    private void onReturnValue(JSONObject value) {
        // A missing id reads as 0, which callJs does not hand out before wrapping, so such answers
        // find no handler.
        int id = value.optInt("id");
        ReturnValueCallback handler = resultHandlers.get(id);
        if (handler == null) {
            return;
        }
        // A page may send several values for one id with complete false; the handler stays until
        // an answer arrives without complete set to false.
        if (value.optBoolean("complete", true)) {
            resultHandlers.remove(id);
        }
        // A JSON null becomes a Java null.
        handler.onReceiveValue(value.isNull("data") ? null : value.opt("data"));
    }

    /**
     * These let the load tasks reach WebView's own reload and loadUrl, which this class's
     * overrides would otherwise route back through runOnMainThread.
     */
    void superReload() {
        super.reload();
    }

    void superLoadUrl(String url, Map<String, String> headers) {
        if (headers == null) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url, headers);
        }
    }

    /**
     * The object the page reaches as window._dsbridge.
     */
    static class InnerJavascriptInterface {
        final BridgeWebView bridgeView;

        InnerJavascriptInterface(BridgeWebView view) {
            this.bridgeView = view;
        }

        /**
         * WebView calls this on its own bridge thread, not the main thread; the returned string is
         * the page's synchronous result.
         */
        @JavascriptInterface
        public String call(String method, String argJson) {
            return bridgeView.onJsCall(method, argJson);
        }
    }

    /**
     * Shows the JS alert, confirm and prompt dialogs unless the user's client handles them, and hands
     * the user's client every other callback.
     */
    static class InnerChromeClient extends WebChromeClient {
        /**
         * WebChromeClient's defaults return false for the dialogs, so with no user client the
         * dialogs below are shown.
         */
        private static final WebChromeClient DEFAULT = new WebChromeClient();

        final BridgeWebView bridgeView;

        InnerChromeClient(BridgeWebView view) {
            this.bridgeView = view;
        }

        private WebChromeClient client() {
            // Read at each callback rather than cached.
            return bridgeView.webChromeClient != null ? bridgeView.webChromeClient : DEFAULT;
        }

        private AlertDialog.Builder dialog(String message) {
            // An attached activity is preferred because a dialog needs a window token, which a
            // non-activity context lacks.
            Context context = bridgeView.activity != null ? bridgeView.activity : bridgeView.getContext();
            // Not cancelable, because each JsResult must be confirmed or cancelled by a button,
            // and the page's script waits until then.
            return new AlertDialog.Builder(context).setMessage(message).setCancelable(false);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (!bridgeView.jsDialogEnabled) {
                result.confirm();
            }
            // The user's client gets the first chance; true means it owns the result and no dialog
            // is shown here.
            if (client().onJsAlert(view, url, message, result)) {
                return true;
            }
            dialog(message).setPositiveButton("确定", new ConfirmDialogClickListener(this, result)).show();
            // True tells WebView that this client answers the result.
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            if (!bridgeView.jsDialogEnabled) {
                result.confirm();
            }
            if (client().onJsConfirm(view, url, message, result)) {
                return true;
            }
            ConfirmResultClickListener listener = new ConfirmResultClickListener(this, result);
            dialog(message).setPositiveButton("确定", listener).setNegativeButton("取消", listener).show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            if (!bridgeView.jsDialogEnabled) {
                result.confirm(defaultValue);
            }
            if (client().onJsPrompt(view, url, message, defaultValue, result)) {
                return true;
            }
            EditText input = new EditText(view.getContext());
            input.setText(defaultValue);
            PromptDialogClickListener listener = new PromptDialogClickListener(this, result, input);
            dialog(message).setView(input).setPositiveButton("确定", listener).setNegativeButton("取消", listener).show();
            return true;
        }

        /**
         * This and the overrides below forward unchanged to client(). WebChromeClient callbacks
         * not overridden in this class keep the base behaviour and never reach the user's client.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            client().onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            client().onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            client().onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            client().onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            client().onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            client().onHideCustomView();
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // With no user client the default returns false, so the page cannot open new windows.
            return client().onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onRequestFocus(WebView view) {
            client().onRequestFocus(view);
        }

        @Override
        public void onCloseWindow(WebView window) {
            client().onCloseWindow(window);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return client().onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            client().onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            client().onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // Without a user client, the default denies the request.
            client().onPermissionRequest(request);
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            client().onPermissionRequestCanceled(request);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return client().onConsoleMessage(consoleMessage);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return client().getDefaultVideoPoster();
        }

        @Override
        public View getVideoLoadingProgressView() {
            return client().getVideoLoadingProgressView();
        }

        @Override
        public void getVisitedHistory(ValueCallback<String[]> callback) {
            client().getVisitedHistory(callback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The default returns false, so file inputs open no chooser unless the user's client
            // handles them.
            return client().onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }
}
