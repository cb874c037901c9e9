/*
 * Non-null, mutable, Serializable form of shipping details, keeping one provider and one service
 * field.
 */
package io.zalvovia.prismtouch.shippinglabel.model

import java.io.Serializable

data class ShippingLabelShippingViewModel(
    var address:String,
    var provider:String,
    var service:String,
    var trackingNumber:String
):Serializable
