/*
 * Fills one transaction row of a RecyclerView list with customer text, item summary, amount,
 * status badge, payment and shipping logos, print-label icon, delivery text and either a selection
 * look or an action bar. bind is the single entry point and runs the step methods in a fixed
 * order. Several steps write the same views, so later steps replace earlier text: the delivery
 * text can replace the status description in subtitleText, and a tracking number can replace the
 * amount in statusText. Formatted text comes from a TransactionPresenter that is fetched lazily on
 * the first bind. Row clicks, long clicks, promo taps and action-bar taps go to the four
 * constructor callbacks.
 */
package io.zalvovia.prismtouch.dashboard.view

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.di.EntryPointAccessor
import app.extensions.setBackgroundDrawable
import app.extensions.applyTextColor
import app.extensions.dimensionToPixels
import app.ui.binding.PaymentMethodBinding
import app.util.ResourceUtils
import app.util.SpanTextHelper

import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.customer.details.model.ChannelFactory
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory

/**
 * The four callbacks are called from listeners set during bind, and the long-click callback's
 * result is returned to the view.
 */
class TransactionViewHolder(
    itemView: View,
    val listener: ((Transaction) -> Unit),
    val longClickListener: ((Transaction) -> Boolean),
    val promoClickListener: () -> Unit,
    val zalvoNorClickListener:  (String, Transaction) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val binding = PaymentMethodBinding.bind(itemView)

    /**
     * The presenter is lazy, so the entry point is looked up on first use, which is the
     * bindTransactionTitle call at the start of bind.
     */
    private val presenter by lazy { createPresenter(itemView) }

    /**
     * Resolves the presenter through EntryPointAccessor with the row view's application context,
     * using the PresenterEntryPoint interface declared below.
     */
    private fun createPresenter(view: View): TransactionPresenter {
        val appContext = view.context.applicationContext
        val ep = EntryPointAccessor.fromContext(
            appContext,
            PresenterEntryPoint::class.java
        )
        return ep.presenter()
    }

    /**
     * The caller's status drives only the action bar, while the badge, shipping and time styling
     * read the first entry of the transaction's own status list. Order matters: showTotalAmount
     * must run before bindShippingInfo, and bindTransactionDate before bindDeliveryText, so that
     * the later text replaces the earlier text.
     */
    fun bind(status:String, viewModel: Transaction, selectedTransactionList: MutableList<Transaction>) {
        bindTransactionTitle(viewModel)
        showCustomerInfo(viewModel)
        bindAmountBackground(viewModel)
        bindPaymentLogo(viewModel)
        showTotalAmount(viewModel)
        bindTransactionDate(viewModel)
        setItemClickListener(viewModel)
        setItemLongClickListener(viewModel)
        bindShippingInfo(viewModel)
        bindPrintLabel(viewModel)
        bindDeliveryText(viewModel)
        bindSelectionState(status, viewModel,selectedTransactionList)

    }

    /**
     * A non-empty selection list means selection mode, where every row hides its action bar; with
     * no selection, the action bar depends on status.
     */
    private fun bindSelectionState(status:String,transaction: Transaction,selectedTransactionList: MutableList<Transaction>) {

        if (selectedTransactionList.isNotEmpty()) {
            bindSelection(transaction,selectedTransactionList)
        } else {
            bindUnselected(status,transaction)
        }
    }

    /**
     * Resets the footer background and hides providerIcon, which undoes the selected look a
     * recycled row may still carry.
     */
    private fun bindUnselected(status:String, transaction: Transaction) {
        binding.footerLayout.setBackgroundResource(R.drawable.transaction_item_background)
        binding.providerIcon.hide()
        bindZalvoNorButton(status,transaction)
    }

    /**
     * contains relies on Transaction equality; a selected row gets the day7_beergreen footer and a
     * visible providerIcon, and other rows get the default footer background.
     */
    private fun bindSelection(transaction: Transaction, selectedTransactionList: MutableList<Transaction>) {
        if (selectedTransactionList.contains(transaction)) {
            binding.footerLayout.setBackgroundColor(ResourceUtils.getColorOrZero(itemView.context, R.color.day7_beergreen))
            binding.providerIcon.show()
        } else {
            binding.footerLayout.setBackgroundResource(R.drawable.transaction_item_background)
            binding.providerIcon.hide()
        }
        // Hide action for selection mode
        binding.actionBar.hide()
    }

    /**
     * The bar is shown only when status is paid, or when it is pending-payment and
     * isPendingPaymentEligible returns false for the payment type. For example, pending-payment
     * with an eligible type hides the bar. The click listener is set only in the shown branch.
     */
    private fun bindZalvoNorButton(status:String, transaction: Transaction) {
        if (status != PAID && (status != PENDING_PAYMENT || TransactionUtils.isPendingPaymentEligible(
                transaction.paymentType
            ))
        ) {
            binding.actionBar.hide()
        } else {
            binding.actionBar.show()
            binding.actionBar.setOnClickListener {
                zalvoNorClickListener.invoke(status,transaction)
            }
        }
    }

    private fun bindAmountBackground(transaction: Transaction) {
        // A missing or unrecognised status falls to the else branch, which clears the background.
        val status = transaction.status?.firstOrNull()?.status ?: ""
        // Drawables are loaded with itemView's context, and the when compares the first status
        // entry against the companion constants.
        with(itemView) {
            when (status) {
                SHIPPED -> binding.statusText.setBackgroundDrawable(
                    ContextCompat.getDrawable(context, R.drawable.status_shipped))

                PAID -> binding.statusText.setBackgroundDrawable(
                    ContextCompat.getDrawable(context, R.drawable.status_paid))

                FAILED -> binding.statusText.setBackgroundDrawable(
                    ContextCompat.getDrawable(context, R.drawable.status_failed))

                DONE -> binding.statusText.setBackgroundDrawable(
                    ContextCompat.getDrawable(context, R.drawable.status_done))

                PENDING_PAYMENT -> binding.statusText.setBackgroundDrawable(
                    ContextCompat.getDrawable(context, R.drawable.status_pending))

                PROCESSED -> binding.statusText.setBackgroundDrawable(
                    ContextCompat.getDrawable(context, R.drawable.status_processed))

                else -> binding.statusText.setBackgroundResource(0)
            }
        }
    }

    private fun bindTransactionDate(transaction: Transaction) {
        // This sets the subtitle first, and bindDeliveryText later replaces it whenever the
        // presenter returns non-blank shipping text.
        val statusDescription = presenter.getStatusDescription(itemView.context, transaction)
        binding.subtitleText.text = statusDescription
    }

    fun showTotalAmount(transaction: Transaction) {
        // A null or non-numeric totalAmount, such as "abc", is formatted as 0.0; for shipped or
        // processed rows, bindTrackingNumber later overwrites this text.
        val formattedAmount = NumberUtils.formatWithoutDecimals(
            transaction.totalAmount?.let { it.toDoubleOrNull() } ?: 0.0
        )
        binding.statusText.text = formattedAmount
    }


    private fun setItemClickListener(transaction: Transaction) {
        itemView.setOnClickListener {
            // Ignores clicks on a holder that no longer has an adapter position, and forwards only
            // transactions whose isNotEmpty returns true.
            if (layoutPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            if (transaction.isNotEmpty()) listener.invoke(transaction)
        }
    }

    private fun setItemLongClickListener(viewModel: Transaction) {
        // The callback's Boolean is returned directly, so the callback decides whether the long
        // press is consumed.
        itemView.setOnLongClickListener { longClickListener.invoke(viewModel) }
    }

    private fun bindShippingProvider(transaction: io.zalvovia.prismtouch.dashboard.model.Transaction) {
        // A missing shipping object or provider becomes an empty string before it reaches
        // ShippingProviderFactory, and the single promo flag both shows the trailing icon and
        // enables the promo click.
        val shippingProvider = transaction.shipping?.shippingProvider ?: ""
        bindShippingProviderLogo(shippingProvider)
        setPromoIcon(transaction.shippingPromoAvailable)
        setPromoClickListener(transaction.shippingPromoAvailable)
    }

    private fun bindShippingProviderLogo(shippingProvider: String) {
        val shippingProviderEntity = ShippingProviderFactory(shippingProvider).get()
        shippingProviderEntity.applyShippingProviderLogoRes(binding.secondaryProviderView)
    }

    fun setPromoIcon(available: Boolean) {
        if (available) {
            binding.secondaryProviderView.showTrailingIcon(R.drawable.vic_benefit_promo_new)
        } else {
            binding.secondaryProviderView.hideTrailingIcon()
        }
    }

    private fun setPromoClickListener(available: Boolean) {
        // Clearing the listener when no promo is available stops a recycled row from keeping the
        // previous row's promo click.
        if (available) {
            binding.secondaryProviderView.setOnClickListener {
                if (layoutPosition != RecyclerView.NO_POSITION) promoClickListener()
            }
        } else {
            binding.secondaryProviderView.setOnClickListener(null)
        }
    }

    private fun bindPaymentLogo(transaction: Transaction) {
        // The payment type is split on hyphens and the first segment picks the logo; a null
        // payment type falls to the else branch and hides the view.
        val paymentTypeList = transaction.paymentType?.split("-")
        binding.primaryProviderView.show()

        when (paymentTypeList?.get(0)) {
            CASH -> binding.primaryProviderView.setPaymentRes(R.drawable.vic_payment_cash)

            BANK_TRANSFER -> with(transaction) {
                // Handle bank transfer logic using isBankTransfer extension
                if (paymentType.isBankTransfer()) {
                    // isBankTransfer has already checked that the split has at least two segments,
                    // so index 1 exists. For example, "bank_transfer-bca" uppercases to BCA and
                    // shows that logo, while "bank_transfer-xyz" shows the text xyz.
                    when (paymentTypeList[1].uppercase()) {
                        TRANSFER_TYPE_BCA -> binding.primaryProviderView.setPaymentRes(R.drawable.vic_payment_bca)
                        TRANSFER_TYPE_MANDIRI -> binding.primaryProviderView.setPaymentRes(R.drawable.vic_payment_mandiri)
                        TRANSFER_TYPE_BNI -> binding.primaryProviderView.setPaymentRes(R.drawable.vic_payment_bni)
                        TRANSFER_TYPE_BRI -> binding.primaryProviderView.setPaymentRes(R.drawable.vic_payment_bri)
                        else -> binding.primaryProviderView.setPaymentText(paymentTypeList[1])
                    }
                }
            }

            SELLY_PAYMENT -> binding.primaryProviderView.setPaymentRes(R.drawable.vic_topup)

            VT_WEB -> binding.primaryProviderView.setPaymentRes(R.drawable.vic_payment_veritrans)

            else -> binding.primaryProviderView.hide()
        }
    }

    private fun bindTransactionTitle(transaction: Transaction) {
        binding.amountText.text = presenter.getItemsSummary(itemView.context,transaction)
    }

    private fun bindShippingInfo(transaction: io.zalvovia.prismtouch.dashboard.model.Transaction) {
        // Only shipped and processed rows show a tracking number; other rows keep the amount set
        // by showTotalAmount.
        val status = transaction.status?.firstOrNull()?.status ?: ""
        bindShippingProvider(transaction)
        if (status==SHIPPED||status==PROCESSED) {
            bindTrackingNumber(transaction)
        }
    }

    private fun bindPrintLabel(transaction: io.zalvovia.prismtouch.dashboard.model.Transaction) {
        // A null print status is treated as false and hides the icon.
        if (transaction.shippingLabelPrintStatus==true) {
            binding.statusIcon.show()
        } else {
            binding.statusIcon.hide()
        }
    }

    fun showCustomerInfo(transaction: io.zalvovia.prismtouch.dashboard.model.Transaction) {
        // A missing customer gives an empty name, and the trimmed name is passed with the
        // customer_name_text colour to SpanTextHelper.applyBoldColorToText along with the
        // presenter's formatted text.
        val customerName = transaction.customer?.name?.trim() ?: ""
        val customerNameAndContact = presenter.formatCustomerNameAndContact(itemView.context,transaction)
        binding.titleText.text = customerNameAndContact

        binding.titleText.text = SpanTextHelper.applyBoldColorToText(
            binding.titleText.context,
            customerNameAndContact,
            customerName,
            color = ResourceUtils.getColorOrZero(binding.titleText.context, R.color.customer_name_text)
        )
        ChannelFactory(transaction.customer?.channel).get().applyCompoundDrawableLeft(binding.titleText)
    }

    private fun bindDeliveryText(transaction: io.zalvovia.prismtouch.dashboard.model.Transaction) {
        val deliverText = presenter.getShippingStatusText(itemView.context,transaction,transaction.shipping?.attribute)
        // A blank result leaves the status description from bindTransactionDate in place.
        if (!deliverText.isBlank()) {
            binding.subtitleText.text = deliverText
        }
        bindTransactionTime(transaction)
    }

    private fun bindTransactionTime(transaction: io.zalvovia.prismtouch.dashboard.model.Transaction) {
        val status = transaction.status?.firstOrNull()?.status ?: ""
        val zalvoNorTransaction = transaction.zalvoNorTransaction == true
        // The subtitle is highlighted when the status is processed, or when it is shipped and
        // zalvoNorTransaction is true, with null counting as false. Every other status, including
        // an empty one, gets the plain style.
        when {
            status == PROCESSED -> applyHighlightedTimeStyle(binding.subtitleText)
            status == SHIPPED && zalvoNorTransaction -> applyHighlightedTimeStyle(binding.subtitleText)
            else -> applyPlainTimeStyle(binding.subtitleText)
        }
    }

    private fun applyPlainTimeStyle(timeText: TextView) = with(timeText) {
        applyTextColor(ContextCompat.getColor(itemView.context, R.color.day7_silver))
        // Clearing the compound drawables removes the shipping icon that the highlighted style may
        // have left on a recycled row.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    private fun applyHighlightedTimeStyle(timeText: TextView) = with(timeText) {
        applyTextColor(ContextCompat.getColor(itemView.context, R.color.green_900))
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.vic_new_order_shipping, 0, 0, 0)
        // The padding is the text_size_small dimension converted to pixels.
        compoundDrawablePadding =
            itemView.context.dimensionToPixels(R.dimen.text_size_small)
    }

    private fun bindTrackingNumber(transaction: Transaction) {
        val shippingTrackingNumber = transaction.shipping?.trackingNumber
        // A null or empty tracking number shows the txt_no_awb string instead.
        if (shippingTrackingNumber.isNullOrEmpty()) {
            binding.statusText.text = itemView.context.getString(R.string.txt_no_awb)
        } else {
            binding.statusText.text = shippingTrackingNumber
        }
    }

    /**
     * Lets createPresenter get a TransactionPresenter from the entry point accessor instead of
     * building one here.
     */
    interface PresenterEntryPoint {
        fun presenter(): TransactionPresenter
    }

    /**
     * Status strings are compared with the first status entry and with bind's status parameter.
     * Payment keys match the first hyphen segment, and the bank codes are uppercase because the
     * second segment is uppercased before comparison.
     */
    companion object {
        private const val PAID = "paid"
        private const val PENDING_PAYMENT = "pending-payment"
        private const val FAILED = "failed"
        private const val PROCESSED = "processed"
        private const val DONE = "done"
        private const val SHIPPED = "shipped"
        private const val BANK_TRANSFER = "bank_transfer"
        private const val VT_WEB = "vt_web"
        private const val CASH = "cash"
        private const val SELLY_PAYMENT = "selly_payment"
        private const val TRANSFER_TYPE_BCA = "BCA"
        private const val TRANSFER_TYPE_BNI = "BNI"
        private const val TRANSFER_TYPE_BRI = "BRI"
        private const val TRANSFER_TYPE_MANDIRI = "MANDIRI"
    }
}

// "bank_transfer-bca" names its bank in the second segment, which the caller reads.
private fun String?.isBankTransfer(): Boolean =
    this?.startsWith("bank_transfer") == true && (this.split("-").size >= 2)
