package com.solrenix.official.baselib.download

import java.io.File

internal class DownloadFileCheck(
    private val downloader: DownloadTask,
    private val onComplete: suspend () -> Unit,
    private val onCancel: suspend () -> Unit
) {

    fun run() {
        // An empty or missing file counts as a failed download
        val result = File(downloader.filePath).length() > 0
        if (result) {
            downloader.onSuccess()
        }
        // The two checks test opposite values of result, so exactly one of onSuccess or onFailure
        // runs.
        if (!result) {
            downloader.onFailure(Throwable("文件下载错误"))
        }
    }
}
