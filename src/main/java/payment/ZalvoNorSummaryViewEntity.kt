/*
 * Holds the prepared display values for one shipment summary row, with contacts and service cost
 * kept as spannable text.
 */
package payment

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder

data class ZalvoNorSummaryViewEntity(
    val packageDescription: String,
    val packageProperties: String,
    val senderContact: SpannableStringBuilder,
    val senderAddress: String,
    val receiverContact: SpannableStringBuilder,
    val receiverAddress: String,
    val shippingProviderIcon: Drawable?,
    val shippingServiceCost: SpannableStringBuilder,
    val insuranceCost: String
)
