package io.zalvovia.prismtouch.shipping.booking.model

import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShippingCostViewModel
import java.io.Serializable

/**
 * Booking data for a single shipment
 *
 * @property transaction the child model for booking transaction
 * @property storefront the child model for booking storefront
 * @property customer the child model for booking customer
 */
data class ZalvoNorViewModel(
    val transaction: BookingTransaction,
    val storefront: BookingStorefront,
    val customer: BookingCustomer,
    val shipping: BookingShipping,
    var shippingCostList: List<ShippingCostViewModel>,
    val isSelected: Boolean = false,
    val isValid: Boolean? = null,
    val isInsuranceChecked: Boolean = false,
) : Serializable
