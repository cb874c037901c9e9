/*
 * Pairs one provider's main PickupTime with its per-service PickupTime entries.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import java.io.Serializable

data class ProviderPickupTime(
    val main: PickupTime,
    val services: List<PickupTime>
) : Serializable
