package app.util.date

import android.os.Build
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object DateParser {
    /**
     * Parses a date in the pattern yyyy-MM-dd'T'HH:mm:ssZ.
     * Returns null below API 26.
     */
    fun parseIsoDate(isoDate: String?): ZonedDateTime? {
        // java.time needs API 26, so older devices always get null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
        // Null or non-matching input throws; the offset must look like +0700.
        return ZonedDateTime.parse(isoDate, formatter)
    }
}
