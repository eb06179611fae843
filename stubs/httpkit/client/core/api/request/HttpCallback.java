// Stand-in for the outside HTTP library's callback (the library is not served by any registry).
package httpkit.client.core.api.request;

/**
 * Outcome of an enqueued request, called on the main thread.
 */
public interface HttpCallback<T> {
    void onError(HttpFailure failure);

    void onSuccess(T body);
}
