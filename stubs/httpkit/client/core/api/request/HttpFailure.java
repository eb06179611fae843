// Stand-in for the outside HTTP library's failure (the library is not served by any registry).
package httpkit.client.core.api.request;

/**
 * A failed request; getError gives the cause: HttpStatusException for a status of 400 or more,
 * else the I/O error as thrown (SocketTimeoutException on a timeout, ConnectException, ...).
 */
public class HttpFailure extends Exception {
    public HttpFailure(Throwable error) {
        super(error.getMessage() != null ? error.getMessage() : error.toString(), error);
    }

    public Throwable getError() {
        return getCause();
    }
}
