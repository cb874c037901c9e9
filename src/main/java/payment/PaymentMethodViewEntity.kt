/*
 * Carries everything a payment-method row and its cost breakdown need, with prices already
 * formatted as strings and the selection state included.
 */
package payment

import android.graphics.drawable.Drawable
import android.text.Spannable

data class PaymentMethodViewEntity(
        val iconUrl: String?,
        val name: String,
        val description: String,
        val cashbackIcon: Drawable?,
        val cashbackInfo: Spannable?,
        val cashbackInfoShort: Spannable?,
        val totalPrice: String,
        val formattedTotalPrice: String,
        val paymentType: String,
        val subPayment: String,
        val paymentDetails: List<PaymentDetailViewEntity>,
        val selected: Boolean
) {
    companion object {
        /**
         * Shared placeholder with blank strings, a null icon and null cashback, no detail rows and
         * `selected` set to false. Because this is a data class, `copy()` can create variants from
         * it.
         */
        val EMPTY = PaymentMethodViewEntity(
                iconUrl = null,
                name = "",
                description = "",
                cashbackIcon = null,
                cashbackInfo = null,
                cashbackInfoShort = null,
                totalPrice = "",
                formattedTotalPrice = "",
                paymentType = "",
                subPayment = "",
                paymentDetails = emptyList(),
                selected = false
        )
    }

}
