package app.util

import android.util.Log

object Logger {
    @JvmField
    var logTag: String? = null

    @JvmField
    var enabled: Boolean = false

    fun logDebug(tag: String, message: String) {
        // Logging is off until enabled is set, since it defaults to false.
        if (enabled) {
            // The caller's tag goes into the message, and logTag is the tag Android logs under.
            Log.d(logTag, "$tag - $message")
        }
    }

    fun logError(tag: String, message: String, throwable: Throwable) {
        if (enabled) {
            Log.e(logTag, "$tag - $message", throwable)
        }
    }

    fun isEnabled(): Boolean {
        return enabled
    }
}
