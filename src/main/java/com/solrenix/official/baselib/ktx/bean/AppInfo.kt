/*
 * Holds an app's APK path, package name, version name and code, name and icon.
 */
package com.solrenix.official.baselib.ktx.bean

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

@Keep
data class AppInfo(
    val apkPath: String,
    val packageName: String,
    val versionName: String,
    val versionCode: Long,
    val appName: String,
    val icon: Drawable
)
