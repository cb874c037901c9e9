/*
 * Stores an array of Status in one column as separate JSON objects joined by ", " instead of one
 * JSON array, then splits that text back into objects and parses each with Gson. A null array is
 * written as "", which reads back as an empty array.
 */
package io.zalvovia.prismtouch.dashboard.utils

import com.google.gson.Gson
import app.di.EntryPointAccessor
import com.raizlabs.android.dbflow.converter.TypeConverter
import io.zalvovia.prismtouch.base.PrismTouchApplication
import io.zalvovia.prismtouch.dashboard.model.Status

class TransactionStatusTypeConverter : TypeConverter<String, Array<Status>>() {

    val gson: Gson by lazy { createGson() }

    override fun getDBValue(model: Array<Status>?): String {
        if (model == null) return ""
        // Each Status becomes its own JSON object, joined by ", ". getModelValue splits on the same
        // separator only where it falls outside the JSON objects and their strings.
        return model.joinToString(", ") { gson.toJson(it) }
    }

    override fun getModelValue(data: String?): Array<Status> {
        if (data.isNullOrEmpty()) {
            return emptyArray()
        }
        return splitTopLevel(data)
            .map { gson.fromJson(it, Status::class.java) }
            .toTypedArray()
    }

    /**
     * Tracks bracket depth and whether the scan is inside a JSON string, and cuts only at ", "
     * found at depth 0. For {"t":"a, b"}, {"t":"c"} the first comma lies inside a string, so the
     * result is two parts.
     */
    private fun splitTopLevel(data: String): List<String> {
        val parts = mutableListOf<String>()
        var depth = 0
        var inString = false
        var escaped = false
        var start = 0
        for ((i, c) in data.withIndex()) {
            when {
                // The character after a backslash is skipped, so an escaped quote does not end the
                // string.
                escaped -> escaped = false
                inString -> if (c == '\\') escaped = true else if (c == '"') inString = false
                c == '"' -> inString = true
                c == '{' || c == '[' -> depth++
                c == '}' || c == ']' -> depth--
                c == ',' && depth == 0 && data.startsWith(", ", i) -> {
                    parts.add(data.substring(start, i))
                    start = i + 2
                }
            }
        }
        // Adds the text after the last cut, or the whole input when nothing was cut.
        parts.add(data.substring(start))
        return parts
    }

    private fun createGson(): Gson =
        EntryPointAccessor.fromContext(
            PrismTouchApplication.appContext(),
            GsonProvider::class.java,
        )
            .provideGson()

    interface GsonProvider {
        fun provideGson(): Gson
    }
}
