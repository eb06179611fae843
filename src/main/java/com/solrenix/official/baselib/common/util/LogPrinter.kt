package com.solrenix.official.baselib.common.util

import android.util.Log

/**
 * Prints through android.util.Log under the tag last set.
 */
class LogPrinter {
    companion object {
        var tag: String = "LogMsg=>"

        @JvmStatic
        fun debug(msg: Any?) {
            Log.d(tag, msg.toString())
        }

        @JvmStatic
        fun info(msg: Any?) {
            Log.i(tag, msg.toString())
        }
    }
}
