/*
 * Checks DateRangeHelper's preset ranges and its chart granularity as plain JVM tests, with no
 * Robolectric runner. Presets are measured from the start of today: preset 0 runs from that start
 * to a later time, and the others start a fixed number of days or months back and end before
 * today.
 */
package io.zalvovia.prismtouch.valvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.junit.Test;

import app.datetime.DateRangeHelper;

/** The statistics' preset ranges and the chart granularity their length gives. */
public class DateRangeRulesTest {

    @Test
    public void presetRangesEndYesterdayExceptToday() {
        // The start of today in the default time zone; the exact equality checks below hold only
        // if the helper counts in that same zone.
        DateTime today = new DateTime().withTimeAtStartOfDay();

        Interval todayRange = DateRangeHelper.INSTANCE.createInterval(0);
        assertEquals(today, todayRange.getStart());
        assertTrue(todayRange.getEnd().isAfter(today));

        Interval lastWeek = DateRangeHelper.INSTANCE.createInterval(1);
        assertEquals(today.minusDays(7), lastWeek.getStart());
        // The week preset must end before the start of today, so today's partial figures stay out
        // of it.
        assertTrue(lastWeek.getEnd().isBefore(today));
        assertEquals(today.minusDays(90), DateRangeHelper.INSTANCE.createInterval(3).getStart());
        assertEquals(today.minusMonths(12), DateRangeHelper.INSTANCE.createInterval(4).getStart());
    }

    @Test
    public void granularityGrowsWithTheRange() {
        DateTime start = new DateTime(2026, 1, 1, 0, 0);
        // The boundaries: a 28-day span is still shown by day, 29 days switches to weeks, 89 is
        // the last weekly span and 90 switches to months.
        assertEquals("day", DateRangeHelper.INSTANCE.getGranularity(new Interval(start, start.plusDays(28))));
        assertEquals("week", DateRangeHelper.INSTANCE.getGranularity(new Interval(start, start.plusDays(29))));
        assertEquals("week", DateRangeHelper.INSTANCE.getGranularity(new Interval(start, start.plusDays(89))));
        assertEquals("month", DateRangeHelper.INSTANCE.getGranularity(new Interval(start, start.plusDays(90))));
    }
}
