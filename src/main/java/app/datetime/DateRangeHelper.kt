/*
 * Builds reporting intervals from a numeric range code, formats their day-aligned bounds, and
 * picks a chart granularity from the interval's length.
 */
package app.datetime

import app.util.DateFormatter
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Interval

object DateRangeHelper {

    fun createInterval(timeRange: Int): Interval {
        val now = DateTime()
        val yesterday = now.minusDays(1).withHourOfDay(23)
            .withMinuteOfHour(59).withSecondOfMinute(59)

        var startPeriod: DateTime = now
        // Every code but 0 ends at yesterday 23:59:59, so today is left out; milliseconds are kept
        // from now.
        var endPeriod: DateTime = yesterday
        when (timeRange) {
            0 -> {
                startPeriod = now.withTimeAtStartOfDay()
                endPeriod = now.withHourOfDay(23)
                    .withMinuteOfHour(59).withSecondOfMinute(59)
            }
            1 -> {
                startPeriod = now.minusDays(7).withTimeAtStartOfDay()
            }
            2 -> {
                startPeriod = now.minusDays(30).withTimeAtStartOfDay()
            }
            3 -> {
                startPeriod = now.minusDays(90).withTimeAtStartOfDay()
            }
            // Code 4 and any unknown code fall through to else, which gives the same twelve-month
            // start as code 5.
            5 -> {
                startPeriod = now.minusMonths(12).withTimeAtStartOfDay()
            }
            else -> {
                startPeriod = now.minusMonths(12).withTimeAtStartOfDay()
            }
        }
        return Interval(startPeriod.millis, endPeriod.millis)
    }

    fun formatStartDate(interval: Interval) =
        DateFormatter.format(interval.start.withTimeAtStartOfDay())

    fun formatEndDate(interval: Interval) =
        DateFormatter.format(interval.end
            .withHourOfDay(23).withMinuteOfHour(59)
            .withSecondOfMinute(59))

    fun getGranularity(interval: Interval): String {
        // Adding one counts whole days inclusively: code 1 gives 6+1=7 days, so "day"; code 2
        // gives 30, so "week"; code 3 gives 90, still "week".
        val days = Days.daysBetween(interval.start, interval.end).days + 1
        return when {
            days < 30 -> "day"
            days <= 90 -> "week"
            else -> "month"
        }
    }
}
