/*
 * Checks offline package handling against an in-process HTTP server. One test checks that the zip
 * index reader keeps multibyte characters intact. The other walks a launch from version 1 to a
 * server-supplied version 2: served zips are built in memory, latestPackage answers come from a
 * queue the handler consumes, and the test ends on the reload prompt in HomeAct.
 */
package com.solrenix.sdk.offline;

import static com.solrenix.testing.TestHost.answer;
import static com.solrenix.testing.TestHost.base;
import static com.solrenix.testing.TestHost.bindDownloadService;
import static com.solrenix.testing.TestHost.serve;
import static com.solrenix.testing.TestHost.settle;
import static com.solrenix.testing.TestHost.stop;
import static com.solrenix.testing.TestHost.useEnv;
import static com.solrenix.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.solrenix.official.guarantee.LaunchActivity;
import com.solrenix.sdk.R;
import com.solrenix.sdk.common.util.PackageFileUtil;
import com.solrenix.sdk.common.util.LocalStorage;
import com.solrenix.sdk.resource.storage.PackageStorage;
import com.solrenix.sdk.ui.activity.HomeAct;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class OfflineUpdateTest {

    /**
     * Builds a zip holding dist/index.json with the given version and a small dist/index.html,
     * which is the layout the installer unpacks under offline/work/<version>.
     */
    private static byte[] distZip(int version) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("dist/index.json"));
            zip.write(("{\"version\":" + version + "}").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("dist/index.html"));
            zip.write(("<p>" + version + "</p>").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    @Test
    public void anIndexReadInChunksKeepsItsCharactersWhole() throws Exception {
        // The name is 700 repeats of a three-character string, each character three bytes in
        // UTF-8, so it spans 6300 bytes of multibyte text; any chunk boundary that split a
        // character would break the equality below.
        String json = "{\"version\":3,\"name\":\"" + "离线包".repeat(700) + "\"}";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("dist/index.json"));
            zip.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(json, PackageFileUtil.readIndexJson(new ByteArrayInputStream(bytes.toByteArray())));
    }

    @Test
    public void aNewerPackageFromTheServerInstallsAndOffersToReload() throws Exception {
        byte[] zip = distZip(2);
        // The hex MD5 is zero-padded to 32 digits so it stays the full length even when the digest
        // starts with zero bits.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip)));
        // The queue's first answer, "{}", serves the launch, and the second reports version 1;
        // each latestPackage request consumes one, and once the queue is empty the handler answers
        // "{}".
        List<String> answers = new ArrayList<>(List.of("{}", "{\"flag\":\"S\",\"data\":{\"version\":1}}"));
        HttpServer server = serve(exchange -> {
            String uri = exchange.getRequestURI().toString();
            // The zip is sent raw with its exact length, which the download checks against the MD5
            // sent in the answer.
            if (uri.endsWith("/dist2.zip")) {
                exchange.sendResponseHeaders(200, zip.length);
                exchange.getResponseBody().write(zip);
                exchange.close();
            } else if (uri.endsWith("/verge/offlinePackage/latestPackage") && !answers.isEmpty()) {
                answer(exchange, 200, answers.remove(0));
            } else {
                answer(exchange, 200, "{}");
            }
        });
        try {
            useEnv("DEV");
            bindDownloadService();
            // Skipping consent lets the launch go straight to the home screen.
            LocalStorage.getInstance().putBoolean("store_native", "first_launch", false);
            LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            Intent[] started = new Intent[1];
            // The wait ends only once the first answer has been consumed and home has been
            // started; the array holds the started intent because the lambda can only capture
            // effectively final variables.
            waitFor(() -> answers.size() == 1 && (started[0] = shadowOf(launch).getNextStartedActivity()) != null);

            // "{}" and an equal version leave version 1 active, and the worker still takes the next answer.
            OfflinePackageManager.getInstance().fetchLatestPackage();
            waitFor(answers::isEmpty);
            settle();
            // Neither "{}" nor the equal version 1 may change the active version.
            assertEquals(1L, (long) PackageStorage.getActiveVersion());

            // The home screen is built from the intent the launch started, so it loads version 1's
            // page.
            HomeAct home = Robolectric.buildActivity(HomeAct.class, started[0]).setup().get();
            // A version 2 answer carrying the download URL and the zip's MD5 triggers download,
            // check and install.
            answers.add("{\"flag\":\"S\",\"data\":{\"version\":2,\"downloadUrl\":\"" + base(server) + "/dist2.zip\",\"md5\":\"" + md5 + "\"}}");
            OfflinePackageManager.getInstance().fetchLatestPackage();
            // The wait ends only once version 2 is active and the prompt with its single button is
            // showing.
            waitFor(() -> PackageStorage.getActiveVersion() == 2L && ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.single_btn) != null);
            Dialog prompt = ShadowDialog.getLatestDialog();
            // The single button offers to use the new package now.
            assertEquals(home.getString(R.string.use_now), ((TextView) prompt.findViewById(R.id.single_btn)).getText().toString());
            prompt.findViewById(R.id.single_btn).performClick();
            settle();
            // Tapping it reloads the page from version 2's unpacked index.html.
            String loaded = shadowOf(com.solrenix.testing.TestHost.webView(home)).getLastLoadedUrl();
            assertTrue(loaded, loaded.endsWith("/offline/work/2/dist/index.html#"));
        } finally {
            stop(server);
        }
    }
}
