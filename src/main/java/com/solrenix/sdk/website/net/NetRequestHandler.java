/*
 * Makes HTTP requests for three web bridge calls: a GET, a POST whose JSON body is built from
 * fixed entry fields, and a custom POST that forwards the page's own params object. Each public
 * method checks connectivity, then parses and validates the page's data. It then enqueues an
 * asynchronous request on the shared HttpClient, with a small callback that routes the body to the
 * success listener and failures to dispatchNetError. Problems found before enqueueing are reported
 * synchronously as NETWORK_ERROR, NET_PARAMS_ERROR or SYSTEM_ERROR. The class holds no fields.
 */
package com.solrenix.sdk.website.net;

import android.text.TextUtils;

import kotlin.text.Charsets;
import httpkit.client.core.api.HttpClient;
import httpkit.client.core.api.request.HttpFailure;
import httpkit.client.core.api.request.HttpStatusException;
import httpkit.client.core.api.request.PostRequest;

import com.google.gson.JsonParseException;
import com.solrenix.sdk.core.file.CommonUtils;
import com.solrenix.sdk.core.file.RequestParams;
import com.solrenix.sdk.codec.UrlUtils;
import com.solrenix.sdk.common.util.GsonUtil;
import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.common.util.NetworkUtil;
import com.solrenix.sdk.callback.ResultCallback;
import com.solrenix.sdk.callback.SuccessListener;
import com.solrenix.sdk.ui.activity.BaseWebActivity;
import com.solrenix.sdk.website.Interaction.JsError;
import com.solrenix.sdk.website.js.api.entry.NetCustomPost;
import com.solrenix.sdk.website.js.api.entry.NetGetEntry;
import com.solrenix.sdk.website.js.api.entry.NetPostEntry;

import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * NetRequestHandler
 *
 * network request handler
 */
public class NetRequestHandler {

