/*
 * Wraps the promotion list returned by the server; empty is a shared instance holding no
 * promotions.
 */
package io.zalvovia.prismtouch.promotions.repository

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShippingPromotionsResponse(val promos: List<ShippingPromotion>) : Parcelable {

    companion object {
        val empty = ShippingPromotionsResponse(emptyList())
    }
}
