/*
 * Acts as a global switchable logger. Nothing is written until enabled is set to true. Every
 * message goes out under the shared logTag, with the caller's tag folded into the text as "tag -
 * message". The aliases below route to the same debug, error, info and warn writes.
 */
package app.util

import android.util.Log

object Logger {
    @JvmField
    var logTag: String? = null

    @JvmField
    var enabled: Boolean = false

    fun logDebug(tag: String, message: String) {
        if (enabled) {
            // With logTag "App", logDebug("Cart", "loaded") writes "Cart - loaded" at debug level
            // under tag "App".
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

    // Other names callers use for the calls above.
    fun log(tag: String, message: String) = logDebug(tag, message)

    fun d(tag: String, message: String) = logDebug(tag, message)

    fun debug(tag: String, message: String) = logDebug(tag, message)

    fun i(tag: String, message: String) {
        if (enabled) {
            Log.i(logTag, "$tag - $message")
        }
    }

    fun info(tag: String, message: String) = i(tag, message)

    fun warn(tag: String, message: String, throwable: Throwable) {
        if (enabled) {
            Log.w(logTag, "$tag - $message", throwable)
        }
    }

    fun e(tag: String, message: String, throwable: Throwable) = logError(tag, message, throwable)

    fun error(tag: String, message: String, throwable: Throwable) = logError(tag, message, throwable)
}
