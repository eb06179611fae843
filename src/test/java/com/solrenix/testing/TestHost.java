package com.solrenix.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.solrenix.sdk.ConfigKeys;
import com.solrenix.sdk.SdkConfig;
import com.solrenix.sdk.SdkCore;
import com.solrenix.sdk.common.util.LocalStorage;
import com.solrenix.sdk.permission.PermissionManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the device and the network do for the app under test: time passing on the main looper, a
 * local server standing for the app's hosts, the system binding a service, the page calling the
 * bridge.
 */
public final class TestHost {
    private TestHost() {
    }

    /**
     * Lets the main looper and the workers run until the condition holds (at most 1,000 steps: on a
     * busy machine a worker's first run, loading its classes, has taken over 4 s of real time).
     */
    public static void waitFor(BooleanSupplier condition) {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 1000 && !met; i++) {
            step();
            met = condition.getAsBoolean();
        }
        assertTrue("timed out", met);
    }

    /** Runs the main looper for a while, for things that must not happen. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            step();
        }
    }

    /** 50 ms of main-looper time, and 20 ms of real time for the workers. */
    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A server on 127.0.0.1; the app's fixed http hosts reach it as their proxy until {@link #stop}. */
    public static HttpServer serve(HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", handler);
        server.start();
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    public static void stop(HttpServer server) {
        System.setProperty("http.proxyPort", "9");
        server.stop(0);
    }

    public static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public static String base(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A new process: singletons that bind the first caller's Application start afresh. */
    public static void newProcess() throws Exception {
        Field manager = PermissionManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    /** Switches the app to an environment as VersionInfoActivity's restart would. */
    public static void useEnv(String env) throws Exception {
        LocalStorage.getInstance().putString("store_native", "key_sp_env", env);
        SdkConfig.getInstance().getConfigMap().put(ConfigKeys.ENV, env);
        for (String name : new String[]{"gatewayUrl", "rootUrl"}) {
            Field field = SdkCore.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, "");
        }
    }

    /** Binds FileDownloader's service as the system does when the app asks for it. */
    public static void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(intent));
    }

    /** The web view a screen hosts. */
    public static WebView webView(Activity activity) {
        return find((ViewGroup) activity.getWindow().getDecorView());
    }

    private static WebView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WebView) return (WebView) child;
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) return find((ViewGroup) child);
        }
        return null;
    }

    /** The page calls native.&lt;fn&gt; with a JSON argument (and a callback name, or null). */
    public static String callNative(WebView view, String fn, String argJson, String callback) throws Exception {
        return page(view, "native." + fn, "{\"data\":" + argJson + (callback == null ? "" : ",\"_dscbstub\":\"" + callback + "\"") + "}");
    }

    /** The page's script has loaded: native calls queued until now are sent. */
    public static void pageInit(WebView view) throws Exception {
        page(view, "_dsb.dsinit", "{\"data\":null}");
    }

    /** The page answers native's call number id. */
    public static void pageAnswers(WebView view, int id, Object value) throws Exception {
        page(view, "_dsb.returnValue", "{\"data\":{\"id\":" + id + ",\"data\":" + value + ",\"complete\":true}}");
    }

    /** The last call native sent the page: {"method","callbackId","data"}, or null. */
    public static JSONObject lastNativeCall(WebView view) throws Exception {
        String script = shadowOf(view).getLastEvaluatedJavascript();
        String prefix = "window._handleMessageFromNative(";
        if (script == null || !script.startsWith(prefix)) return null;
        return new JSONObject(script.substring(prefix.length(), script.length() - 1));
    }

    /** The page's script calls window._dsbridge.call(method, message). */
    private static String page(WebView view, String method, String message) throws Exception {
        Object bridge = shadowOf(view).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        String result = (String) call.invoke(bridge, method, message);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }
}
