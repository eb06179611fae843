/*
 * Passes the stored download error to its task's failure handler each time run is called.
 */
package com.solrenix.official.baselib.download

internal class DownloadFailureHandler(
    private val error: Throwable,
    private val downloader: DownloadTask,
    private val block: suspend () -> Unit,
    private val callback: suspend () -> Unit
) {

    fun run() {
        downloader.onFailure(error)
    }
}
