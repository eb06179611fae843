/*
 * Response shape for a two-sided ID card upload: a public fileNameCodes object with codes for the
 * front and back images.
 */
package com.solrenix.sdk.website.js.api.entry;

import androidx.annotation.Keep;

@Keep
public class IdCardUploadMultiResponseData {
    public FileNameCodes fileNameCodes;

    @Keep
    public class FileNameCodes {
        private String idCardBackImg;
        private String idCardImg;

        public String getIdCardBackImg() {
            return idCardBackImg;
        }

        public String getIdCardImg() {
            return idCardImg;
        }

        public void setIdCardBackImg(String idCardBackImg) {
            this.idCardBackImg = idCardBackImg;
        }

        public void setIdCardImg(String idCardImg) {
            this.idCardImg = idCardImg;
        }
    }
}
