/*
 * Wraps a mutable ArrayList of ShippingLabelRequest items in one data class.
 */
package io.zalvovia.prismtouch.shippinglabel.model

import java.util.ArrayList

data class ShippingLabelsRequest(
    val shippingLabels: ArrayList<ShippingLabelRequest>
)
