/*
 * Runs DownloadManager against a local HTTP server under Robolectric and records every
 * DownloadListener callback in events. The first run downloads a 50,000-byte body, then checks the
 * event order, the saved bytes and that no .temp file is left behind. The second run hits a 404
 * and must end in FileNotFoundException, with neither the target file nor its .temp file on disk.
 * awaitEnd waits between the runs until the last event is a completion or an error.
 */
package com.solrenix.official.baselib.download;

import static com.solrenix.testing.TestHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solrenix.official.baselib.app.context.ContextProvider;
import com.solrenix.official.baselib.upgrade.UpdateRepository;
import com.solrenix.official.baselib.upgrade.callback.DownloadListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {
    /**
     * Holds "start" and "complete" strings, boxed progress integers and Throwables in arrival
     * order.
     */
    private final List<Object> events = new ArrayList<>();

    @Test
    public void connectionDownloadWritesFilePathAndReportsCompleteOr404Error() throws Exception {
        byte[] apk = new byte[50000];
        for (int i = 0; i < apk.length; i++) {
            // The cast wraps every 256 bytes, so the body is a repeating 0 to 255 pattern in which
            // missing or reordered bytes would show.
            apk[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port, which is read back when the base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", ex -> {
            ex.sendResponseHeaders(200, apk.length);
            ex.getResponseBody().write(apk);
            ex.close();
        });
        server.createContext("/gone.apk", ex -> {
            // A length of -1 sends the 404 with no body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        ContextProvider.Companion.setContext(RuntimeEnvironment.getApplication());
        UpdateRepository.INSTANCE.setDownloadListener(new DownloadListener() {
            public void onStart() { events.add("start"); }
            public void onProgress(int progress) { events.add(progress); }
            public void onError(Throwable e) { events.add(e); }
            public void onComplete() { events.add("complete"); }
        });
        DownloadManager manager = DownloadManager.INSTANCE;
        try {
            DownloadManager.downloadByConnection(manager, base + "/app.apk", "app.apk");
            awaitEnd();
            assertEquals("start", events.get(0));
            // contains compares by equals, so this matches a boxed 100 anywhere in the list, not
            // only at the end.
            assertTrue(events.contains(100));
            assertEquals("complete", events.get(events.size() - 1));
            assertArrayEquals(apk, Files.readAllBytes(new File(manager.getFilePath()).toPath()));
            assertFalse(new File(manager.getFilePath() + ".temp").exists());

            // Clearing the list keeps the first run's "complete" from satisfying awaitEnd and the
            // checks of the second run.
            events.clear();
            DownloadManager.downloadByConnection(manager, base + "/gone.apk", "gone.apk");
            awaitEnd();
            assertTrue(events.get(events.size() - 1) instanceof FileNotFoundException);
            assertFalse(events.contains("complete"));
            // The path checked is the one the manager reports after the failed call.
            assertFalse(new File(manager.getFilePath()).exists());
            assertFalse(new File(manager.getFilePath() + ".temp").exists());
        } finally {
            // Stopping with no delay frees the port even when an assertion has failed.
            server.stop(0);
        }
    }

    private void awaitEnd() {
        waitFor(() -> {
            // An empty list counts as not finished, so waitFor keeps waiting until a start and a
            // final event arrive.
            Object last = events.isEmpty() ? null : events.get(events.size() - 1);
            return "complete".equals(last) || last instanceof Throwable;
        });
    }
}
