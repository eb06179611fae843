package com.solrenix.official.baselib.download

/**
 * One download: the file it writes and the two ways it ends.
 */
interface DownloadTask {
    val filePath: String

    fun onSuccess()

    fun onFailure(error: Throwable)
}
