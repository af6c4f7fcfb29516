// Stand-in for Anko's logging (org.jetbrains.anko, anko-commons Logging.kt): AnkoLogger and its info extension.
package org.jetbrains.anko

import android.util.Log

interface AnkoLogger {
    /**
     * Unlike Anko, the class name is not cut to 23 characters.
     */
    val loggerTag: String
        get() = javaClass.simpleName
}

fun AnkoLogger.info(message: Any?, thr: Throwable? = null) {
    val tag = loggerTag
    if (Log.isLoggable(tag, Log.INFO)) Log.i(tag, message?.toString() ?: "null", thr)
}
