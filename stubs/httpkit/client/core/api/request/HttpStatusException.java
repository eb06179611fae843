// Stand-in for the outside HTTP library's status error (the library is not served by any registry).
package httpkit.client.core.api.request;

import java.io.IOException;

/**
 * The server answered with a status of 400 or more.
 */
public class HttpStatusException extends IOException {
    public HttpStatusException(int code, String message) {
        super("HTTP " + code + " " + message);
    }
}
