package com.solrenix.official.baselib.update.model

/**
 * 更新源类型: 应用市场, 或直接下载安装包
 */
enum class UpdateSource {
    MARKET,
    DOWNLOAD
}
