/*
 * Checks three SDK utilities in isolation: URL query parsing behind a hash route, the named stores
 * of LocalStorage, and Task's delivery of results and errors. Task runs load off the test thread,
 * so the test waits until all four expected events have arrived instead of checking right after
 * subscribing.
 */
package com.solrenix.sdk;

import static com.solrenix.testing.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.solrenix.sdk.async.Task;
import com.solrenix.sdk.codec.UrlUtils;
import com.solrenix.sdk.common.util.LocalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreUtilsTest {

    @Test
    public void urlParamsComeFromTheQueryBehindTheRoute() {
        // The query is read from behind the #/route part. The percent-encoded UTF-8 in nt decodes
        // to the title text, and nb, which has no "=", maps to an empty string, not null.
        Map<String, String> params = UrlUtils.parseParams("file:///a/index.html#/route/x?nt=%E6%A0%87%E9%A2%98&ns=0&nb");
        assertEquals("标题", params.get("nt"));
        assertEquals("0", params.get("ns"));
        assertEquals("", params.get("nb"));
        assertTrue(UrlUtils.isUrl("https://h/#/?ns=1"));
        assertFalse(UrlUtils.isUrl("test?ns=0"));
        assertFalse(UrlUtils.isValidUrl("file:///a"));
    }

    @Test
    public void storesAreSeparate() {
        LocalStorage storage = LocalStorage.getInstance();
        // LocalStorage must be initialised with a context before any store is read or written.
        storage.init(RuntimeEnvironment.getApplication());
        storage.putValue("store_native", "k", "native");
        storage.put("store_h5", "k", "h5");
        assertEquals("native", storage.getString("store_native", "k"));
        assertEquals("h5", storage.get("store_h5", "k"));
        // Clearing store_h5 removes only its keys. A missing key then reads back from getString as
        // "", while the same key in store_native keeps its value.
        storage.clear("store_h5");
        assertFalse(storage.contains("store_h5", "k"));
        assertEquals("", storage.getString("store_h5", "k"));
        assertEquals("native", storage.getString("store_native", "k"));
    }

    @Test
    public void taskDeliversOnTheMainLooperAndReportsAThrow() throws Exception {
        List<String> events = new ArrayList<>();
        // Two tasks run together: one delivers a value, and one throws from load.
        subscribe(events, false);
        subscribe(events, true);
        // Exactly four events are expected, because the failing subscriber deliberately records no
        // start event.
        waitFor(() -> events.size() == 4);
        assertTrue(events.toString(), events.containsAll(List.of("start", "next:main", "complete", "error:boom")));
        // complete must never arrive before the value it follows.
        assertFalse(events.toString(), events.indexOf("complete") < events.indexOf("next:main"));
    }

    private static void subscribe(List<String> events, boolean fail) {
        Task.create(new Task.AsyncTask<String>() {
            @Override
            protected void load(Task.TaskSubscriber<String> subscriber) {
                // A throw inside load must reach the subscriber's onError carrying the same
                // message.
                if (fail) throw new IllegalStateException("boom");
                subscriber.onNext("value");
            }
        }).subscribe(new Task.TaskSubscriber<String>() {
            @Override
            public void onStart() {
                if (!fail) events.add("start");
            }

            @Override
            public void onNext(String value) {
                // Records which looper delivered the value, so the test can tell main-thread
                // delivery from worker delivery.
                events.add("next:" + (Looper.myLooper() == Looper.getMainLooper() ? "main" : "worker"));
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }

            @Override
            public void onError(Throwable e) {
                events.add("error:" + e.getMessage());
            }
        });
    }
}
