/*
 * Groups the parameters for a single-image upload and a multi-file upload. Both are fixed at
 * construction, and there are no setters.
 */
package com.solrenix.sdk.website.js.api.entry;

import androidx.annotation.Keep;

@Keep
public class FaceUploadEntry {
    private SingleUploadEntry singleData;//单张图片上传的参数
    private MultiUploadEntry multiUploadEntry;//多张文件上传的参数

    /**
     * Either argument may be null. Nothing here checks which kind of upload is present.
     */
    public FaceUploadEntry(SingleUploadEntry singleData, MultiUploadEntry multiUploadEntry) {
        this.singleData = singleData;
        this.multiUploadEntry = multiUploadEntry;
    }

    public MultiUploadEntry getMultiUploadEntry() {
        return multiUploadEntry;
    }

    public SingleUploadEntry getSingleData() {
        return singleData;
    }
}
