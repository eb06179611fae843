/*
 * Request description for a custom POST, holding a url, a JSONObject of parameters and a timeout
 * that falls back to a default.
 */
package com.solrenix.sdk.website.js.api.entry;

import androidx.annotation.Keep;

import org.json.JSONObject;

@Keep
public class NetCustomPost {
    /**
     * -1 marks a timeout that was never set.
     */
    private int timeout = -1;

    private String url;

    private JSONObject params;

    public JSONObject getParams() {
        return params;
    }

    public int getTimeout() {
        // An unset timeout reads as 20000; any other value, including 0 or another negative
        // number, is returned unchanged.
        return timeout == -1 ? 20000 : timeout;
    }

    public String getUrl() {
        return url;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "NetCustomPost{" +
                "timeout=" + timeout +
                ", url='" + url + '\'' +
                ", params=" + params +
                '}';
    }
}
