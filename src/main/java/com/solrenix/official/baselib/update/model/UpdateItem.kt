package com.solrenix.official.baselib.update.model

/**
 * 更新方式列表中的一个条目: 显示的名称和它打开的包名
 */
data class UpdateItem(
    val name: String? = null,
    val packageName: String? = null
)
