package com.solrenix.official.baselib.download

/**
 * A download handed to the manager, known by its task id.
 */
class DownloadRequest(val manager: DownloadManager, val taskId: Int)
