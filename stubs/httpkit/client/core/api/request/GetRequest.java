// Stand-in for the outside HTTP library's GET request (the library is not served by any registry).
package httpkit.client.core.api.request;

import java.util.Map;

public class GetRequest extends HttpRequest<GetRequest> {
    public GetRequest(String url, Map<String, String> headers) {
        super("GET", url, headers);
    }
}
