package com.solrenix.official.baselib.update.model

import androidx.annotation.Keep

/**
 * Every field is nullable, so callers must handle any missing value, including versionNo.
 */
@Keep
data class VersionBean(
    val upgradeContent: String?,
    val upgradeType: String?,
    val versionNo: String?,
    val versionType: String?,
    val downloadUrl: String?,
    val md5Key: String?,
)
