// Stand-in for JiGuang JShare's share content (not served).
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

/**
 * Share type 1 is text, 2 an image, 3 a web page.
 */
public class ShareParams {
    private int shareType;
    private String title;
    private String text;
    private String url;
    private Bitmap imageData;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }
}
