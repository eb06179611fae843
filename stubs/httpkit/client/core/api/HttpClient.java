// Stand-in for the outside HTTP library's client (the library is not served by any registry).
package httpkit.client.core.api;

import httpkit.client.core.api.request.GetRequest;
import httpkit.client.core.api.request.PostRequest;

import java.util.Map;

/**
 * Entry point: builds requests that {@code enqueue} sends off the main thread.
 */
public final class HttpClient {
    public static final HttpClient instance = new HttpClient();

    private HttpClient() {
    }

    /** headers may be null. */
    public GetRequest get(String url, Map<String, String> headers) {
        return new GetRequest(url, headers);
    }

    /** headers may be null. */
    public PostRequest post(String url, Map<String, String> headers) {
        return new PostRequest(url, headers);
    }
}
