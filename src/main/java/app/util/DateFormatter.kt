package app.util

import android.content.Context
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Interval
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter as JodaFormatter
import org.joda.time.format.ISODateTimeFormat
import java.util.Calendar
import java.util.Locale

/**
 * Dates as the server writes them (ISO 8601 with an offset, the pattern DateParser reads) and as
 * the screens show them. Parsing accepts any ISO 8601 date-time; a time-only text ("HH:mm") is
 * read as that time today.
 */
object DateFormatter {
    private const val SERVER_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ"
    private const val DAY_PATTERN = "yyyy-MM-dd"
    private const val YMD_HMS_PATTERN = "yyyy-MM-dd HH:mm:ss"

    // A new reset-password e-mail may be requested this long after the previous one.
    private const val RESEND_EMAIL_DELAY_MINUTES = 5

    private val locale: Locale get() = Locale.getDefault()

    private fun pattern(pattern: String): JodaFormatter = DateTimeFormat.forPattern(pattern).withLocale(locale)

    private val isoParser: JodaFormatter = ISODateTimeFormat.dateTimeParser().withOffsetParsed()

    // ---- current time

    /** The current time in the server format. */
    fun now(): String = format(DateTime.now())

    /** Today's date (yyyy-MM-dd): two calls on the same day give the same text. */
    fun currentDate(): String = pattern(DAY_PATTERN).print(DateTime.now())

    fun getCurrentDate(): String = now()

    fun getYmdHmsDateString(): String = pattern(YMD_HMS_PATTERN).print(DateTime.now())

    // ---- parsing

    /** Parses a server date-time; a time-only text is taken as that time today. */
    fun parseDateTime(text: String): DateTime =
        if (text.contains('T') || text.contains('-')) isoParser.parseDateTime(text).withZone(org.joda.time.DateTimeZone.getDefault())
        else parseTime(text)

    fun parseDateTimeOrNull(text: String?): DateTime? =
        try {
            if (text.isNullOrBlank()) null else parseDateTime(text)
        } catch (e: IllegalArgumentException) {
            null
        }

    fun parse(text: String): DateTime = parseDateTime(text)

    fun parseOrNull(text: String?): DateTime? = parseDateTimeOrNull(text)

    /** "HH:mm" (or a full date-time, whose clock time is kept) as that time today. */
    fun parseTime(text: String?): DateTime {
        val value = text.orEmpty()
        if (value.contains('T')) return parseDateTime(value)
        return LocalTime.parse(value).toDateTimeToday()
    }

    /** Reads the text getYmdHmsDateString writes. */
    fun toDateTime(text: String): DateTime = pattern(YMD_HMS_PATTERN).parseDateTime(text)

    /** From now until the next time the clock shows "HH:mm" (today, or tomorrow once passed). */
    fun parseDuration(time: String): Duration {
        val now = DateTime.now()
        var next = parseTime(time)
        if (!next.isAfter(now)) next = next.plusDays(1)
        return Duration(now, next)
    }

    fun isValidDate(text: String): Boolean = parseDateTimeOrNull(text) != null

    // ---- checks

    fun isToday(dateTime: DateTime?): Boolean =
        dateTime != null && dateTime.toLocalDate() == DateTime.now().toLocalDate()

    fun isTomorrow(dateTime: DateTime?): Boolean =
        dateTime != null && dateTime.toLocalDate() == DateTime.now().plusDays(1).toLocalDate()

    fun isAfter(first: Calendar, second: Calendar): Boolean = first.after(second)

    /**
     * lastSent is the time now() stored when the last e-mail was requested; "" means none was.
     */
    fun check(lastSent: String): Boolean {
        val sent = parseDateTimeOrNull(lastSent) ?: return true
        return !sent.plusMinutes(RESEND_EMAIL_DELAY_MINUTES).isAfterNow
    }

    // ---- formatting for the server

    fun format(dateTime: DateTime): String = pattern(SERVER_PATTERN).print(dateTime)

    fun formatDateTime(dateTime: DateTime): String = format(dateTime)

    // ---- formatting for display

    /** A server date-time shown as a date; text that doesn't parse is shown as it is. */
    fun format(text: String): String = formatDate(text)

    fun format(millis: Long): String = pattern("dd MMM yyyy, HH:mm").print(millis)

    fun format(context: Context, text: String?): String = formatDate(context, text)

    fun formatDate(text: String): String =
        parseDateTimeOrNull(text)?.let { pattern("dd MMM yyyy").print(it) } ?: text

    fun formatDate(context: Context, text: String?): String = formatDate(text.orEmpty())

    fun formatDate(context: Context, dateTime: DateTime?): String =
        dateTime?.let { pattern("dd MMM yyyy").print(it) }.orEmpty()

    fun formatTime(millis: Long): String = pattern("HH:mm").print(millis)

    fun formatTime(text: String): String =
        parseDateTimeOrNull(text)?.let { pattern("HH:mm").print(it) } ?: text

    fun formatTime(context: Context, dateTime: DateTime?): String =
        dateTime?.let { pattern("HH:mm").print(it) }.orEmpty()

    fun formatClockTime(context: Context, dateTime: DateTime): String = pattern("HH:mm").print(dateTime)

    fun formatDateTime(context: Context, dateTime: DateTime?): String =
        dateTime?.let { pattern("dd MMM yyyy, HH:mm").print(it) }.orEmpty()

    /** "09:00 - 12:00"; with no end only the start is shown. */
    fun formatTimeRange(context: Context, start: DateTime?, end: DateTime?): String {
        val startText = formatTime(context, start)
        return if (end == null) startText else "$startText - ${formatTime(context, end)}"
    }

    fun formatShortDate(millis: Long): String = pattern("dd MMM").print(millis)

    fun formatMonth(millis: Long): String = pattern("MMM").print(millis)

    fun formatMonthYear(millis: Long): String = pattern("MMM yyyy").print(millis)

    /** A chart point's time (millis as text), as day and month. */
    fun formatForShortRange(timestamp: String): String =
        timestamp.toLongOrNull()?.let { formatShortDate(it) } ?: formatShortDate(timestamp)

    /** A chart point's time (millis as text), as month and year. */
    fun formatForLongRange(timestamp: String): String =
        timestamp.toLongOrNull()?.let { formatMonthYear(it) } ?: formatMonthYear(timestamp)

    /** "01 Mar 2024 - 31 Mar 2024". */
    fun formatRangeText(interval: Interval): String =
        "${pattern("dd MMM yyyy").print(interval.start)} - ${pattern("dd MMM yyyy").print(interval.end)}"

    /** How long ago a server date-time was, in the device's words ("5 minutes ago"). */
    fun formatRelativeTime(context: Context, text: String): String {
        val time = parseDateTimeOrNull(text) ?: return text
        return android.text.format.DateUtils.getRelativeTimeSpanString(
            time.millis, System.currentTimeMillis(), android.text.format.DateUtils.MINUTE_IN_MILLIS
        ).toString()
    }

    /** A server date-time (a chart point's time) as day and month; text that doesn't parse is shown as it is. */
    fun formatShortDate(text: String): String =
        parseDateTimeOrNull(text)?.let { pattern("dd MMM").print(it) } ?: text

    fun formatMonth(text: String): String =
        parseDateTimeOrNull(text)?.let { pattern("MMM").print(it) } ?: text

    fun formatMonthYear(text: String): String =
        parseDateTimeOrNull(text)?.let { pattern("MMM yyyy").print(it) } ?: text
}
