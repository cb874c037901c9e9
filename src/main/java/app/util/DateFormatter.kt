package app.util

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.ISODateTimeFormat

/**
 * Dates kept by the app as "yyyy-MM-dd HH:mm:ss" in local time, and the server's ISO timestamps
 * shown to the user.
 */
object DateFormatter {
    private const val YMD_HMS = "yyyy-MM-dd HH:mm:ss"
    private const val DISPLAY_DATE = "dd MMM yyyy HH:mm"

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    fun getYmdHmsDateString(): String = DateTime().toString(YMD_HMS)

    /** Reads a date written by [getYmdHmsDateString]. */
    fun toDateTime(ymdHms: String): DateTime = DateTimeFormat.forPattern(YMD_HMS).parseDateTime(ymdHms)

    /** An ISO timestamp such as "2024-03-01T10:15:00+0700" as "01 Mar 2024 10:15"; blank stays "". */
    fun formatDate(isoDate: String): String =
        if (isoDate.isBlank()) "" else ISODateTimeFormat.dateTimeParser().parseDateTime(isoDate).toString(DISPLAY_DATE)
}
