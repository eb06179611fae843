/*
 * Sends file uploads for H5 pages as JSON POST requests through a single shared instance.
 * uploadSingle and uploadMulti check the URL, build the body and post it. The response then flows
 * through UploadRequestListener, then a message callback, then the caller's PairCallback.
 * uploadMultiWithProgress and uploadFace wrap this in a DualCallback whose onStart fires first.
 * uploadFace chains a single upload and then a multi upload, returning both results.
 */
package com.solrenix.sdk.h5.upload;

import com.solrenix.sdk.core.file.CommonUtils;
import com.solrenix.sdk.core.file.RequestParams;
import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.callback.DualCallback;
import com.solrenix.sdk.callback.MessageCallback;
import com.solrenix.sdk.callback.PairCallback;
import com.solrenix.sdk.website.Interaction.JsError;
import com.solrenix.sdk.website.js.api.entry.FaceUploadEntry;
import com.solrenix.sdk.website.js.api.entry.MultiUploadEntry;
import com.solrenix.sdk.website.js.api.entry.SingleUploadEntry;

import kotlin.text.Charsets;
import httpkit.client.core.api.HttpClient;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadService {

    private static final class InstanceHolder {
        private static final UploadService INSTANCE = new UploadService();
    }

    private UploadService() {
    }

    public static UploadService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * For each map entry, one field is added to bizContent and the entry's name is added to
     * fileKeys; for example, {front:A, back:B} adds front=A and back=B plus fileKeys
     * ["front","back"] in map iteration order. bizContent is stored as a serialized string, not a
     * nested object. Any exception yields "", which uploadMulti treats as failure.
     */
    private String buildMultiUploadBody(MultiUploadEntry multiUploadEntry) {
        try {
            JSONObject bizContentJson = new JSONObject();
            bizContentJson.put("fileType", multiUploadEntry.getFileType());
            bizContentJson.put("bizType", multiUploadEntry.getBizType());
            bizContentJson.put("fileSuffix", multiUploadEntry.getFileSuffix());

            Map<String, String> multiFileParams = multiUploadEntry.getMultiFileParam();
            JSONArray fileKeys = new JSONArray();

            for (String key : multiFileParams.keySet()) {
                fileKeys.put(key);
                bizContentJson.put(key, multiFileParams.get(key));
            }

            bizContentJson.put("fileKeys", fileKeys);

            JSONObject uploadParams = new JSONObject();
            uploadParams.put("bizContent", bizContentJson.toString());
            uploadParams.put("method", "kyoto.sdk.common.multifile.upload");
            uploadParams.put("channelSource", multiUploadEntry.getChannelSource());
            uploadParams.put("sourceType", multiUploadEntry.getSourceType());
            uploadParams.put("productCode", multiUploadEntry.getProductCode());
            uploadParams.put("hostApp", multiUploadEntry.getHostApp());
            uploadParams.put("h5Version", multiUploadEntry.getVersion());

            // Runs on the finished parameter object just before it is serialized into the request
            // body.
            RequestParams.buildParams(uploadParams);
            return uploadParams.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private String buildSingleUploadBody(SingleUploadEntry singleUploadEntry) {
        try {
            JSONObject bizContentJson = new JSONObject();
            bizContentJson.put("fileType", singleUploadEntry.getFileType());
            bizContentJson.put("bizType", singleUploadEntry.getBizType());
            bizContentJson.put("fileSuffix", singleUploadEntry.getFileSuffix());
            bizContentJson.put("fileContent", singleUploadEntry.getFileContent());

            JSONObject uploadParams = new JSONObject();
            uploadParams.put("bizContent", bizContentJson.toString());
            uploadParams.put("method", "kyoto.sdk.common.file.upload");
            uploadParams.put("channelSource", singleUploadEntry.getChannelSource());
            uploadParams.put("sourceType", singleUploadEntry.getSourceType());
            uploadParams.put("productCode", singleUploadEntry.getProductCode());
            uploadParams.put("hostApp", singleUploadEntry.getHostApp());
            uploadParams.put("h5Version", singleUploadEntry.getVersion());

            RequestParams.buildParams(uploadParams);
            return uploadParams.toString();
        } catch (Exception e) {
            Logger.info(e.getMessage());
            return "";
        }
    }

    /**
     * Returns the "data" object as a JSON string only when flag is "S"; for example,
     * {"flag":"S","data":{"url":"x"}} gives {"url":"x"}. Any other flag, invalid JSON, or a
     * missing data object (whose null toString throws and is caught) gives "".
     */
    String parseResponse(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            String flag = jsonObject.optString("flag");
            if ("S".equals(flag)) {
                return jsonObject.optJSONObject("data").toString();
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Sends the request asynchronously with a 60-second timeout, and its outcome reaches the
     * callback only through UploadRequestListener.
     */
    private void doUpload(String updUrl, String uploadParams, final MessageCallback callback) {
        Logger.info("doUpload");
        HttpClient.instance.post(updUrl, null)
                .timeout(60000)
                .body(uploadParams, Charsets.UTF_8)
                .header("Content-Type", "application/json;charset=utf-8")
                .enqueue(new UploadRequestListener(this, callback));
    }

    /**
     * A blank URL or an empty request body fails at once, on the calling thread, without any
     * network request.
     */
    public void uploadSingle(SingleUploadEntry singleUploadEntry, final PairCallback<String, JsError> callback) {
        String url = singleUploadEntry.getUrl();

        if (CommonUtils.isBlank(url)) {
            callback.onFailure(JsError.UPDATE_FAIL);
            return;
        }

        String uploadParams = buildSingleUploadBody(singleUploadEntry);
        if (CommonUtils.isBlank(uploadParams)) {
            callback.onFailure(JsError.UPDATE_FAIL);
            return;
        }

        doUpload(url, uploadParams, new SingleUploadMessageCallback(this, callback));
    }

    /**
     * Mirrors uploadSingle but uses the multi-file body; it is also the second step of uploadFace.
     */
    public void uploadMulti(MultiUploadEntry multiUploadEntry, final PairCallback<String, JsError> callback) {
        String url = multiUploadEntry.getUrl();

        if (CommonUtils.isBlank(url)) {
            callback.onFailure(JsError.UPDATE_FAIL);
            return;
        }

        String uploadParams = buildMultiUploadBody(multiUploadEntry);

        if (CommonUtils.isBlank(uploadParams)) {
            callback.onFailure(JsError.UPDATE_FAIL);
            return;
        }

        doUpload(url, uploadParams, new MultiUploadMessageCallback(this, callback));
    }

    public void uploadMultiWithProgress(MultiUploadEntry multiUploadEntry, final DualCallback<String, JsError> callback) {
        // onStart fires before any checks, so even an immediate failure for a blank URL follows
        // it.
        callback.onStart();
        uploadMulti(multiUploadEntry, new MultiUploadCallback(this, callback));
    }

    /**
     * Uploads the single-file part first; only after it succeeds does FaceUploadStepCallback start
     * the multi-file part, and the caller finally receives {fileKey, multiResult}.
     */
    public void uploadFace(FaceUploadEntry faceUploadEntry, final DualCallback<String[], JsError> callback) {
        callback.onStart();
        uploadSingle(faceUploadEntry.getSingleData(),
                new FaceUploadStepCallback(this, faceUploadEntry, callback));
    }
}
