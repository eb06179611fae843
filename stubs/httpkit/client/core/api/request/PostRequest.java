// Stand-in for the outside HTTP library's POST request (the library is not served by any registry).
package httpkit.client.core.api.request;

import java.nio.charset.Charset;
import java.util.Map;

public class PostRequest extends HttpRequest<PostRequest> {
    public PostRequest(String url, Map<String, String> headers) {
        super("POST", url, headers);
        body = new byte[0];
    }

    /** The body, written in the given charset (e.g. Charsets.UTF_8). */
    public PostRequest body(String content, Charset charset) {
        body = content.getBytes(charset);
        return this;
    }
}
