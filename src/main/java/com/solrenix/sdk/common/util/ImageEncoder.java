package com.solrenix.sdk.common.util;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class ImageEncoder {
    private ImageEncoder() {
    }

    /**
     * The file's bytes as Base64 on one line; "" when the file can't be read.
     */
    public static String encode(String path) {
        try {
            return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            Logger.error(e);
            return "";
        }
    }
}
