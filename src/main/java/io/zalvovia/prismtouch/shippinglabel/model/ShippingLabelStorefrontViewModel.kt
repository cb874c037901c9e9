/*
 * Non-null, mutable, Serializable form of the storefront name, phone and logo.
 */
package io.zalvovia.prismtouch.shippinglabel.model

import java.io.Serializable

data class ShippingLabelStorefrontViewModel(
    var name:String,
    var phone:String,
    var logo:String
):Serializable
