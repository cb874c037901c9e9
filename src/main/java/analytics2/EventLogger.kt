/*
 * Each of the three logging calls takes its arguments and does no work.
 */
package analytics2

import android.os.Bundle

object EventLogger {
    fun logEventWithProperties(tag: String, eventName: String, properties: Map<String, Any?>) {}

    fun logEvent(tag: String, eventName: String, bundle: Bundle) {}

    fun logTags(vararg tags: String) {}
}
