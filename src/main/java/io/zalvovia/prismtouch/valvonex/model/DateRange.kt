/*
 * Pairs an integer timeRange with a Joda-Time Interval.
 */
package io.zalvovia.prismtouch.valvonex.model

import org.joda.time.Interval

class DateRange(
    val timeRange: Int,
    val interval: Interval
)
