/*
 * Holds five non-null ProviderPickupTime values, one per provider field, serialized together.
 */
package io.zalvovia.prismtouch.shipping.booking.model

import java.io.Serializable

data class PickupTimeConfig(
    val gosend: ProviderPickupTime,
    val sicepat: ProviderPickupTime,
    val paxel: ProviderPickupTime,
    val jne: ProviderPickupTime,
    val jnt: ProviderPickupTime,
) : Serializable
