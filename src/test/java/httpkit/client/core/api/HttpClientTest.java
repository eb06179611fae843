package httpkit.client.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import encoding.text.TextEncodings;
import httpkit.client.core.api.request.HttpCallback;
import httpkit.client.core.api.request.HttpFailure;
import httpkit.client.core.api.request.HttpRequest;
import httpkit.client.core.api.request.HttpStatusException;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {
    private HttpServer server;
    private String base;
    private final String[] received = new String[2];

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/echo", ex -> {
            received[0] = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received[1] = ex.getRequestHeaders().getFirst("X-Token");
            byte[] out = "{\"flag\":\"S\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.createContext("/missing", ex -> {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.createContext("/slow", ex -> {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException ignored) {
            }
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Runs the request; returns the body or the HttpFailure, checking it came on the main thread. */
    private Object send(HttpRequest<?> request) throws Exception {
        Object[] result = new Object[1];
        request.enqueue(new HttpCallback<String>() {
            @Override
            public void onError(HttpFailure failure) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                result[0] = failure;
            }

            @Override
            public void onSuccess(String body) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                result[0] = body;
            }
        });
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void postSendsBodyAndHeadersAndStatusErrorFails() throws Exception {
        Object body = send(HttpClient.instance.post(base + "/echo", null)
                .timeout(5000)
                .body("{\"a\":\"中\"}", TextEncodings.UTF_8)
                .header("X-Token", "t1"));
        assertEquals("{\"flag\":\"S\"}", body);
        assertEquals("{\"a\":\"中\"}", received[0]);
        assertEquals("t1", received[1]);

        HttpFailure failure = (HttpFailure) send(HttpClient.instance.get(base + "/missing", null).timeout(5000));
        assertTrue(failure.getError() instanceof HttpStatusException);
    }

    @Test
    public void timeoutIsReportedAsSocketTimeout() throws Exception {
        HttpFailure failure = (HttpFailure) send(HttpClient.instance.get(base + "/slow", null).timeout(200));
        assertTrue(failure.getError() instanceof SocketTimeoutException);
    }
}
