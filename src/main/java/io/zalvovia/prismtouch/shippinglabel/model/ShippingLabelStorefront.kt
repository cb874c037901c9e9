/*
 * Read-only storefront name, phone and logo, each nullable, in a Serializable holder.
 */
package io.zalvovia.prismtouch.shippinglabel.model

import java.io.Serializable

data class ShippingLabelStorefront(
    val name:String?,
    val phone:String?,
    val logo:String?
):Serializable
