/*
 * Exercises the JavaScript API that the home screen's web view offers its page, one group of
 * native methods per test. Each test calls native methods through the bridge as the page would,
 * using TestHost.callNative. It then reads the answer from the script the view last evaluated or,
 * for calls with no callback, from the returned JSON. Callback answers are matched by name: ask
 * numbers each call through the calls counter, and answered waits for script addressed to that
 * name. Dialogs, toasts, started activities and the clipboard are read through Robolectric
 * shadows, and HTTP calls go to a local server.
 */
package com.solrenix.sdk.website.js.api;

import static com.solrenix.testing.TestHost.answer;
import static com.solrenix.testing.TestHost.base;
import static com.solrenix.testing.TestHost.callNative;
import static com.solrenix.testing.TestHost.newProcess;
import static com.solrenix.testing.TestHost.serve;
import static com.solrenix.testing.TestHost.stop;
import static com.solrenix.testing.TestHost.waitFor;
import static com.solrenix.testing.TestHost.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrenix.sdk.R;
import com.solrenix.sdk.SdkCore;
import com.solrenix.sdk.common.activity.ActivityStack;
import com.solrenix.sdk.common.util.LocalStorage;
import com.solrenix.sdk.image.ImagePicker;
import com.solrenix.sdk.permission.PActivity;
import com.solrenix.sdk.ui.activity.HomeAct;
import com.solrenix.sdk.ui.activity.WebAct;
import com.sun.net.httpserver.HttpServer;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.verifysdk.api.JVerificationInterface;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BridgeJsAPITest {
    private HomeAct home;
    private WebView view;

    /**
     * Each test gets a fresh HomeAct loading a local file URL, after newProcess drops the
     * permission manager singleton so that it binds this test's application afresh.
     */
    @Before
    public void openHome() throws Exception {
        newProcess();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeAct.class).putExtra("activity_intent_url_key", "file:///a/index.html");
        home = Robolectric.buildActivity(HomeAct.class, intent).setup().get();
        view = webView(home);
    }

    /**
     * Numbers the callbacks: the first ask uses cb1, the next cb2, and so on, so answered never
     * mistakes an earlier callback's script for the current one.
     */
    private int calls;

    /** Native's answer to the page's latest callback, as JSON text. */
    private String answered() throws Exception {
        // The trailing "(" keeps cb1 from matching script meant for cb10 or later.
        String callback = "cb" + calls + "(";
        waitFor(() -> String.valueOf(shadowOf(view).getLastEvaluatedJavascript()).startsWith(callback));
        String script = shadowOf(view).getLastEvaluatedJavascript();
        // The script has the form cbN({...}.data);..., so the text between the prefix and
        // ".data);" is the whole answer envelope. Its data field is returned as text, which turns
        // a nested object into its JSON.
        return String.valueOf(new JSONObject(script.substring(callback.length(), script.indexOf(".data);"))).get("data"));
    }

    /** The page calls native.fn with a callback. */
    private void ask(String fn, String arg) throws Exception {
        // Pre-increment: calls is bumped before the name is built, so answered, which reads calls
        // afterwards, looks for the same name.
        callNative(view, fn, arg, "cb" + ++calls);
    }

    private String call(String fn, String arg) throws Exception {
        ask(fn, arg);
        return answered();
    }

    /**
     * Clicks the child at index 1 of the latest dialog's option container, which these tests treat
     * as the first choice.
     */
    private void chooseFirstOption() {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((ViewGroup) sheet.findViewById(R.id.action_dialog_linearlayout)).getChildAt(1).performClick();
    }

    @Test
    public void storeKeepsEncryptedValuesAndEncryptMatchesIt() throws Exception {
        // set and del answer an empty string. The raw value in the store_h5 section of
        // LocalStorage differs from the text, which shows that store keeps it encrypted.
        assertEquals("", call("store", "{\"action\":\"set\",\"key\":\"k\",\"data\":\"秘密\"}"));
        assertNotEquals("秘密", LocalStorage.getInstance().get("store_h5", "k"));
        assertEquals("秘密", call("store", "{\"action\":\"get\",\"key\":\"k\"}"));
        assertEquals("", call("store", "{\"action\":\"del\",\"key\":\"k\"}"));
        // A get after del answers an empty string, the same as a key never set.
        assertEquals("", call("store", "{\"action\":\"get\",\"key\":\"k\"}"));
        // A missing key and a missing action fail with different codes.
        assertEquals("STORE_KEY_ERROR", call("store", "{\"action\":\"get\"}"));
        assertEquals("STORE_UNKNOWN_ERROR", call("store", "{\"key\":\"k\"}"));

        // A call with no callback name is answered synchronously as a JSON envelope. Writing its
        // data straight into storage checks that store's get can decrypt what encrypt produces.
        String encrypted = new JSONObject(callNative(view, "encrypt", "{\"encryptStr\":\"明文\"}", null)).getString("data");
        LocalStorage.getInstance().put("store_h5", "e", encrypted);
        assertEquals("明文", call("store", "{\"action\":\"get\",\"key\":\"e\"}"));
    }

    @Test
    public void sessionValuesAreTheAppSettings() throws Exception {
        assertEquals("", call("session", "{\"action\":\"set\",\"key\":\"help\",\"data\":\"https://h/faq\"}"));
        // session set writes through to SdkCore's settings, and get reads them back.
        assertEquals("https://h/faq", SdkCore.getInstance().getSetting("help"));
        assertEquals("https://h/faq", call("session", "{\"action\":\"get\",\"key\":\"help\"}"));
        // session supports only set and get; del answers a parameter error.
        assertEquals("STORE_PARAMS_ERROR", call("session", "{\"action\":\"del\",\"key\":\"help\"}"));
    }

    @Test
    public void moveToAndOpenTaoBaoOpenTheWebContainer() throws Exception {
        // moveTo answers an empty string and starts WebAct with the URL under the
        // activity_intent_url_key extra.
        assertEquals("", call("moveTo", "{\"url\":\"https://m/page\"}"));
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebAct.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m/page", web.getStringExtra("activity_intent_url_key"));
        assertEquals("MOVE_TO_PARAMS_ERROR", call("moveTo", "{}"));

        // openTaoBao is called without a callback; only the started page's URL is checked.
        callNative(view, "openTaoBao", "{\"pid\":\"p\",\"taoUrl\":\"https://t/item\"}", null);
        assertEquals("https://t/item", shadowOf(home).getNextStartedActivity().getStringExtra("activity_intent_url_key"));
    }

    @Test
    public void netCallsAnswerTheBodyOrTheError() throws Exception {
        // One handler serves every path. /slow sleeps 1.5 s before answering, /fail answers status
        // 500, /echo returns the request body, and anything else returns {"ok":1}.
        HttpServer server = serve(exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/slow")) {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException ignored) {
                }
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            answer(exchange, path.equals("/fail") ? 500 : 200, path.equals("/echo") ? body : "{\"ok\":1}");
        });
        try {
            assertEquals("{\"ok\":1}", call("netGet", "{\"url\":\"" + base(server) + "/get\"}"));
            // The echoed body shows what netPost actually sent: the page's params plus a
            // terminalType field set to app.
            JSONObject posted = new JSONObject(call("netPost", "{\"url\":\"" + base(server) + "/echo\",\"params\":{\"a\":\"b\"}}"));
            assertEquals("app", posted.getString("terminalType"));
            assertEquals("{\"ok\":1}", call("netCustomPost", "{\"url\":\"" + base(server) + "/get\",\"params\":{}}"));
            assertEquals("HTTP_ERROR", call("netGet", "{\"url\":\"" + base(server) + "/fail\"}"));
            // A 300 ms timeout against the 1,500 ms delay of /slow must end as TIMEOUT_ERROR
            // rather than a body.
            assertEquals("TIMEOUT_ERROR", call("netGet", "{\"url\":\"" + base(server) + "/slow\",\"timeout\":300}"));

            // A call with no url answers a parameter error, and the next valid call still
            // succeeds.
            assertEquals("NET_PARAMS_ERROR", call("netGet", "{}"));
            assertEquals("{\"ok\":1}", call("netGet", "{\"url\":\"" + base(server) + "/get\"}"));
        } finally {
            // Stopping also points http.proxyPort back at port 9, so later traffic no longer
            // reaches this server.
            stop(server);
        }
    }

    @Test
    public void permissionAndLoginAnswerThroughTheirHandlers() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        // The request for code 90001 answers an empty string at once; an empty permissions list is
        // a parameter error.
        assertEquals("", call("requestPermission", "{\"permissions\":[90001],\"deniedMsg\":\"d\",\"rationalMsg\":\"r\"}"));
        assertEquals("PERMISSION_PARAMS_ERROR", call("requestPermission", "{\"permissions\":[]}"));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS);
        // Uses ask rather than call because the answer comes only after the permission screen and
        // the denied dialog below are handled.
        ask("requestPermission", "{\"permissions\":[90008],\"deniedMsg\":\"请开启短信权限\",\"rationalMsg\":\"短信\"}");
        Intent asking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The permission screen is built by hand from the started intent, since Robolectric only
        // records started activities and does not launch them.
        PActivity prompt = Robolectric.buildActivity(PActivity.class, asking).setup().get();
        String[] asked = shadowOf(prompt).getLastRequestedPermission().requestedPermissions;
        // Answers the screen's own request with its requested permissions and one DENIED per
        // permission; the array holds two.
        prompt.onRequestPermissionsResult(shadowOf(prompt).getLastRequestedPermission().requestCode, asked,
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_DENIED});
        Dialog denied = ShadowDialog.getLatestDialog();
        assertEquals("请开启短信权限", ((TextView) denied.findViewById(R.id.tv_content)).getText().toString());
        // Cancelling the dialog that shows the page's deniedMsg makes the API answer
        // PERMISSION_FAIL.
        denied.findViewById(R.id.tv_cancel).performClick();
        assertEquals("PERMISSION_FAIL", answered());

        // Without a SIM login set, the pre-login step fails; with one, the token is answered
        // inside a JSON object.
        assertEquals("AUTH_PRE_LOGIN_FAIL", call("authLogin", "{\"loginUrl\":\"https://l/login\"}"));
        JVerificationInterface.setSimLogin("CM", "token-1");
        try {
            assertEquals("{\"token\":\"token-1\"}", call("authLogin", "{\"loginUrl\":\"https://l/login\"}"));
        } finally {
            // Cleared in finally so that later tests again see no SIM login.
            JVerificationInterface.setSimLogin(null, null);
        }
    }

    @Test
    public void shareOffersTheEntriesTargetsAndSharesOrCopies() throws Exception {
        // An empty shareData list is a parameter error.
        assertEquals("SHARE_PARAMS_ERROR", call("share", "{\"shareData\":[]}"));

        ask("share", "{\"shareData\":[{\"shareProfile\":\"wechat\",\"shareType\":\"text\",\"shareContent\":\"分享文本\"},"
                + "{\"shareProfile\":\"link\",\"shareType\":\"text\",\"shareContent\":\"复制我\"}]}");
        Dialog chooser = ShadowDialog.getLatestDialog();
        // With entries for wechat and link only, the QQ target is hidden.
        assertEquals(View.GONE, chooser.findViewById(R.id.share_qq).getVisibility());
        chooser.findViewById(R.id.share_wechat).performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The text entry is shared with type 1 and its shareContent.
        assertEquals(1, JShareInterface.lastShared().getShareType());
        assertEquals("分享文本", JShareInterface.lastShared().getText());

        // Clears recorded dialogs so getLatestDialog below sees only the new chooser.
        ShadowDialog.reset();
        ask("share", "{\"shareData\":[{\"shareProfile\":\"link\",\"shareType\":\"text\",\"shareContent\":\"复制我\"}]}");
        ShadowDialog.getLatestDialog().findViewById(R.id.share_copy).performClick();
        // After copying, a further dialog with a paste_wechat view is expected, and the clipboard
        // then holds the entry's shareContent.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.paste_wechat) != null);
        android.content.ClipboardManager clipboard = home.getSystemService(android.content.ClipboardManager.class);
        assertEquals("复制我", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void imagesArePickedAndSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A request without isChoseAlbum answers PICK_TYPE_NOT_SUPPORT.
        assertEquals("PICK_TYPE_NOT_SUPPORT", call("pickImage", "{}"));

        ask("pickImage", "{\"isChoseAlbum\":true}");
        chooseFirstOption();
        // Choosing the option starts a GET_CONTENT picker for a result.
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File picked = new File(home.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), new byte[]{1, 2, 3, 4, 5});
        // The result goes straight to ImagePicker under request code 188, with the five-byte
        // file's URI as data. The answer's imageResult is those same bytes in NO_WRAP Base64, so
        // the file's bytes are sent as they are.
        ImagePicker.getInstance().onActivityResult(188, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Base64.encodeToString(new byte[]{1, 2, 3, 4, 5}, Base64.NO_WRAP), new JSONObject(answered()).getString("imageResult"));

        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(3, 3, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // Serves the same 3 by 3 PNG for any path.
        HttpServer server = serve(exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        try {
            // saveImage is called without a callback, so success and failure show only as toasts.
            callNative(view, "saveImage", "{\"imageUrl\":\"" + base(server) + "/a.png\"}", null);
            chooseFirstOption();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(home.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
            File[] saved = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).listFiles();
            // The first file in the public Pictures folder decodes to a 3-pixel-wide image, so the
            // downloaded PNG was saved there.
            assertEquals(3, android.graphics.BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
            // Clearing toasts makes the next wait see only the failure toast.
            ShadowToast.reset();
            callNative(view, "saveImage", "{\"imageUrl\":\"not a url\"}", null);
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(home.getString(R.string.save_fail), ShadowToast.getTextOfLatestToast());
        } finally {
            stop(server);
        }
    }

    @Test
    public void pagesAppsPhoneAndDialogs() throws Exception {
        callNative(view, "openApp", "{\"openType\":\"wechat\"}", null);
        waitFor(() -> true);
        // openApp for wechat starts an activity in the com.tencent.mm package.
        assertEquals("com.tencent.mm", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        // With activity checks on, starting an intent that no installed activity resolves fails,
        // so qq and weibo start nothing here.
        shadowOf(home.getApplication()).checkActivities(true);
        callNative(view, "openApp", "{\"openType\":\"qq\"}", null);
        callNative(view, "openApp", "{\"openType\":\"weibo\"}", null);
        waitFor(() -> true);
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // Turned back off so that later starts in this test are recorded without needing a
        // resolving activity.
        shadowOf(home.getApplication()).checkActivities(false);

        callNative(view, "callPhone", "{\"phoneNumber\":\"10086\"}", null);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // callPhone only opens the dialer with the number; it does not place the call.
        assertEquals("tel:10086", dial.getDataString());

        ask("showConfirm", "{\"title\":\"t\",\"message\":\"m\",\"negative\":\"否\",\"positive\":\"是\"}");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是", ((TextView) confirm.findViewById(R.id.tv_confirm)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        // Clicking the positive button answers the string positive.
        assertEquals("positive", answered());

        callNative(view, "showWebDialog", "{\"url\":\"https://w/dialog\",\"width\":0.8,\"height\":0.5}", null);
        WebView dialogPage = ShadowDialog.getLatestDialog().findViewById(R.id.web_dialog);
        assertEquals("https://w/dialog", shadowOf(dialogPage).getLastLoadedUrl());

        callNative(view, "toast", "{\"msg\":\"你好\"}", null);
        waitFor(() -> "你好".equals(ShadowToast.getTextOfLatestToast()));
        callNative(view, "showLoading", "{\"msg\":\"稍等\"}", null);
        // showLoading leaves a showing dialog, and hideLoading dismisses that same latest dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        callNative(view, "hideLoading", "{}", null);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // Two more home screens are pushed, so popPage from the third can close the current page
        // and the one below it.
        HomeAct second = Robolectric.buildActivity(HomeAct.class, new Intent().putExtra("activity_intent_url_key", "file:///b")).setup().get();
        HomeAct third = Robolectric.buildActivity(HomeAct.class, new Intent().putExtra("activity_intent_url_key", "file:///c")).setup().get();
        int size = ActivityStack.getInstance().size();
        assertNotNull(third);
        // pageSize 2 with isCloseCurPage finishes third and second, while the ActivityStack entry
        // three from the top, below them, must stay open.
        callNative(webView(third), "popPage", "{\"isCloseCurPage\":true,\"pageSize\":2}", null);
        assertTrue(third.isFinishing() && second.isFinishing());
        assertTrue(!ActivityStack.getInstance().getActivity(size - 3).isFinishing());
    }
}
