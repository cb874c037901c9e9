/*
 * Holds two string lists, positive and negative, serialized as one object.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import java.io.Serializable

data class RevenueTriggerStatus(
    val positive: List<String>,
    val negative: List<String>
) : Serializable
