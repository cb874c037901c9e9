/*
 * Immutable display row holding quantity text, a label, a styled value and its resolved colour
 * int.
 */
package payment

import android.text.Spannable
import androidx.annotation.ColorInt

data class PaymentDetailViewEntity(
        val quantity: String,
        val name: String,
        val value: Spannable,
        @ColorInt val valueColor: Int
)
