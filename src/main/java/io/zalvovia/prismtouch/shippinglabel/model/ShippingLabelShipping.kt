/*
 * Holds nullable shipping details; only trackingNumber is a var, so it alone can change after
 * construction.
 */
package io.zalvovia.prismtouch.shippinglabel.model

data class ShippingLabelShipping(
    val address:String?,
    val provider:String?,
    val shippingProvider:String?,
    val shippingService:String?,
    var trackingNumber:String?
)
