/*
 * Request description for a GET, holding a url and a timeout; an unset timeout is reported as a
 * default value.
 */
package com.solrenix.sdk.website.js.api.entry;

import androidx.annotation.Keep;

@Keep
public class NetGetEntry {

    private int timeout = -1;
    private String url;

    public NetGetEntry() {
    }

    public int getTimeout() {
        // The initial -1 maps to 20000, while setTimeout(5000) makes this return 5000.
        return timeout == -1 ? 20000 : timeout;
    }

    public String getUrl() {
        return url;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "JsNetRequestEntry{" +
                ", timeout=" + timeout +
                ", url='" + url + '\'' +
                '}';
    }
}
