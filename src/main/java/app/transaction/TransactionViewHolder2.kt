/*
 * Fills one payment row of a RecyclerView from a Transaction. The row shows customer name and
 * contact with a channel icon, the first status entry's label and badge, a payment provider icon,
 * the total without decimals and the first status's creation date. bindData runs these helpers on
 * each bind, then sets a click listener that passes the transaction on.
 */
package app.transaction

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BindableViewHolder
import app.extensions.setBackgroundDrawable
import app.ui.binding.PaymentRowBinding
import app.util.DateFormatter
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.customer.details.model.ChannelFactory
import io.zalvovia.prismtouch.dashboard.model.Transaction

class TransactionViewHolder2(itemView: View, private val listener: (Transaction) -> Unit) :
    BindableViewHolder<Transaction>(itemView) {

    /**
     * The binding is created once per holder from itemView and reused across binds.
     */
    private val binding: PaymentRowBinding = PaymentRowBinding.bind(itemView)

    private fun bindClickListener(transaction: Transaction) {
        itemView.setOnClickListener {
            // Clicks are ignored while the holder has no adapter position, or when
            // transaction.isNotEmpty() returns false.
            if (adapterPosition != RecyclerView.NO_POSITION && transaction.isNotEmpty()) {
                listener.invoke(transaction)
            }
        }
    }

    private fun bindPaymentIcon(transaction: Transaction) {
        // The payment type is split on dashes, and only its first segment selects the icon; e.g.
        // "bank_transfer-bca" gives ["bank_transfer", "bca"]. A null type or an unmatched segment
        // sets nothing on providerView.
        val paymentCat = transaction.paymentType?.split("-")

        when (paymentCat?.get(0)) {
            "vt_web" -> binding.providerView.setPaymentRes(R.drawable.ic_veritrans)
            "selly_payment" -> binding.providerView.setPaymentRes(R.drawable.ic_selly_pay)
            "bank_transfer" -> if (hasBankSegment(transaction.paymentType)) {
                // hasBankSegment has confirmed at least two segments, so index 1 exists. Banks
                // other than the four listed are shown as text.
                val paymentName = paymentCat!![1]

                when (paymentName.uppercase()) {
                    "BCA" -> binding.providerView.setPaymentRes(R.drawable.ic_payment_bca)
                    "BNI" -> binding.providerView.setPaymentRes(R.drawable.ic_payment_bni)
                    "BRI" -> binding.providerView.setPaymentRes(R.drawable.ic_payment_bri)
                    "MANDIRI" -> binding.providerView.setPaymentRes(R.drawable.ic_payment_mandiri)
                    else -> binding.providerView.setPaymentText(paymentName)
                }
            }
            "cash" -> binding.providerView.setPaymentRes(R.drawable.ic_payment_cash)
        }
    }

    private fun bindStatus(transaction: Transaction) {
        // Only the first status entry is used. A missing list or status becomes an empty string,
        // which matches no case and leaves the text and background unchanged.
        val status = transaction.status?.firstOrNull()
        val statusText = status?.status ?: ""
        val ctx = itemView.context
        val set = binding.totalText

        when (statusText) {
            "paid" -> {
                set.text = ctx.getString(R.string.paid)
                set.setBackgroundDrawable(
                    ContextCompat.getDrawable(ctx, R.drawable.bg_status_paid))
            }
            "processed" -> {
                set.text = ctx.getString(R.string.processed)
                set.setBackgroundDrawable(
                    ContextCompat.getDrawable(ctx, R.drawable.bg_status_processed))
            }
            "pending-payment" -> {
                set.text = ctx.getString(R.string.pending)
                set.setBackgroundDrawable(
                    ContextCompat.getDrawable(ctx, R.drawable.bg_status_pending))
            }
            "shipped" -> {
                set.text = ctx.getString(R.string.shipped)
                set.setBackgroundDrawable(
                    ContextCompat.getDrawable(ctx, R.drawable.bg_status_shipped))
            }
            "done" -> {
                set.text = ctx.getString(R.string.done)
                set.setBackgroundDrawable(ContextCompat.getDrawable(ctx, R.drawable.bg_status_default))
            }
            "failed" -> {
                set.text = ctx.getString(R.string.failed)
                set.setBackgroundDrawable(
                    ContextCompat.getDrawable(ctx, R.drawable.bg_status_failed))
            }
        }
    }

    private fun bindCreatedAt(transaction: Transaction) {
        val status = transaction.status?.firstOrNull()
        val createdAt = status?.createdAt ?: ""
        // A missing status passes an empty string to DateFormatter.formatDate.
        val date = DateFormatter.formatDate(itemView.context, createdAt)

        binding.footerText.text = date
    }

    private fun showCustomerInfo(transaction: Transaction) {
        binding.titleText.apply {
            show()
            text = transaction.customer?.name
        }

        binding.subtitleText.apply {
            show()
            text = transaction.customer?.contact

            // ChannelFactory picks the drawable from the customer's channel, which is passed even
            // when null, and places it left of the contact text.
            ChannelFactory(transaction.customer?.channel).get()
                .applyCompoundDrawableLeft(this)
        }
    }

    private fun showTotalAmount(transaction: Transaction) {
        // A null total is formatted as 0.0.
        val numValue = transaction.totalAmount?.let { it.toDouble() } ?: 0.0
        val priceText = NumberUtils.formatWithoutDecimals(numValue)
        binding.detailText.text = priceText
    }

    /**
     * Each bind replaces the click listener, so it captures the current transaction.
     */
    override fun bindData(viewModel: Transaction) {
        showCustomerInfo(viewModel)
        bindStatus(viewModel)
        bindPaymentIcon(viewModel)
        showTotalAmount(viewModel)
        bindCreatedAt(viewModel)
        bindClickListener(viewModel)
    }

    companion object
}

// "bank_transfer-bca" carries the bank in its second segment.
private fun hasBankSegment(paymentType: String?): Boolean = (paymentType?.split("-")?.size ?: 0) >= 2
