package com.solrenix.official.baselib.ext.util;

import com.solrenix.official.baselib.common.util.LogConfig;

import d.f.b.i;
import d.l_2;
import d.m;

import java.io.File;

public final class FileUtilsKt {
    public static final void deleteFile(String $this$deleteFile) {
        Object result;
        try {
            l_2.a_2 companion = l_2.a;
            // A null path maps to "", which is never a file, so nothing is deleted.
            File file = new File($this$deleteFile == null ? "" : $this$deleteFile);
            // Only regular files are removed; directories are left alone.
            result = file.isFile();
            if (i.a(result, Boolean.valueOf(true))) {
                file.delete();
                LogConfig.Logger.logDebug$default(LogConfig.logger, "删除成功", null, 2, null);
            }

            l_2.a(result);
        } catch (Throwable thrown) {
            l_2.a_2 companion = l_2.a;
            result = m.a(thrown);
            l_2.a(result);
        }

        Throwable failure = l_2.b(result);
        if (failure != null) {
            LogConfig.Logger.logDebug$default(LogConfig.logger, failure.getMessage(), null, 2, null);
        }
    }
}
