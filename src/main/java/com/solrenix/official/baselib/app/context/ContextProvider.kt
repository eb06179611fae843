package com.solrenix.official.baselib.app.context

import android.content.Context

/**
 * Holds the application Context for the library; the application sets it when it starts.
 */
class ContextProvider {
    companion object {
        var context: Context? = null
    }
}
