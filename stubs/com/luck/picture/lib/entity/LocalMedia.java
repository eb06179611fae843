// Stand-in for PictureSelector 2.x's picked item: the cached copy of the chosen image.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String compressPath;

    public LocalMedia(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getCutPath() {
        return null;
    }
}
