/*
 * Static helpers that locate package files and track the active version. The active version is
 * kept as a long in LocalStorage under a fixed store and key, with -1 as the default when unset.
 * The active index URL combines both. It points at the active version's index.html as a file URL,
 * or falls back to the SDK's web URL when that file is not valid.
 */
package com.solrenix.sdk.resource.storage;

import android.content.Context;

import com.solrenix.sdk.SdkCore;
import com.solrenix.sdk.core.file.CommonUtils;
import com.solrenix.sdk.common.util.FileUtil;
import com.solrenix.sdk.common.util.LocalStorage;
import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.common.util.PackageFileUtil;

import java.io.File;

public class PackageStorage {

    /**
     * Returned by getActiveVersion when nothing is stored, and used by clearAllPackages to build
     * its paths.
     */
    public static final Long DEFAULT_VERSION = -1L;

    /**
     * 获取指定版本的 index.html 文件
     */
    public static File getIndexFile(Context context, Long version) {
        // For version 7, this is index.html inside getDistDir(context, 7).
        String workFilePath = PackageFileUtil.getDistDir(context,version) + File.separator + "index.html";
        return new File(workFilePath);
    }

    public static Long getActiveVersion() {
        return LocalStorage.getInstance().getLong("store_native", "ActivePackageVersionKey", DEFAULT_VERSION);
    }

    public static void setActiveVersion(Long version) {
        LocalStorage.getInstance().putLong("store_native", "ActivePackageVersionKey", version);
    }

    /**
     * 删除默认版本对应的更新、下载和 assets 路径
     */
    public static void clearAllPackages(Context context) {

        FileUtil.deletePath(PackageFileUtil.getUpdatePath(context, DEFAULT_VERSION));
        FileUtil.deletePath(PackageFileUtil.getDownloadPath(context, DEFAULT_VERSION));
        FileUtil.deletePath(PackageFileUtil.getAssetsPath(context, DEFAULT_VERSION));
    }

    public static File getPackageIndexFile(Context context) {
        String indexFilePath = PackageFileUtil.getPackageIndexPath(context);
        return new File(indexFilePath);
    }

    public static boolean isVersionInstalled(Context context, Long version) {
        File indexFile = getIndexFile(context, version);
        return PackageFileUtil.isValidFile(indexFile);
    }

    public static String getActiveIndexUrl(Context context) {
        // 当前激活版本的 index.html，不存在时使用默认网页地址
        String workFilePath = PackageFileUtil.getDistDir(context, getActiveVersion())  + File.separator + "index.html";
        Logger.debug(workFilePath);
        if (CommonUtils.isBlank(workFilePath)) {
            Logger.debug("workFile is empty");
            return SdkCore.getWebUrl();
        }
        File workFile = new File(workFilePath);
        Logger.debug("workFile is exists:>>>>>"+workFile.exists());
        Logger.debug("workFile is file:>>>>>"+workFile.isFile());
        // With nothing stored, this checks index.html under the dist dir for version -1.
        if (!PackageFileUtil.isValidFile(workFile)) {
            Logger.debug("workFile is not exists");
            return SdkCore.getWebUrl();
        }
        return "file:///"+workFilePath + "#";
    }
}
