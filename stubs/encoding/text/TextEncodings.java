// Stand-in for the outside HTTP library's text encodings (the library is not served by any registry).
package encoding.text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Charsets a request body is written in.
 */
public final class TextEncodings {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    private TextEncodings() {
    }
}
