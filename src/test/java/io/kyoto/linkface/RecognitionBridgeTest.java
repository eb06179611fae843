/*
 * Drives the web page's native recognition calls end to end under Robolectric, starting each test
 * from HomeAct's WebView and a local HTTP server that records every /upload body and replies from
 * a queue of canned answers. scanner() makes the page call, then builds the ResultActivity the
 * bridge starts and the scanner activity that ResultActivity starts for a result, keeping both in
 * the host and scan fields. Tests answer in the SDK's place through the listener found in the
 * scanner by reflection. answered() or refused() then hands the scanner's result back to
 * ResultActivity and reads what reached the page's callback.
 */
package io.kyoto.linkface;

import static com.solrenix.testing.TestHost.answer;
import static com.solrenix.testing.TestHost.base;
import static com.solrenix.testing.TestHost.callNative;
import static com.solrenix.testing.TestHost.newProcess;
import static com.solrenix.testing.TestHost.serve;
import static com.solrenix.testing.TestHost.settle;
import static com.solrenix.testing.TestHost.stop;
import static com.solrenix.testing.TestHost.waitFor;
import static com.solrenix.testing.TestHost.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;

import com.sensetime.senseid.sdk.liveness.interactive.OnLivenessListener;
import com.sensetime.senseid.sdk.ocr.ImageResult;
import com.sensetime.senseid.sdk.ocr.Result;
import com.sensetime.senseid.sdk.ocr.bank.BankCardInfo;
import com.sensetime.senseid.sdk.ocr.bank.OnBankCardScanListener;
import com.sensetime.senseid.sdk.ocr.common.network.HttpResult;
import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.id.IdCardInfo;
import com.sensetime.senseid.sdk.ocr.id.OnIdCardScanListener;
import com.solrenix.sdk.ui.activity.HomeAct;
import com.solrenix.sdk.ui.activity.ResultActivity;
import com.sun.net.httpserver.HttpServer;

