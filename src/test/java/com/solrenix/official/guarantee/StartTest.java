/*
 * Drives LaunchActivity end to end: the consent dialog on first launch, the first_launch flag in
 * the store_native store, installing the bundled offline package, and the upgrade prompt fed by a
 * local gateway server. The tests share singletons (LocalStorage, PackageStorage,
 * OfflinePackageManager, SdkConfig-backed settings) and the static ResourceConfig.zipFileName, so
 * any test that changes a static restores it in a finally block. Most tests wait for the bundled
 * package to become version 1 before checking the UI.
 */
package com.solrenix.official.guarantee;

import static com.solrenix.testing.TestHost.answer;
import static com.solrenix.testing.TestHost.serve;
import static com.solrenix.testing.TestHost.settle;
import static com.solrenix.testing.TestHost.stop;
import static com.solrenix.testing.TestHost.useEnv;
import static com.solrenix.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.solrenix.sdk.R;
import com.solrenix.sdk.common.util.LocalStorage;
import com.solrenix.sdk.offline.OfflinePackageListener;
import com.solrenix.sdk.offline.PackageError;
import com.solrenix.sdk.offline.OfflinePackageManager;
import com.solrenix.sdk.resource.config.ResourceConfig;
import com.solrenix.sdk.resource.storage.PackageStorage;
import com.solrenix.sdk.ui.activity.HomeAct;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Returns only once PackageStorage reports active version 1, so every caller sees the bundled
     * package installed before it checks the dialog or the next started activity.
     */
    private static LaunchActivity launch() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        waitFor(() -> PackageStorage.getActiveVersion() == 1L);
        return launch;
    }

    @Test
    public void firstLaunchAsksConsentThenOpensTheInstalledPackage() {
        LaunchActivity launch = launch();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing may start before the user agrees; the home screen waits on the dialog.
        assertNull(shadowOf(launch).getNextStartedActivity());

        dialog.findViewById(R.id.positive).performClick();
        Intent home = shadowOf(launch).getNextStartedActivity();
        assertEquals(HomeAct.class.getName(), home.getComponent().getClassName());
        String url = home.getStringExtra("activity_intent_url_key");
        // The URL must point into version 1's unpacked dist/index.html under files/offline/work,
        // with ns=1 in the query behind the hash.
        assertTrue(url, url.matches("file:///.*/files/offline/work/1/dist/index.html#\\?ns=1"));
        assertTrue(launch.isFinishing());
        // The default of true means a missing key also reads as a first launch, so only agreeing
        // turns it off.
        assertFalse(LocalStorage.getInstance().getBoolean("store_native", "first_launch", true));
    }

    @Test
    public void theAppStartsAsADebugBuildThatLogs() {
        // Passes only if startup wrote this exact message under the SDK tag, which debug logging
        // enables.
        assertTrue(ShadowLog.getLogsForTag("SDK").stream().anyMatch(log -> log.msg.equals("百川初始化成功")));
    }

    @Test
    public void disagreeingFinishesAndAskesAgainNextTime() {
        LaunchActivity launch = launch();
        // Declining finishes the screen without starting home and leaves first_launch at its
        // default of true, so the next launch shows the dialog again.
        ShadowDialog.getLatestDialog().findViewById(R.id.negtive).performClick();
        assertTrue(launch.isFinishing());
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertTrue(LocalStorage.getInstance().getBoolean("store_native", "first_launch", true));
    }

    @Test
    public void laterLaunchesGoHomeOnceWithoutTheDialog() {
        // Presetting the flag to false skips the consent dialog entirely.
        LocalStorage.getInstance().putBoolean("store_native", "first_launch", false);
        LaunchActivity launch = launch();
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(HomeAct.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        // A second null proves the launch starts the home screen exactly once.
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void bundledPackageInstallsOnlyOverAnOlderOneAndAMissingOneFailsTheLaunch() {
        List<String> events = new ArrayList<>();
        OfflinePackageListener listener = new OfflinePackageListener() {
            @Override
            public void onLaunchFinished(Long version, String url) {
                events.add("finished " + version);
            }

            @Override
            public void onLaunchError(OfflinePackageManager manager, PackageError e) {
                events.add("error");
            }
        };
        OfflinePackageManager manager = OfflinePackageManager.getInstance();
        manager.setListener(listener);
        // Active version 0 is older than the bundled 1, so the bundled package installs and the
        // launch finishes with 1.
        PackageStorage.setActiveVersion(0L);
        manager.start(RuntimeEnvironment.getApplication());
        waitFor(() -> events.size() == 1);
        assertEquals("finished 1", events.get(0));

        // With 5 active, the bundled 1 is older and is not installed; the launch finishes with the
        // existing 5.
        PackageStorage.setActiveVersion(5L);
        manager.start(RuntimeEnvironment.getApplication());
        waitFor(() -> events.size() == 2);
        assertEquals("finished 5", events.get(1));

        // The default version plus a zip name that does not exist leaves nothing to install, so
        // the launch must report an error.
        PackageStorage.setActiveVersion(PackageStorage.DEFAULT_VERSION);
        ResourceConfig.zipFileName = "missing.zip";
        try {
            manager.start(RuntimeEnvironment.getApplication());
            waitFor(() -> events.size() == 3);
        } finally {
            // Restoring the static zip name and clearing the listener keeps later tests, which
            // share these singletons, unaffected.
            ResourceConfig.zipFileName = "dist.zip";
            manager.setListener(null);
        }
        assertEquals("error", events.get(2));

        // An environment key of N in store_native selects which base URL getEnvironment returns.
        LocalStorage.getInstance().putString("store_native", "key_sp_local_env", "N");
        assertEquals("https://gh5.loanapp.example/#/", manager.getEnvironment());
    }

    @Test
    public void aNewerVersionFromTheGatewayPromptsAnUpgrade() throws Exception {
        // Each gateway request removes one version from the list: the first launch sees 9.9.9,
        // which prompts, and the second sees 1.0.0, which does not. Paths other than the gateway
        // get "{}".
        List<String> versions = new ArrayList<>(List.of("9.9.9", "1.0.0"));
        HttpServer gateway = serve(exchange -> {
            boolean isGateway = exchange.getRequestURI().toString().endsWith("/lps-web/api/gateway.do");
            answer(exchange, 200, isGateway ? "{\"flag\":\"S\",\"data\":{\"version\":\"" + versions.remove(0) + "\"}}" : "{}");
        });
        try {
            // DEV makes the launch query the local test server.
            useEnv("DEV");
            LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            // Waiting for an AlertDialog specifically skips past the consent dialog, which is a
            // different Dialog type.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) prompt.findViewById(android.R.id.message)).getText().toString().contains("9.9.9"));
            ((androidx.appcompat.app.AlertDialog) prompt).getButton(Dialog.BUTTON_POSITIVE).performClick();
            settle();
            Intent market = shadowOf(launch).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            // The upgrade button opens a VIEW intent for the app's market page, identified by the
            // id at the end of its data.
            assertTrue(market.getDataString().endsWith("id=com.solrenix.official.guarantee"));

            // Resetting the dialog record means only a dialog from the second launch can satisfy
            // the final check.
            ShadowDialog.reset();
            Robolectric.buildActivity(LaunchActivity.class).setup();
            // An empty list shows the second launch has already fetched 1.0.0 before the absence
            // of a prompt is checked.
            waitFor(versions::isEmpty);
            settle();
            assertFalse(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        } finally {
            // The server is stopped even when an assertion fails, so its port is not left open.
            stop(gateway);
        }
    }
}
