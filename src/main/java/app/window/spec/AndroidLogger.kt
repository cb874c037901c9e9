package app.window.spec

import android.util.Log

/**
 * An implementation of [Logger] which uses [android.util.Log].
 */
internal object AndroidLogger : Logger {
    override fun debug(tag: String, message: String) {
        // Writes at debug priority to Logcat under the given tag.
        Log.d(tag, message)
    }
}
