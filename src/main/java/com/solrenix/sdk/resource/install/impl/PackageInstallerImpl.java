/*
 * Installs a package zip. It copies the zip from the assets or download location to an update
 * path, deletes the source, checks the MD5 of downloaded packages, and unzips into a per-version
 * work directory. After a successful unzip, if the new version's index.html is valid, every work
 * entry except the new version and the currently active version is deleted. The active version
 * itself is not changed here.
 */
package com.solrenix.sdk.resource.install.impl;

import android.content.Context;
import android.text.TextUtils;

import com.solrenix.sdk.core.file.CommonUtils;
import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.common.util.PackageFileUtil;
import com.solrenix.sdk.common.util.ZipUtils;
import com.solrenix.sdk.resource.install.PackageInstaller;
import com.solrenix.sdk.resource.storage.PackageStorage;
import com.solrenix.sdk.webkit.entry.PackageEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PackageInstallerImpl implements PackageInstaller {

    private Context context;

    public PackageInstallerImpl(Context context) {
        this.context = context;
    }

    /**
     * Keeps entries whose name equals either version as a string. For example, with versions 5 and
     * 3, entries "5" and "3" stay, while "4" or any other file is deleted recursively. A null
     * version becomes "null", which matches no numbered entry.
     */
    private void cleanOldVersions(Long newVersion, Long oldVersion) {
        // 删除 work 文件夹下的 非 newVersion 且非 oldVersion 的包
        String workDir = PackageFileUtil.getWorkDir(this.context);
        File dirFile = new File(workDir);
        if (dirFile.exists() && dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            if (null == files || files.length == 0) {
                return;
            }
            List<File> listToDel = new ArrayList<>();
            // 非 newVersion 且非 oldVersion 的包
            for (File f : files) {
                if (!TextUtils.equals(String.valueOf(newVersion), f.getName()) && !TextUtils.equals(String.valueOf(oldVersion), f.getName())) {
                    listToDel.add(f);
                }
            }
            if (listToDel.isEmpty()) {
                return;
            }
            for (File f: listToDel) {
                PackageFileUtil.deleteRecursively(f);
            }

        }
    }

    @Override
    public boolean install(PackageEntry packageEntry, boolean fromAssets) {
        Long version = packageEntry.getVersion();
        // A null or zero version is rejected before any file is touched.
        if (null == version || version == 0) {
            return false;
        }
        String src;
        if (fromAssets) {
            src = PackageFileUtil.getAssetsPath(this.context, version);
        } else {
            src = PackageFileUtil.getDownloadPath(this.context, version);
        }

        String target = PackageFileUtil.getUpdatePath(this.context, version);

        if (!PackageFileUtil.copyFile(src, target)) {
            Logger.error("["+version+"] : copy file error ");
            return false;
        }
        // Continues only once the source is gone; packages copied from assets skip the checksum.
        if (PackageFileUtil.deleteIfExists(src)) {
            if (!fromAssets) {
                String md5 = packageEntry.getMd5();
                File zipFile = new File(target);
                String curMd5 = PackageFileUtil.computeMd5(zipFile);
                // A blank computed or expected MD5 fails the install, as does any mismatch; the
                // comparison is case-sensitive.
                if (CommonUtils.isBlank(curMd5) || CommonUtils.isBlank(md5) || !md5.equals(curMd5)) {
                    return false;
                }
            }
            try {
                Logger.debug("安装的版本号："+version);
                String workPath = PackageFileUtil.getWorkPath(this.context, version); // 解压到工作目录
                Logger.debug("updateFile:>>>>>"+target);
                Logger.debug("workPath:>>>>>"+workPath);
                ZipUtils.unzipFolder(target, workPath);
                PackageFileUtil.deleteFile(target); // 删除已解压的zip文件
                // Read before any version change, so it still names the version that was active
                // before this install.
                Long oldVersion = PackageStorage.getActiveVersion();
                Logger.debug("上一个版本的版本号： "+oldVersion);
                // Cleanup runs only when the unzipped tree holds a valid index.html for the new
                // version.
                if (PackageStorage.isVersionInstalled(this.context, version )) {
                    // 新版本安装成功后删除其余版本的包
                    cleanOldVersions(version, oldVersion);
                }
                return true;
            } catch (Exception e) {
                Logger.error("["+version+"] : unZipFolder error： "+e.getMessage());
            }
        } else {
            Logger.error("["+version+"] : delete will copy file error ");
        }
        return false;
    }
}
