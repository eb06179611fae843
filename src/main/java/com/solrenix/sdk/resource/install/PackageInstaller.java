package com.solrenix.sdk.resource.install;

import com.solrenix.sdk.webkit.entry.PackageEntry;

public interface PackageInstaller {

    /**
     * 数据包安装
     * @param packageEntry 包的信息
     * @param fromAssets 是否Assets文件夹复制来的
     * @return 安装成功还是失败
     */
    boolean install(PackageEntry packageEntry, boolean fromAssets);
}
