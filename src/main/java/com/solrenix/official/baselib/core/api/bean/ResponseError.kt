/*
 * Holds an optional error message and code, each defaulting to null.
 */
package com.solrenix.official.baselib.core.api.bean

import androidx.annotation.Keep

@Keep
data class ResponseError(
    val msg: String? = null,
    val code: String? = null
)
