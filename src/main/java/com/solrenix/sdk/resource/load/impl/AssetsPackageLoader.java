/*
 * Reads a bundled package from the app's assets. The asset at the given path is opened once to
 * parse a ResourceInfo for its version. It is then opened again and copied to that version's
 * assets path, and a PackageEntry holding only the version is returned. A missing asset, an empty
 * read, a null parse result or a failed copy each yields null.
 */
package com.solrenix.sdk.resource.load.impl;

import android.content.Context;
import android.text.TextUtils;

import com.solrenix.sdk.common.util.Logger;
import com.solrenix.sdk.common.util.GsonUtil;
import com.solrenix.sdk.common.util.PackageFileUtil;
import com.solrenix.sdk.resource.load.PackageLoader;
import com.solrenix.sdk.webkit.entry.PackageEntry;
import com.solrenix.sdk.webkit.entry.ResourceInfo;

import java.io.IOException;
import java.io.InputStream;

public class AssetsPackageLoader implements PackageLoader {

    private Context context;

    public AssetsPackageLoader(Context context) {
        this.context = context;
    }

    /**
     * 从资源目录中，读取assets中的索引
     */
    private ResourceInfo readResourceInfo(String path) {
        // Null when the asset cannot be opened, since openAsset swallows the IOException.
        InputStream is = openAsset(path);
        if (null == is) {
            return null;
        }
        String json = PackageFileUtil.readIndexJson(is);
        if (null == json || TextUtils.isEmpty(json)) {
            return null;
        }
        PackageFileUtil.closeQuietly(is);
        Logger.debug("本地Assert文件夹下的 index.json文件内容："+">>>"+json);
        // A null result here makes load return null before any copy.
        return GsonUtil.parseJsonSafe(json, ResourceInfo.class);
    }

    private InputStream openAsset(String path) {
        InputStream is = null;
        try {
            is = context.getAssets().open(path);
        } catch (IOException ignored) {
        }
        if (null == is) {
            return null;
        }
        return is;
    }

    @Override
    public PackageEntry load(String path) {
        Logger.info("开始加载本地 Assets 下的文件");
        // 从 Assets 下 读取文件
        ResourceInfo resourceInfo = readResourceInfo(path);
        if (null == resourceInfo) {
            return null;
        }
        // 复制 Assets 下的包到 本地 assets 文件夹下
        InputStream is = openAsset(path);
        if (null == is) {
            return null;
        }
        // This destination is the path PackageInstallerImpl.install reads from when fromAssets is
        // true.
        boolean isSuccess = PackageFileUtil.writeStreamToFile(is, PackageFileUtil.getAssetsPath(this.context, resourceInfo.getVersion()));
        PackageFileUtil.closeQuietly(is);
        if (!isSuccess) {
            return null;
        }
        PackageEntry packageEntry = new PackageEntry();
        packageEntry.setVersion(resourceInfo.getVersion());
        Logger.info("复制 Assets 下的文件到本地 assets 成功，当前assets 下的Version"+packageEntry.getVersion());
        return packageEntry;
    }

}
