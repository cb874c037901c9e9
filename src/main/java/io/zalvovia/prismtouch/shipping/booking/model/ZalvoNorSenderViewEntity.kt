package io.zalvovia.prismtouch.shipping.booking.model

import io.zalvovia.prismtouch.settings.shipping.model.Address

/**
 * @property name the name of the sender
 * @property phone the phone of the sender
 * @property address the address of the sender
 * @property postalCode the postal code of the sender
 * @property addressNotes the addressNotes of the sender
 * @property addressDetails the addressDetails of the sender
 * @property shippingProvider the shippingProvider of the sender
 */

data class ZalvoNorSenderViewEntity(
    val name: String = "",
    val phone: String = "",
    val address: Address = Address.empty,
    val postalCode:String = "",
    val addressNotes: String = "",
    val addressDetails:String = "",
    val shippingProvider:String = ""
)
