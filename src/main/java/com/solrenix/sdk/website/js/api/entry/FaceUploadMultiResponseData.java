/*
 * Response shape for a multi-image face upload: a public fileNameCodes object with one private
 * string per image.
 */
package com.solrenix.sdk.website.js.api.entry;

import androidx.annotation.Keep;

@Keep
public class FaceUploadMultiResponseData {
    public FileNameCodes fileNameCodes;

    @Keep
    public class FileNameCodes {
        private String image_blink;
        private String image_mouth;
        private String image_nod;
        private String image_yaw;
    }
}
