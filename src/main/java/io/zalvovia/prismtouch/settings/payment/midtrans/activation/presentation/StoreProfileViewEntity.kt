/*
 * Holds a store's profile, including its shipping origin Address, as one Serializable value, with
 * businessCategoryIndex kept alongside the category text.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation

import io.zalvovia.prismtouch.settings.shipping.model.Address
import java.io.Serializable

data class StoreProfileViewEntity(
    val name: String,
    val businessCategory: String,
    val businessCategoryIndex: Int,
    val url: String,
    val shippingOrigin: Address,
    val zipCode: String,
    val detailAddress: String,
) : Serializable
