/*
 * Holds a pickup window's name, start and end strings, and boundary options.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import java.io.Serializable

data class PickupTime(
    val name: String?,
    val startTime: String?,
    val endTime: String?,
    val options: List<TimeBoundary>?
) : Serializable
