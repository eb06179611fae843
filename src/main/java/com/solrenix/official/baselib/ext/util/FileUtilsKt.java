/*
 * Deletes a regular file at the given path and logs at debug level with the default tag; any
 * throwable is logged by its message instead of reaching the caller.
 */
package com.solrenix.official.baselib.ext.util;

import com.solrenix.official.baselib.common.util.LogConfig;

import java.io.File;

public final class FileUtilsKt {
    public static final void deleteFile(String path) {
        try {
            // A null path is replaced by an empty one so the File constructor does not throw.
            File file = new File(path == null ? "" : path);
            if (file.isFile()) {
                file.delete();
                LogConfig.Logger.logDebug$default(LogConfig.logger, "删除成功", null, 2, null);
            }
        } catch (Throwable failure) {
            LogConfig.Logger.logDebug$default(LogConfig.logger, failure.getMessage(), null, 2, null);
        }
    }
}
