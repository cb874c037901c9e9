/*
 * Serializable invoice payload that combines buyer, shipping, dropshipper and payment fields with
 * a list of items.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

import io.zalvovia.prismtouch.dashboard.model.Dropshipper
import io.zalvovia.prismtouch.dashboard.model.Shipping
import java.io.Serializable

/**
 * Channel defaults to the string "none", not null. Items defaults to a fresh mutable list per
 * instance, so items can be appended after construction.
 */
data class InvoiceGeneratorRequest(
    val grandTotal: String,
    val notes: String,
    val shippingAddress: String,
    val name: String,
    val contact: String,
    val dropshipper: Dropshipper,
    val shippingCost: String,
    val shipping: Shipping,
    val paymentType: String,
    val channel: String? = "none",
    val items: MutableList<InvoiceItemRequest> = mutableListOf()
) : Serializable
