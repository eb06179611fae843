package com.solrenix.sdk.codec;

import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * An absolute http, https or file URL; a bare path such as "test?ns=0" is not.
     */
    public static boolean isUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file://");
    }

    /**
     * An http or https URL with a host.
     */
    public static boolean isValidUrl(String url) {
        try {
            URL parsed = new URL(url);
            String protocol = parsed.getProtocol();
            return ("http".equals(protocol) || "https".equals(protocol)) && !parsed.getHost().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The query after the last '?', also when it follows a "#/route"; values are URL-decoded.
     */
    public static Map<String, String> parseParams(String url) {
        Map<String, String> params = new HashMap<>();
        int start = url == null ? -1 : url.lastIndexOf('?');
        if (start < 0) {
            return params;
        }
        for (String pair : url.substring(start + 1).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                params.put(pair, "");
            } else {
                params.put(pair.substring(0, eq), UrlCodec.decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }
}