    /**
     * Reads url, timeout and params straight from the JSON with org.json. It returns null for
     * invalid JSON, null data (toString throws) or a blank url, and postCustom reports each of
     * these as NET_PARAMS_ERROR.
     */
    private NetCustomPost buildCustomPost(Object data) {
        try {
            NetCustomPost post = new NetCustomPost();
            JSONObject json = new JSONObject(data.toString());
            String url = json.optString("url");
            if (CommonUtils.isBlank(url)) {
                return null;
            }
            post.setUrl(url);
            int timeout = json.optInt("timeout");
            if (timeout == 0) {
                timeout = 10 * 1000;
            }
            post.setTimeout(timeout);
            JSONObject jsParams = json.optJSONObject("params");
            // optJSONObject returns null when params is absent or not an object, so the post is
            // left without params.
            if (jsParams != null) {
                post.setParams(jsParams);
            }
            return post;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reports NET_PARAMS_ERROR itself before returning null, so callers only need to return. An
     * entry is rejected when it is null, when its url is null or empty, or when UrlUtils rejects
     * the url.
     */
    private NetGetEntry parseGetEntry(Object data, ResultCallback errorCallback) {
        NetGetEntry entry = GsonUtil.parseJson(data.toString(), NetGetEntry.class);
        if (entry == null || entry.getUrl() == null || TextUtils.isEmpty(entry.getUrl()) || !UrlUtils.isValidUrl(entry.getUrl())) {
            errorCallback.onError(JsError.NET_PARAMS_ERROR);
            return null;
        }
        return entry;
    }

    /**
     * Copies seven entry fields into a fresh JSONObject; note that the version is sent under the
     * key h5Version. org.json's put with a null value leaves the key out, so fields the entry
     * lacks are absent from the body.
     */
    private JSONObject buildPostBody(NetPostEntry entry) throws JSONException {
        JSONObject postJson = new JSONObject();
        postJson.put("bizContent", entry.getBizContent());
        postJson.put("method", entry.getMethod());
        postJson.put("channelSource", entry.getChannelSource());
        postJson.put("sourceType", entry.getSourceType());
        postJson.put("productCode", entry.getProductCode());
        postJson.put("hostApp", entry.getHostApp());
        postJson.put("h5Version", entry.getVersion());
        return postJson;
    }

    /**
     * Maps the failure's throwable by type. Status, connection, TLS handshake and unknown-host
     * errors become HTTP_ERROR. Socket or connect timeouts become TIMEOUT_ERROR. Parse, cast, null
     * and illegal-state errors become SYSTEM_ERROR. Anything else, including a null error, becomes
     * UNKNOWN_ERROR.
     */
    void dispatchNetError(HttpFailure call, ResultCallback errorCallback) {
        Logger.log(call.getError());
        Throwable error = call.getError();
        JsError jsError;
        if (error instanceof HttpStatusException) {
            jsError = JsError.HTTP_ERROR;
        } else if (error instanceof ConnectException || error instanceof SSLHandshakeException) {
            jsError = JsError.HTTP_ERROR;
        } else if (error instanceof UnknownHostException) {
            jsError = JsError.HTTP_ERROR;
        } else if (error instanceof SocketTimeoutException || error instanceof ConnectTimeoutException) {
            jsError = JsError.TIMEOUT_ERROR;
        } else if (error instanceof NullPointerException || error instanceof ClassCastException || error instanceof JsonParseException || error instanceof JSONException || error instanceof NotSerializableException || error instanceof android.net.ParseException || error instanceof IllegalStateException) {
            jsError = JsError.SYSTEM_ERROR;
        } else {
            jsError = JsError.UNKNOWN_ERROR;
        }
        errorCallback.onError(jsError);
    }

    /**
     * Applies the same validation as parseGetEntry to the POST entry, and also reports the error
     * itself.
     */
    private NetPostEntry parsePostEntry(Object data, ResultCallback errorCallback) {
        NetPostEntry entry = GsonUtil.parseJson(data.toString(), NetPostEntry.class);
        if (entry == null || entry.getUrl() == null || TextUtils.isEmpty(entry.getUrl()) || !UrlUtils.isValidUrl(entry.getUrl())) {
            errorCallback.onError(JsError.NET_PARAMS_ERROR);
            return null;
        }
        return entry;
    }

    public void postCustom(BaseWebActivity activity, Object data, SuccessListener<String> callback, ResultCallback<JsError> errorCallback) {
        if (!NetworkUtil.isNetworkConnected()) {
            errorCallback.onError(JsError.NETWORK_ERROR);
            return;
        }
        try {
            NetCustomPost post = buildCustomPost(data);
            if (post == null) {
                errorCallback.onError(JsError.NET_PARAMS_ERROR);
                return;
            }

            Logger.log(post.toString());

            // A post without params still sends an empty JSON object, {}, rather than no body.
            JSONObject paramsJson = post.getParams();
            if (paramsJson == null) {
                paramsJson = new JSONObject();
            }

            // The body is the page's params object serialized as UTF-8 JSON, and the timeout is
            // the one chosen in buildCustomPost.
            HttpClient.instance.post(post.getUrl(), null)
                    .timeout(post.getTimeout())
                    .body(paramsJson.toString(), Charsets.UTF_8)
                    .header("Content-Type", "application/json;charset=utf-8")
                    .enqueue(new NetCustomPostCallback(this, callback, errorCallback));
        } catch (Exception e) {
            // Exceptions raised while building or enqueueing are reported synchronously as
            // SYSTEM_ERROR. Network failures arrive later through the callback instead.
            Logger.error("JsNet", e);
            errorCallback.onError(JsError.SYSTEM_ERROR);
        }
    }

    public void getRequest(BaseWebActivity webActivity, Object data, SuccessListener<String> callback, ResultCallback<JsError> errorCallback) {
        if (!NetworkUtil.isNetworkConnected()) {
            errorCallback.onError(JsError.NETWORK_ERROR);
            return;
        }
        try {
            NetGetEntry entry = parseGetEntry(data, errorCallback);
            // The parse has already reported NET_PARAMS_ERROR.
            if (entry == null) {
                return;
            }
            Logger.log(entry.toString());

            // A GET carries no body, and its timeout is taken from the parsed entry.
            HttpClient.instance.get(entry.getUrl(), null)
                    .timeout(entry.getTimeout())
                    .enqueue(new NetGetCallback(this, callback, errorCallback));
        } catch (Exception e) {
            Logger.error("JsNet", e);
            errorCallback.onError(JsError.SYSTEM_ERROR);
        }
    }

    public void postJson(BaseWebActivity activity, Object data, SuccessListener<String> callback, ResultCallback<JsError> errorCallback) {
        if (!NetworkUtil.isNetworkConnected()) {
            errorCallback.onError(JsError.NETWORK_ERROR);
            return;
        }
        try {
            NetPostEntry entry = parsePostEntry(data, errorCallback);
            // The parse has already reported NET_PARAMS_ERROR.
            if (entry == null) {
                return;
            }
            Logger.log(entry.toString());

            PostRequest httpPost = HttpClient.instance.post(entry.getUrl(), null)
                    .timeout(entry.getTimeout());

            // A JSONException thrown while building the body is caught below and reported as
            // SYSTEM_ERROR, and nothing is sent.
            JSONObject postJson = buildPostBody(entry);
            // Called on postJson before it is serialized, so anything it adds to the object ends
            // up in the sent body.
            RequestParams.buildParams(postJson);

            httpPost.body(postJson.toString(), Charsets.UTF_8)
                    .header("Content-Type", "application/json;charset=utf-8")
                    .enqueue(new NetPostCallback(this, callback, errorCallback));
        } catch (Exception e) {
            Logger.error("JsNet", e);
            errorCallback.onError(JsError.SYSTEM_ERROR);
        }
    }
}
