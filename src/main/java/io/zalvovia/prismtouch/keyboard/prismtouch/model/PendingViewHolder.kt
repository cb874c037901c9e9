/*
 * Fills one list row from a Transaction and reports taps on the row to a callback. bindData runs
 * five display steps. Each step reads one part of the transaction and writes to its own view: the
 * date, customer name and contact with a channel icon, the total, the payment logo and the status
 * chip. Missing or unparseable values become hint text, zero or cleared views rather than errors.
 * A tap is turned into a Transaction by looking up the adapter position in the list given at
 * construction.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

import app.adapters.BindableViewHolder
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PaymentProviderItemBinding2
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.customer.details.model.ChannelFactory
import io.zalvovia.prismtouch.dashboard.model.Transaction
import app.util.DateFormatter
import app.dashboard.view.isValidPaymentType
import app.util.ImageHelper

class PendingViewHolder(
  itemView: View,
  private val transactions: List<Transaction>,
  private val listener: (Transaction) -> Unit
) : BindableViewHolder<Transaction>(itemView) {

  private val binding = PaymentProviderItemBinding2.bind(itemView)

  init {
    itemView.setOnClickListener {
      // bindingAdapterPosition is NO_POSITION while the row is being removed or rebound, so such
      // taps are dropped. Otherwise the position indexes transactions, which must be the same list
      // the adapter binds.
      val position = bindingAdapterPosition
      if (position != RecyclerView.NO_POSITION) {
        val transaction = transactions[position]
        // Empty transactions are never passed to the listener.
        if (transaction.isNotEmpty()) {
          listener.invoke(transaction)
        }
      }
    }
  }

  private fun setCustomerContact(transaction: Transaction) {
    // Text and hint are both reset on every bind because rows are reused. A null or blank contact
    // clears the text and shows the placeholder hint in the secondary hint colour.
    binding.detailText.setHintTextColor(ImageHelper.getThemeAttrData(itemView.context, R.attr.colorHintSecondary))

    if (transaction.customer?.contact.isNullOrBlank()) {
      binding.detailText.text = null
      binding.detailText.hint = itemView.context.getString(R.string.customer_contact_empty)
    } else {
      binding.detailText.text = transaction.customer?.contact
      binding.detailText.hint = null
    }
  }

  private fun setCustomerName(transaction: Transaction) {
    binding.titleText.setHintTextColor(ImageHelper.getThemeAttrData(itemView.context, R.attr.colorHintSecondary))

    if (transaction.customer?.name.isNullOrBlank()) {
      binding.titleText.text = null
      binding.titleText.hint = itemView.context.getString(R.string.customer_name_empty)
    } else {
      binding.titleText.text = transaction.customer?.name
      binding.titleText.hint = null
    }
  }

  private fun showCustomerInfo(transaction: Transaction) {
    setCustomerName(transaction)
    setCustomerContact(transaction)
    // The channel may be null. ChannelFactory chooses the drawable, which is set as the left icon
    // of the name.
    ChannelFactory(transaction.customer?.channel).get().applyCompoundDrawableLeft(binding.titleText)
  }

  private fun showDate(transaction: Transaction) {
    // Uses createdAt of the first status entry only. If there is no status list or no entry, an
    // empty string goes to the formatter.
    val date = transaction.status?.firstOrNull()?.createdAt.orEmpty()
    binding.subtitleText.text = DateFormatter.formatDate(date)
  }

  private fun showPaymentLogo(transaction: Transaction) {
    // For example, "bank_transfer-bca" splits into ["bank_transfer", "bca"]. A null paymentType
    // gives a null payParam, so no branch matches.
    val payParam = transaction.paymentType?.split("-")
    // Clears any bank name text left from a row shown earlier before a branch sets the logo.
    binding.providerView.setPaymentText("")
    when (payParam?.get(PAYMENT_TYPE_INDEX)) {
      "cash" -> {
        binding.providerView.setPaymentRes(R.drawable.payment_cash)
      }
      "bank_transfer" -> {
        // On a failed check the method returns with only the cleared text applied.
        if (!transaction.paymentType.isValidPaymentType()) {
          return
        }

        // Upper-casing lets "bni" and "BNI" both match. Any other bank name is shown as text,
        // exactly as written in paymentType.
        when (payParam?.get(BANK_NAME_INDEX)?.uppercase()) {
          "BCA" -> binding.providerView.setPaymentRes(R.drawable.payment_bca)
          "BNI" -> binding.providerView.setPaymentRes(R.drawable.payment_bni)
          "BRI" -> binding.providerView.setPaymentRes(R.drawable.payment_bri)
          "MANDIRI" -> binding.providerView.setPaymentRes(R.drawable.payment_mandiri)
          else -> binding.providerView.setPaymentText(payParam?.get(BANK_NAME_INDEX).orEmpty())
        }
      }
      "selly_payment" -> {
        binding.providerView.setPaymentRes(R.drawable.payment_selly)
      }
      "vt_web" -> {
        binding.providerView.setPaymentRes(R.drawable.payment_midtrans)
      }
    }
  }

  private fun showTotalAmount(transaction: Transaction) {
    // A null or non-numeric total such as "abc" shows as 0. "15000" becomes 15000.0 before it is
    // formatted without decimals.
    val amount = transaction.totalAmount?.toDoubleOrNull() ?: 0.0
    binding.footerText.text = NumberUtils.formatWithoutDecimals(amount)
  }

  private fun showTransactionStatus(transaction: Transaction) {
    // Only the first status entry counts. An unknown or missing status clears both the text and
    // the background.
    val statusName = transaction.status?.firstOrNull()?.status.orEmpty()
    val context = itemView.context

    binding.amountText.apply {
      when (statusName) {
        "done" -> {
          text = context.getString(R.string.status_done)
          setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chip_happy))
        }
        "failed" -> {
          text = context.getString(R.string.status_failed)
          setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chip_sad))
        }
        "paid" -> {
          text = context.getString(R.string.status_paid)
          setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.green_bg_rounded_status))
        }
        "pending-payment" -> {
          text = context.getString(R.string.status_pending)
          setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.red_bg_rounded_status))
        }
        "processed" -> {
          text = context.getString(R.string.status_processed)
          setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.yellow_bg_rounded_status))
        }
        "shipped" -> {
          text = context.getString(R.string.status_shipped)
          setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.blue_bg_rounded_status))
        }
        else -> {
          text = null
          setBackgroundDrawable(null)
        }
      }
    }
  }

  /**
   * Each step writes to different views, so the order of these calls does not change the result.
   */
  override fun bindData(viewModel: Transaction) {
    showDate(viewModel)
    showCustomerInfo(viewModel)
    showTotalAmount(viewModel)
    showPaymentLogo(viewModel)
    showTransactionStatus(viewModel)
  }

  companion object {
    /**
     * Positions in the dash-split paymentType: 0 is the payment type and 1 is the bank name.
     */
    private const val PAYMENT_TYPE_INDEX = 0
    private const val BANK_NAME_INDEX = 1
  }
}
