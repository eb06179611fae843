/*
 * Decodes URL-encoded text, UTF-8 unless a charset is given. Any exception from URLDecoder, such
 * as an unsupported charset or a bad escape, is logged, and an empty string is returned.
 */
package com.solrenix.sdk.codec;

import com.solrenix.sdk.common.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class UrlCodec {

    public static String decode(String str) {
        return decode(str, "UTF-8");
    }

    public static String decode(String str, String charset) {
        try {
            return URLDecoder.decode(str, charset);
        } catch (UnsupportedEncodingException e) {
            Logger.error("urlDecode" + e.getMessage());
        } catch (Exception e) {
            Logger.error("urlDecode" + e.getMessage());
        }

        return "";
    }
}
