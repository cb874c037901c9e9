/*
 * Binds one customer transaction row: the total amount, the status badge and the date each go into
 * views of the same InfoBinding layout, and a click reports the row's adapter position to the
 * callback given at construction. bindData sets the order, turning the amount text into a number,
 * giving the badge the last entry of the status list and giving the date the first entry. Each
 * bind method calls InfoBinding.bind on itemView again rather than sharing one binding.
 */
package customer.transaction.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BindableViewHolder
import io.zalvovia.prismtouch.R
import app.ui.binding.InfoBinding
import app.util.DateFormatter
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.customer.details.model.CustomerTransactionViewModel
import io.zalvovia.prismtouch.dashboard.model.Status

class CustomerTransactionViewHolder(itemView: View, private val onTransactionClicked: (Int) -> Unit) :
    BindableViewHolder<CustomerTransactionViewModel>(itemView) {
    /**
     * With statuses [A, B], the badge shows B (first of the reversed list) while the date comes
     * from A's createdAt; with an empty list the badge is cleared and the date formatter gets an
     * empty string.
     */
    override fun bindData(viewModel: CustomerTransactionViewModel) {
        // Amount text that does not parse, such as "12,5", becomes 0.0 rather than failing the
        // bind.
        bindAmount(viewModel.totalAmount.toDoubleOrNull() ?: 0.0)
        bindStatus(viewModel.status.reversed())
        bindDate(viewModel.status.firstOrNull())
        bindClickListener()
    }

    /**
     * Called on every bind; setting the listener again replaces the earlier one, so a recycled
     * view keeps just one.
     */
    fun bindClickListener() {
        itemView.setOnClickListener(::onItemClicked)
    }

    private fun onItemClicked(view: View?) {
        // Without an adapter position at that moment, the click is dropped.
        if(adapterPosition == RecyclerView.NO_POSITION)
            return
        // The position is read at click time, not at bind time, so it follows any move made since
        // the row was bound.
        onTransactionClicked(adapterPosition)
    }

    fun bindStatus(status: List<Status>) {
        val binding = InfoBinding.bind(itemView)
        // Only the first entry's status name is used; a null status field also falls through to
        // the empty-string case below.
        val statusName = status.firstOrNull()?.status.orEmpty()
        val context = itemView.context
        val statusView = binding.value
        // Any other name, including the empty string from an empty list, clears the text and
        // background here.
        when (statusName) {
            "done" -> {
                statusView.text = context.getString(R.string.status_done)
                statusView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.quaternary_rounded_rect))
            }
            "failed" -> {
                statusView.text = context.getString(R.string.status_failed)
                statusView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.red_rounded_rect))
            }
            "pending-payment" -> {
                statusView.text = context.getString(R.string.status_pending_payment)
                statusView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bright_orange_rounded_rect))
            }
            "paid" -> {
                statusView.text = context.getString(R.string.status_paid)
                statusView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.remember_icon_green_background))
            }
            "processed" -> {
                statusView.text = context.getString(R.string.status_processed)
                statusView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.violet_rounded_rect))
            }
            "shipped" -> {
                statusView.text = context.getString(R.string.status_shipped)
                statusView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.gray_blue_rounded_rect))
            }
            else -> {
                statusView.text = ""
                statusView.setBackgroundDrawable(null)
            }
        }
    }

    fun bindDate(status: Status?) {
        // A null status or a null createdAt becomes an empty string before formatting.
        val orderDate = status?.createdAt.orEmpty()
        val localDate = DateFormatter.format(orderDate)
        val binding = InfoBinding.bind(itemView)
        binding.secondaryLabel.text = localDate
    }

    fun bindAmount(amount: Double) {
        val binding = InfoBinding.bind(itemView)
        val subTotal = NumberUtils.formatWithoutDecimals(amount)
        binding.primaryLabel.text = subTotal
    }
}
