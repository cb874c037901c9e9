/*
 * Bundles the transaction, storefront, customer and shipping parts of one label with four Boolean
 * switches; unlike the storefront and transaction models, it is not Serializable.
 */
package io.zalvovia.prismtouch.shippinglabel.model

data class ShippingLabelRequest(
    val transaction: ShippingLabelTransaction,
    val storefront: ShippingLabelStorefront,
    val customer: ShippingLabelCustomer,
    val shipping: ShippingLabelShipping,
    val logoEnabled: Boolean,
    val productListEnabled: Boolean,
    val notesEnabled: Boolean,
    val zalvoNorTransaction: Boolean
)
