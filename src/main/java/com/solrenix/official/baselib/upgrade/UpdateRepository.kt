/*
 * Holds the update info, built by UpdateModelSupplier on first read, and the replaceable listener
 * that DownloadManager posts to.
 */
package com.solrenix.official.baselib.upgrade

import com.solrenix.official.baselib.update.model.UpdateInfo
import com.solrenix.official.baselib.upgrade.callback.DownloadListener

/**
 * 更新信息仓库: 当前的更新信息, 以及接收安装包下载事件的监听(默认啥也不干)
 */
object UpdateRepository {
    val updateInfo: UpdateInfo by lazy(UpdateModelSupplier.INSTANCE)

    var downloadListener: DownloadListener = NoOpUpdateCallback()
}
