// Stand-in for the outside HTTP library's request (the library is not served by any registry).
package httpkit.client.core.api.request;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A request over HttpURLConnection: sent on a worker thread, answered on the main thread.
 */
public abstract class HttpRequest<R extends HttpRequest<R>> {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "httpkit-worker");
        t.setDaemon(true);
        return t;
    });

    private final String method;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private int timeout = -1;
    byte[] body;

    HttpRequest(String method, String url, Map<String, String> headers) {
        this.method = method;
        this.url = url;
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /** Connect and read timeout in milliseconds; 0 waits for ever. */
    public R timeout(int millis) {
        timeout = millis;
        return self();
    }

    public R header(String name, String value) {
        headers.put(name, value);
        return self();
    }

    /** Sends the request; the body (UTF-8) or the failure reaches the callback on the main thread. */
    public void enqueue(HttpCallback<String> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        WORKERS.execute(() -> {
            try {
                String result = execute();
                main.post(() -> callback.onSuccess(result));
            } catch (Throwable e) {
                HttpFailure failure = new HttpFailure(e);
                main.post(() -> callback.onError(failure));
            }
        });
    }

    private String execute() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            if (timeout >= 0) {
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
            }
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (body != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = conn.getResponseCode();
            if (code >= 400) {
                throw new HttpStatusException(code, conn.getResponseMessage());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    bytes.write(buf, 0, n);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }
}
