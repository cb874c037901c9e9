/*
 * Bundles one label's transaction, storefront, customer and shipping data with four mutable flags.
 */
package io.zalvovia.prismtouch.shippinglabel.model

/**
 * Only the flags are var; the other properties change only through copy().
 */
data class ShippingLabelViewModel(
    val transaction: ShippingLabelTransaction,
    val storefront: ShippingLabelStorefrontViewModel,
    val customer: ShippingLabelCustomerViewModel,
    val shipping: ShippingLabelShippingViewModel,
    var logoEnabled: Boolean,
    var productListEnabled: Boolean,
    var notesEnabled: Boolean,
    var zalvoNorTransaction: Boolean
)
