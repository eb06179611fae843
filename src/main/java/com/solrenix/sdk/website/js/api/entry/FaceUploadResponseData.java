/*
 * Response shape for a single face upload, holding one public file name code string.
 */
package com.solrenix.sdk.website.js.api.entry;

import androidx.annotation.Keep;

@Keep
public class FaceUploadResponseData {
    public String fileNameCode;

}
