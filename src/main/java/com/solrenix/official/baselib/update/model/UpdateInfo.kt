/*
 * Holds six optional text fields about an update; each defaults to null, so an instance can be
 * built from partial data.
 */
package com.solrenix.official.baselib.update.model

import androidx.annotation.Keep

/**
 * Stops code shrinking from removing or renaming this class and its fields.
 */
@Keep
data class UpdateInfo(
    val upgradeContent: String? = null,
    val upgradeType: String? = null,
    val versionNo: String? = null,
    val versionType: String? = null,
    val downloadUrl: String? = null,
    val md5Key: String? = null,
)
