/*
 * Passes the stored timeout and the request's task id to the request's manager when run is called.
 */
package com.solrenix.official.baselib.download

internal class DownloadTimeoutReporter(
    private val request: DownloadRequest,
    private val timeoutMillis: Long
) {

    fun run() {
        request.manager.timeout(timeoutMillis, request.taskId)
    }
}
