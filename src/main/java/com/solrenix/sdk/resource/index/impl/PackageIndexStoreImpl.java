/*
 * Implements the package index store on top of PackageStorage. The active index URL and the active
 * version are delegated there. The index file is parsed as JSON, given the new version and
 * rewritten whole. The ReentrantLock guards only active-version writes, and index file updates run
 * without it. If the index file cannot be created, opened or written, the update ends quietly
 * apart from log lines.
 */
package com.solrenix.sdk.resource.index.impl;

import android.content.Context;

import com.solrenix.sdk.common.util.GsonUtil;
import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.resource.index.IndexFileLock;
import com.solrenix.sdk.resource.index.PackageIndexStore;
import com.solrenix.sdk.resource.storage.PackageStorage;
import com.solrenix.sdk.webkit.entry.PackageEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PackageIndexStoreImpl implements PackageIndexStore {

    private IndexFileLock indexFileLock;
    private Context context;
    /**
     * Shared only by setActiveVersion calls on this instance.
     */
    private Lock lock;

    public PackageIndexStoreImpl(Context context) {
        this.context = context;
        this.lock = new ReentrantLock();
        indexFileLock = new IndexFileLockImpl();
    }

    @Override
    public String getActiveIndexUrl() {
        return PackageStorage.getActiveIndexUrl(this.context);
    }

    @Override
    public void updatePackageIndex(PackageEntry packageEntry) {
        // 更新包索引文件中的版本号
        Logger.debug("updatePackageIndexFile|" + packageEntry.getVersion());

        File indexFile = PackageStorage.getPackageIndexFile(this.context);
        // A missing index file is first created empty; if creation fails or throws, the update is
        // dropped without an error.
        if (!indexFile.exists()) {
            boolean isSuccess = false;
            try {
                isSuccess = indexFile.createNewFile();
            } catch (IOException e) {
            }
            if (!isSuccess) {
                return;
            }
        }
        FileInputStream is = null;
        try {
            is = new FileInputStream(indexFile);
        } catch (FileNotFoundException e) {
        }
        if (null == is) {
            return;
        }
        // When parsing yields null, a fresh entry is used, so the write still stores the new
        // version.
        PackageEntry localPkg = GsonUtil.parseJsonStream(is, PackageEntry.class);
        if (null == localPkg) {
            localPkg = new PackageEntry();
        }
        // Only the version is replaced; other fields parsed from the file are written back as
        // parsed.
        localPkg.setVersion(packageEntry.getVersion());
        String json = GsonUtil.toJsonDefault(localPkg);
        try {
            // Opening without append truncates the file, so the JSON replaces the old contents
            // entirely.
            FileOutputStream fileOutputStream = new FileOutputStream(indexFile);
            try {
                fileOutputStream.write(json.getBytes());
            } catch (IOException e) {
                Logger.error("write packageIndex file error");
            } finally {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Logger.error("read packageIndex file error");
        }
    }

    @Override
    public boolean setActiveVersion(Long version) {
        lock.lock();
        PackageStorage.setActiveVersion(version);
        lock.unlock();
        return true;
    }
}