import io.kyoto.linkface.bankcard.BankCardActivity;
import io.kyoto.linkface.idcard.IdCardActivity;
import io.kyoto.linkface.motion.MotionLivenessActivity;
import ocr.bankcard.BankCardContent;
import ocr.bankcard.BankCardHttpListener;
import ocr.bankcard.BankCardScanLibrary;
import ocr.bankcard.BankCardService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecognitionBridgeTest {
    /**
     * Request bodies of the /upload calls in arrival order, so uploads.get(0) is the first upload
     * a scan made and get(1) the second.
     */
    private final List<String> uploads = new ArrayList<>();
    /**
     * Canned replies taken first-in first-out, one for each upload; with none queued the server
     * replies 500 with an empty body, which the page sees as "UPDATE_FAIL"
     * (anUploadErrorReachesThePage).
     */
    private final List<String> answers = new ArrayList<>();
    private HttpServer server;
    private WebView view;
    private String entry;

    @Before
    public void openHome() throws Exception {
        newProcess();
        server = serve(exchange -> {
            // Any other path gets 200 with an empty JSON object and is not recorded.
            if (!exchange.getRequestURI().getPath().equals("/upload")) {
                answer(exchange, 200, "{}");
                return;
            }
            uploads.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer(exchange, answers.isEmpty() ? 500 : 200, answers.isEmpty() ? "" : answers.remove(0));
        });
        // Argument for idCardOcr and faceLiveness: its url points at this server's /upload, so the
        // scanner's uploads land in uploads; the bank card calls pass "{}" instead.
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
        // The page's answer comes back as a script beginning "cb(", the callback name given here.
        callNative(view, fn, arg, "cb");
        // The bridge starts ResultActivity first; building it from that intent makes it start the
        // scanner for a result, whose intent is kept in scan.
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        host = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        scan = shadowOf(host).getNextStartedActivityForResult().intent;
        // Fails early if the bridge routed the call to a different scanner than the test expects.
        assertEquals(type.getName(), scan.getComponent().getClassName());
        return Robolectric.buildActivity(type, scan).setup().get();
    }

    /**
     * Set by scanner() and read by answered() and refused(), so those two work only after a
     * scanner() call; a second scanner() call replaces both, as in the bank card tests that scan
     * twice.
     */
    private ResultActivity host;
    private Intent scan;

    private String answered(Activity scanner) throws Exception {
        // Replays the scanner's finish into ResultActivity as the framework's onActivityResult
        // would deliver it.
        shadowOf(host).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // Polled, not read once, because the callback script may be evaluated after receiveResult
        // returns, for instance once an upload to the local server has been answered.
        waitFor(() -> String.valueOf(shadowOf(view).getLastEvaluatedJavascript()).startsWith("cb("));
        String script = shadowOf(view).getLastEvaluatedJavascript();
        // Takes the JSON between "cb(" and ".data);" and returns its data member as a string; for
        // cb({"code":0,"data":"UPDATE_FAIL"}.data); it returns UPDATE_FAIL, and an object member
        // comes back as its JSON text.
        return String.valueOf(new JSONObject(script.substring(3, script.indexOf(".data);"))).get("data"));
    }

    /** The listener the scanner handed to the SDK, for answering where a licensed SDK would. */
    private static <L> L listener(Activity scanner, Class<L> type) throws Exception {
        for (Class<?> c = scanner.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (type.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    return type.cast(field.get(scanner));
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The scanner closed on the licence refusal and the page got no answer, as for any failed scan. */
    private void refused(Activity scanner, int resultCode) {
        assertTrue(scanner.isFinishing());
        assertEquals(resultCode, shadowOf(scanner).getResultCode());
        String before = shadowOf(view).getLastEvaluatedJavascript();
        shadowOf(host).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        settle();
        assertEquals(before, shadowOf(view).getLastEvaluatedJavascript());
    }

    /**
     * Real JPEG bytes from a small blank bitmap, for frames the scanner must be able to save as
     * images.
     */
    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void idCardOcrClosesOnTheLicenceRefusal() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IdCardActivity card = scanner("idCardOcr", IdCardActivity.class, entry);
        // The refusal text travels in the result intent's error_tip extra, and the result code is
        // 4.
        assertEquals("未找到授权文件", shadowOf(card).getResultIntent().getStringExtra("error_tip"));
        refused(card, 4);
    }

    @Test
    public void aScannedIdCardSideIsUploadedAndAnswered() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One reply for the single upload this scan makes; its fileNameCodes must come back inside
        // the page's result.
        answers.add("{\"flag\":\"S\",\"data\":{\"fileNameCodes\":{\"idCardImg\":\"F1\"}}}");
        IdCardActivity card = scanner("idCardOcr", IdCardActivity.class, entry);
        IdCardInfo info = new IdCardInfo(1, Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888), null);
        info.mName = "张三";
        info.mNumber = "110101199001020011";
        // Calls the listener as the SDK would after a scanned side, which triggers the upload.
        listener(card, OnIdCardScanListener.class).onSuccess(null, info);
        JSONObject result = new JSONObject(answered(card));
        assertEquals("F1", result.getJSONObject("fileNameCodes").getString("idCardImg"));
        assertEquals("1", result.getString("ocrMode"));
        assertEquals("LINKFACE", result.getString("sdk"));
        assertEquals("110101199001020011", result.getJSONObject("resultJson").getString("strID"));
        // Each upload body is JSON whose bizContent member is itself a JSON string, so it is
        // parsed twice.
        JSONObject bizContent = new JSONObject(new JSONObject(uploads.get(0)).getString("bizContent"));
        assertTrue(bizContent.getString("idCardImg").length() > 0);
    }

    @Test
    public void anUploadErrorReachesThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IdCardActivity card = scanner("idCardOcr", IdCardActivity.class, entry);
        // No reply is queued, so the upload gets 500 and the page must receive "UPDATE_FAIL".
        listener(card, OnIdCardScanListener.class).onSuccess(null, new IdCardInfo(1, Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888), null));
        assertEquals("UPDATE_FAIL", answered(card));
    }

    @Test
    public void faceLivenessClosesOnTheLicenceRefusal() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MotionLivenessActivity face = scanner("faceLiveness", MotionLivenessActivity.class, entry);
        // Runs what is posted to the main looper so the licence toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(face.getString(com.sensetime.sample.common.motion.R.string.common_error_license_file_not_found), ShadowToast.getTextOfLatestToast());
        refused(face, 4);
    }

    @Test
    public void aPassedLivenessUploadsTheTextAndImagesAndAnswersTheResult() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two replies in upload order: the first answers the text upload with T1, the second the
        // image upload with B1.
        answers.add("{\"flag\":\"S\",\"data\":{\"fileNameCode\":\"T1\"}}");
        answers.add("{\"flag\":\"S\",\"data\":{\"fileNameCodes\":{\"image_blink\":\"B1\"}}}");
        MotionLivenessActivity face = scanner("faceLiveness", MotionLivenessActivity.class, entry);
        listener(face, OnLivenessListener.class).onSuccess(4, 9, null, "{\"actions\":4}".getBytes(), Arrays.asList(jpeg(), jpeg()));
        JSONObject result = new JSONObject(answered(face));
        assertEquals("LINKFACE", result.getString("sdk"));
        // One upload for the liveness text and one for all images together.
        assertEquals(2, uploads.size());
        JSONObject text = new JSONObject(new JSONObject(uploads.get(0)).getString("bizContent"));
        assertEquals("{\"actions\":4}", text.getString("fileContent"));
        // Both file codes from the server replies must appear in the page's result.
        assertTrue(result.toString(), result.toString().contains("T1") && result.toString().contains("B1"));
    }

    @Test
    public void eachLivenessImageIsUploadedUnderItsOwnActionKey() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answers.add("{\"flag\":\"S\",\"data\":{\"fileNameCode\":\"T1\"}}");
        answers.add("{\"flag\":\"S\",\"data\":{\"fileNameCodes\":{}}}");
        MotionLivenessActivity face = scanner("faceLiveness", MotionLivenessActivity.class, entry);
        // Saved as 0.jpg to 5.jpg, which the directory need not list in that order.
        List<byte[]> frames = new ArrayList<>();
        // Frames carry their own index as text, so a frame sent under the wrong key shows up in
        // the decoded value.
        for (int i = 0; i < 6; i++) {
            frames.add(("frame" + i).getBytes());
        }
        listener(face, OnLivenessListener.class).onSuccess(4, 9, null, "{\"actions\":4}".getBytes(), frames);
        answered(face);
        // The second upload holds the images; its reply's empty fileNameCodes is enough for the
        // scan to finish.
        JSONObject images = new JSONObject(new JSONObject(uploads.get(1)).getString("bizContent"));
        String[] keys = {"image_blink", "image_nod", "image_mouth", "image_yaw"};
        for (int i = 0; i < keys.length; i++) {
            // Frame i must sit under keys[i]: image_nod decodes to "frame1" and image_yaw to
            // "frame3"; frames 4 and 5 are not checked.
            assertEquals(keys[i], "frame" + i, new String(Base64.getDecoder().decode(images.getString(keys[i]))));
        }
    }

    @Test
    public void bankCardOcrClosesOnTheLicenceRefusalAndADeniedCameraAnswersTheError() throws Exception {
        // With the camera denied, the bridge starts the permission prompt instead of
        // ResultActivity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        callNative(view, "bankCardOcr", "{}", "cb");
        Intent asking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        com.solrenix.sdk.permission.PActivity prompt = Robolectric.buildActivity(com.solrenix.sdk.permission.PActivity.class, asking).setup().get();
        String[] asked = shadowOf(prompt).getLastRequestedPermission().requestedPermissions;
        // -1 is PackageManager.PERMISSION_DENIED, given as two denials.
        prompt.onRequestPermissionsResult(shadowOf(prompt).getLastRequestedPermission().requestCode, asked, new int[]{-1, -1});
        // Cancelling the follow-up dialog ends the call with code 0 and PERMISSION_DENIED as data.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.solrenix.sdk.R.id.tv_cancel).performClick();
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().startsWith("cb({\"code\":0,\"data\":\"PERMISSION_DENIED\"}"));

        // Second round with permissions granted: the scanner closes by itself on the licence
        // refusal, so the test waits for it to finish before checking code 4.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BankCardActivity card = scanner("bankCardOcr", BankCardActivity.class, "{}");
        waitFor(card::isFinishing);
        refused(card, 4);
    }

    @Test
    public void aScannedBankCardAnswersItsNumber() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BankCardActivity card = scanner("bankCardOcr", BankCardActivity.class, "{}");
        ImageResult image = new ImageResult(new byte[3 * 4 * 2], 4, 2, "{\"card_number\":[0,0,4,2]}");
        BankCardContent content = new BankCardContent(new Result("{\"card_number\":\"6222020200112233\",\"bank_name\":\"工商银行\"}"), image, image);
        // The page's resultBankCardNo must equal card_number from the recognition result JSON.
        listener(card, OnBankCardScanListener.class).onSuccess("R1", new BankCardInfo(content));
        JSONObject result = new JSONObject(answered(card));
        assertEquals("6222020200112233", result.getString("resultBankCardNo"));
    }

    /** The card check's reply, read by the library where the check would answer. */
    private static BankCardScanLibrary library(OnBankCardScanListener app) {
        BankCardScanLibrary library = new BankCardScanLibrary();
        library.mApiKey = "key";
        library.mApiSecret = "secretsecretsecretsecret";
        library.listener = app;
        return library;
    }

    @Test
    public void anUnreadableCardCheckReplyIsAnErrorAndNoCard() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageResult image = new ImageResult(new byte[3 * 4 * 2], 4, 2, "");
        BankCardContent content = new BankCardContent(new Result("{\"card_number\":\"6222020200112233\"}"), image, image);
        BankCardActivity card = scanner("bankCardOcr", BankCardActivity.class, "{}");
        // An HTML body where JSON is expected must close the scanner with code 14 and leave the
        // page unanswered.
        new BankCardHttpListener(library(listener(card, OnBankCardScanListener.class)))
                .onFinished(new HttpResult(ResultCode.OK, "<html>busy</html>", Collections.emptyMap(), content));
        refused(card, 14);

        // A fresh scanner is needed because the first one has finished; this also replaces host
        // and scan.
        card = scanner("bankCardOcr", BankCardActivity.class, "{}");
        // A JSON reply whose encrypted_json member cannot be read must also end with code 14.
        library(listener(card, OnBankCardScanListener.class)).onNetworkFinished(
                new HttpResult(ResultCode.OK, "{\"encrypted_json\":\"bm90IGNpcGhlcg==\"}", Collections.emptyMap(), content), content);
        refused(card, 14);
    }

    @Test
    public void aScanTaskThatThrowsLeavesItsTagFree() {
        BankCardService service = BankCardService.getInstance();
        // The executor is set up before submit so the task has somewhere to run.
        service.initExecutor();
        service.submit("scan", () -> {
            throw new IllegalStateException("engine fault");
        });
        // The tag must stop being pending even though its task threw, or a later scan under the
        // same tag would be blocked.
        waitFor(() -> !service.isPending("scan"));
    }
}
