package io.kyoto.linkface;

import static com.solrenix.testing.TestHost.answer;
import static com.solrenix.testing.TestHost.base;
import static com.solrenix.testing.TestHost.callNative;
import static com.solrenix.testing.TestHost.newProcess;
import static com.solrenix.testing.TestHost.serve;
import static com.solrenix.testing.TestHost.stop;
import static com.solrenix.testing.TestHost.waitFor;
import static com.solrenix.testing.TestHost.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.solrenix.sdk.ui.activity.HomeAct;
import com.solrenix.sdk.ui.activity.ResultActivity;
import com.sun.net.httpserver.HttpServer;

import io.kyoto.linkface.bankcard.BankCardActivity;
import io.kyoto.linkface.idcard.IdCardActivity;
import io.kyoto.linkface.motion.MotionLivenessActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecognitionBridgeTest {
    private final List<String> uploads = new ArrayList<>();
    private final List<String> answers = new ArrayList<>();
    private HttpServer server;
    private WebView view;
    private String entry;

    @Before
    public void openHome() throws Exception {
        newProcess();
        CameraFrames.addCameras();
        server = serve(exchange -> {
            if (!exchange.getRequestURI().getPath().equals("/upload")) {
                answer(exchange, 200, "{}");
                return;
            }
            uploads.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer(exchange, answers.isEmpty() ? 500 : 200, answers.isEmpty() ? "" : answers.remove(0));
        });
        entry = "{\"url\":\"" + base(server) + "/upload\",\"ocrMode\":\"1\",\"channelSource\":\"CH\",\"sourceType\":\"APK\"}";
        HomeAct home = Robolectric.buildActivity(HomeAct.class, new Intent().putExtra("activity_intent_url_key", "file:///a")).setup().get();
        view = webView(home);
    }

    @After
    public void stopServer() {
        stop(server);
    }

    /** The page asks; ResultActivity opens the scanner, whose result it gets back. */
    private <T extends Activity> T scanner(String fn, Class<T> type, String arg) throws Exception {
        callNative(view, fn, arg, "cb");
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        host = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        scan = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), scan.getComponent().getClassName());
        return Robolectric.buildActivity(type, scan).setup().get();
    }

    private ResultActivity host;
    private Intent scan;

    private String answered(Activity scanner) throws Exception {
        shadowOf(host).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        waitFor(() -> String.valueOf(shadowOf(view).getLastEvaluatedJavascript()).startsWith("cb("));
        String script = shadowOf(view).getLastEvaluatedJavascript();
        return String.valueOf(new JSONObject(script.substring(3, script.indexOf(".data);"))).get("data"));
    }

    @Test
    public void idCardOcrUploadsTheScannedSideAndAnswersItsCodes() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answers.add("{\"flag\":\"S\",\"data\":{\"fileNameCodes\":{\"idCardImg\":\"F1\"}}}");
        IdCardActivity card = scanner("idCardOcr", IdCardActivity.class, entry);
        CameraFrames.createSurface(card);
        CameraFrames.feed(card, 200);
        JSONObject result = new JSONObject(answered(card));
        assertEquals("F1", result.getJSONObject("fileNameCodes").getString("idCardImg"));
        assertEquals("1", result.getString("ocrMode"));
        assertEquals("LINKFACE", result.getString("sdk"));
        JSONObject bizContent = new JSONObject(new JSONObject(uploads.get(0)).getString("bizContent"));
        assertTrue(bizContent.getString("idCardImg").length() > 0);
    }

    @Test
    public void anUploadErrorReachesThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IdCardActivity card = scanner("idCardOcr", IdCardActivity.class, entry);
        CameraFrames.createSurface(card);
        CameraFrames.feed(card, 200);
        assertEquals("UPDATE_FAIL", answered(card));
    }

    @Test
    public void faceLivenessUploadsTheTextAndImagesAndAnswersTheResult() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answers.add("{\"flag\":\"S\",\"data\":{\"fileNameCode\":\"T1\"}}");
        answers.add("{\"flag\":\"S\",\"data\":{\"fileNameCodes\":{\"image_blink\":\"B1\"}}}");
        MotionLivenessActivity face = scanner("faceLiveness", MotionLivenessActivity.class, entry);
        CameraFrames.createSurface(face);
        for (int i = 0; i < 6; i++) {
            CameraFrames.feed(face, 40 * i);
        }
        JSONObject result = new JSONObject(answered(face));
        assertEquals("LINKFACE", result.getString("sdk"));
        assertEquals(2, uploads.size());
        assertTrue(result.toString(), result.toString().contains("T1") && result.toString().contains("B1"));
    }

    @Test
    public void bankCardOcrAnswersTheNumberAndADeniedCameraTheError() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        callNative(view, "bankCardOcr", "{}", "cb");
        Intent asking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        com.solrenix.sdk.permission.PActivity prompt = Robolectric.buildActivity(com.solrenix.sdk.permission.PActivity.class, asking).setup().get();
        String[] asked = shadowOf(prompt).getLastRequestedPermission().requestedPermissions;
        prompt.onRequestPermissionsResult(shadowOf(prompt).getLastRequestedPermission().requestCode, asked, new int[]{-1, -1});
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.solrenix.sdk.R.id.tv_cancel).performClick();
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().startsWith("cb({\"code\":0,\"data\":\"PERMISSION_DENIED\"}"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BankCardActivity card = scanner("bankCardOcr", BankCardActivity.class, "{}");
        CameraFrames.createSurface(card);
        ShadowChoreographer.setPaused(true);
        waitFor(() -> !ocr.bankcard.BankCardService.getInstance().isPending("init"));
        CameraFrames.feed(card, 10);
        waitFor(() -> !ocr.bankcard.BankCardService.getInstance().isPending("scan"));
        assertTrue(!card.isFinishing());
        CameraFrames.feed(card, 150);
        waitFor(card::isFinishing);
        ShadowChoreographer.setPaused(false);
        JSONObject result = new JSONObject(answered(card));
        assertEquals("5555555555555555", result.getString("resultBankCardNo"));
    }
}
