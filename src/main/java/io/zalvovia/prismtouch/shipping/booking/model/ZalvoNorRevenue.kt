/*
 * Pairs a shipping provider string with its Revenue and RevenueTriggerStatus in one Serializable
 * value.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import io.zalvovia.prismtouch.revenue.model.Revenue
import java.io.Serializable

data class ZalvoNorRevenue(
    val shippingProvider:String,
    val revenue: Revenue,
    val revenueTriggerStatus: RevenueTriggerStatus
):Serializable
