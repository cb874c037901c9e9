/*
 * Shows payment method rows in a RecyclerView and keeps one row selected. A click passes the row
 * position and its current entity to the caller. The dialog's handler then calls updateSelection,
 * which swaps in copied entities and refreshes only the changed rows.
 */
package io.zalvovia.prismtouch.shipping.booking.review.presentation

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import payment.PaymentMethodViewEntity
import payment.PaymentMethodViewHolder

class ZalvoNorPaymentMethodsAdapter(
    private val paymentMethods: MutableList<PaymentMethodViewEntity>,
    private val onClickListener: (Int, PaymentMethodViewEntity) -> Unit
) : RecyclerView.Adapter<PaymentMethodViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        // Falls back to a bare View when no themed inflater is available. The click callback reads
        // the list at click time, so it sees entities that updateSelection has replaced.
        return PaymentMethodViewHolder(ViewUtils.createThemedInflater(parent.context)?.inflate(R.layout.item_packed_list, parent, false) ?: View(
            parent.context
        )) {position ->
            onClickListener(position, paymentMethods[position])
        }
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        // Indexing the list with NO_POSITION would throw.
        if (position == RecyclerView.NO_POSITION) return
        val entity = paymentMethods[position]
        holder.bind(entity)
    }

    override fun getItemCount() = paymentMethods.size

    // Selects only the item at selectedPosition and refreshes the rows whose state changed.
    fun updateSelection(selectedPosition: Int) {
        val changedItems = mutableListOf<Int>()

        // For example, selecting 2 while 0 is selected flips both, so rows 0 and 2 refresh. A
        // position outside the list deselects every row.
        paymentMethods.forEachIndexed { index, entity ->
            if (index == selectedPosition) {
                if (!entity.selected) {
                    paymentMethods[index] = entity.copy(selected = true)
                    changedItems.add(index)
                }
            } else {
                if (entity.selected) {
                    paymentMethods[index] = entity.copy(selected = false)
                    changedItems.add(index)
                }
            }
        }

        changedItems.forEach { notifyItemChanged(it) }
    }
}
