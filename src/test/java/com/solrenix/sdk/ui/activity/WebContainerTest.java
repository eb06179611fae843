/*
 * Drives HomeAct, the web container, through its URL flags, its JavaScript bridge, the loading
 * dialog, the title bar actions and the floating environment button. The bridge is exercised
 * through TestHost's helpers: native first asks the page, with _hasJavascriptMethod, whether a
 * function exists, and calls it only once the page answers true with the matching callback id.
 * Each test opens its own HomeAct from a URL extra.
 */
package com.solrenix.sdk.ui.activity;

import static com.solrenix.testing.TestHost.lastNativeCall;
import static com.solrenix.testing.TestHost.pageAnswers;
import static com.solrenix.testing.TestHost.pageInit;
import static com.solrenix.testing.TestHost.useEnv;
import static com.solrenix.testing.TestHost.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrenix.sdk.R;
import com.solrenix.sdk.SdkCore;
import com.solrenix.sdk.ui.widget.bar.TitleBarView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    /**
     * Starts HomeAct with the URL in the extra it reads and runs it through create, start and
     * resume.
     */
    private static ActivityController<HomeAct> open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeAct.class).putExtra("activity_intent_url_key", url);
        return Robolectric.buildActivity(HomeAct.class, intent).setup();
    }

    /** The page has the function native asks about (or not), and native then calls it. */
    private static String pageHandles(WebView view, boolean has) throws Exception {
        JSONObject ask = lastNativeCall(view);
        assertEquals("_hasJavascriptMethod", ask.getString("method"));
        pageAnswers(view, ask.getInt("callbackId"), has);
        return ask.getString("data");
    }

    @Test
    public void urlFlagsDriveTheTitleBarAndBackGoesToThePage() throws Exception {
        // nt carries the percent-encoded title, and ns=0 keeps the title bar visible.
        HomeAct home = open("file:///a/index.html#/route?nt=%E6%A0%87%E9%A2%98&ns=0&nb=0").get();
        WebView view = webView(home);
        // The page URL is loaded exactly as given, still encoded.
        assertEquals("file:///a/index.html#/route?nt=%E6%A0%87%E9%A2%98&ns=0&nb=0", shadowOf(view).getLastLoadedUrl());
        TitleBarView bar = home.findViewById(R.id.titleBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(bar.toString(), textOf(bar).contains("标题"));

        // Once the page reports init, native asks only about onShow and, on a true answer, calls
        // it.
        pageInit(view);
        assertEquals("[\"onShow\"]", pageHandles(view, true));
        assertEquals("onShow", lastNativeCall(view).getString("method"));

        bar.getItemView(Gravity.START).performClick();
        // Back queries onLeave and onBack before either is answered, so the last call's id belongs
        // to onBack and the one before to onLeave; for example, if the last id is 7, 6 is onLeave
        // and 7 is onBack.
        int leave = lastNativeCall(view).getInt("callbackId") - 1;
        pageAnswers(view, leave, true);
        assertEquals("onLeave", lastNativeCall(view).getString("method"));
        pageAnswers(view, leave + 1, true);
        assertEquals("onBack", lastNativeCall(view).getString("method"));
        // Because the page handles onBack, the activity stays open.
        assertFalse(home.isFinishing());

        // A page without onBack: the top page closes.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pageAnswers(view, lastNativeCall(view).getInt("callbackId"), false);
        assertTrue(home.isFinishing());
    }

    @Test
    public void plainUrlHidesTheBarAndBackClosesThePage() throws Exception {
        // ns=1 hides the title bar, yet its start item still closes the page when clicked.
        HomeAct home = open("file:///a/index.html#?ns=1").get();
        assertEquals(View.GONE, home.findViewById(R.id.titleBar).getVisibility());
        ((TitleBarView) home.findViewById(R.id.titleBar)).getItemView(Gravity.START).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void pageChangesShowTheLoadingDialogUntilLoaded() {
        HomeAct home = open("file:///a/index.html").get();
        WebView view = webView(home);
        // The container's WebViewClient shows the loading dialog when a page starts and dismisses
        // it when the page finishes.
        shadowOf(view).getWebViewClient().onPageStarted(view, "file:///a/index.html", null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(view).getWebViewClient().onPageFinished(view, "file:///a/index.html");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pausedPageResumes() {
        WebView view = webView(open("file:///a/index.html").get());
        view.onPause();
        view.onResume();
        assertTrue(shadowOf(view).wasOnResumeCalled());
    }

    @Test
    public void titleBarOffersShareAndHelpFromTheSession() {
        // The share setting holds a JSON list of share entries; nr=share puts a share item at the
        // bar's end, which opens a sheet containing the share view.
        SdkCore.getInstance().putSetting("shareInfo", "{\"shareInfo\":[{\"shareProfile\":\"wechat\",\"shareType\":\"text\",\"shareContent\":\"hi\"}]}");
        HomeAct home = open("file:///a/index.html#?ns=0&nr=share").get();
        View share = ((TitleBarView) home.findViewById(R.id.titleBar)).getItemView(Gravity.END);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat));

        // With nr=help, the end item opens WebAct with the help URL taken from the session
        // setting.
        SdkCore.getInstance().putSetting("help", "https://help.example/faq");
        HomeAct help = open("file:///a/index.html#?ns=0&nr=help").get();
        ((TitleBarView) help.findViewById(R.id.titleBar)).getItemView(Gravity.END).performClick();
        Intent web = shadowOf(help).getNextStartedActivity();
        assertEquals(WebAct.class.getName(), web.getComponent().getClassName());
        assertEquals("https://help.example/faq", web.getStringExtra("activity_intent_url_key"));
    }

    @Test
    public void outsideProductionTheFloatingButtonShowsTheEnvironments() throws Exception {
        HomeAct prd = open("file:///a/index.html").get();
        // Under the default environment the floating button is hidden; after DEV is set it is
        // shown.
        assertEquals(View.GONE, prd.findViewById(R.id.dragActionButton).getVisibility());

        useEnv("DEV");
        HomeAct home = open("file:///a/index.html").get();
        View button = home.findViewById(R.id.dragActionButton);
        assertEquals(View.VISIBLE, button.getVisibility());
        // A down and an up at the same point and time, with no move in between, are delivered as a
        // tap that opens the version screen.
        long now = android.os.SystemClock.uptimeMillis();
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        Intent info = shadowOf(home).getNextStartedActivity();
        assertEquals(VersionInfoActivity.class.getName(), info.getComponent().getClassName());

        // The version screen shows the app version, the current environment and the channel, and
        // its end bar item opens a dialog.
        Activity versions = Robolectric.buildActivity(VersionInfoActivity.class, info).setup().get();
        assertEquals("1.0.0", ((TextView) versions.findViewById(R.id.tv_app_version)).getText().toString());
        assertEquals("DEV", ((TextView) versions.findViewById(R.id.tv_env_info)).getText().toString());
        assertEquals("APK_CH_002_YINGYONGBAO", ((TextView) versions.findViewById(R.id.tv_channel_info)).getText().toString());
        ((TitleBarView) versions.findViewById(R.id.titleBar)).getItemView(Gravity.END).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void networkChangesReachThePage() throws Exception {
        HomeAct home = open("file:///a/index.html").get();
        WebView view = webView(home);
        pageInit(view);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A disconnected Wi-Fi state plus the connectivity broadcast, after the main looper idles,
        // makes native ask the page and then call networkConnectedState with [false].
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pageHandles(view, true);
        assertEquals("[false]", lastNativeCall(view).getString("data"));
        assertEquals("networkConnectedState", lastNativeCall(view).getString("method"));
    }

    /**
     * Concatenates the text of every TextView under the view, depth first; views that are neither
     * TextViews nor groups add nothing.
     */
    private static String textOf(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
