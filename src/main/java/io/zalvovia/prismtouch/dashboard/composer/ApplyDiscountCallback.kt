/*
 * Turns typed discount text into a Discount on one item view, then re-renders the activity's
 * invoice items.
 */
package io.zalvovia.prismtouch.dashboard.composer

import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.dashboard.model.Discount
import io.zalvovia.prismtouch.keyboard.prismtouch.view.DiscountItemView

internal class ApplyDiscountCallback(
    private val view: DiscountItemView,
    private val activity: TransactionDetailsEditActivity
) : (String) -> Unit {
    override fun invoke(discountValue: String) = applyDiscount(discountValue)

    fun applyDiscount(discountValue: String) {
        // A blank input clears the discount
        val discount = if (discountValue.isBlank()) Discount.empty else {
            // The discount type is read from the raw text before any numeric parsing.
            val currency = TransactionUtils.getDiscountType(discountValue)
            // Text with non-digits, such as "10%", makes toIntOrNull return null, so the amount is
            // null while the type is still set.
            Discount(currency, discountValue.toIntOrNull())
        }

        // Copies the item's data with only the discount replaced and writes it back into the same
        // view.
        view.setItem(view.getInvoiceItemData().copy(discount = discount))
        activity.setInvoiceItems(activity.getInvoiceItems())
    }
}
