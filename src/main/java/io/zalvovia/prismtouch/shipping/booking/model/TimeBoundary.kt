/*
 * A serializable pair of start and end times, kept as plain strings.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import java.io.Serializable

data class TimeBoundary(
    val startTime: String,
    val endTime: String
):  Serializable
