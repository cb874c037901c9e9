package io.zalvovia.prismtouch.dashboard.composer

import androidx.core.content.ContextCompat
import app.ui.binding.DetailBinding
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import dagger.hilt.android.AndroidEntryPoint
import extensions.textValue
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.model.ShippingProviderItem
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.dashboard.model.Discount
import io.zalvovia.prismtouch.dashboard.model.Shipping
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import app.util.SpanTextHelper

@AndroidEntryPoint
class TransactionDetailsEditActivity : BaseActivity() {

    @Inject
    lateinit var transactionPresenter: TransactionPresenter

    private lateinit var binding: DetailBinding

    /**
     * Read from the intent once, on first access. It is null when the extra is absent, so every
     * use below goes through safe calls.
     */
    private val transaction by lazy { intent.getParcelableExtra<Transaction>(EXTRA_TRANSACTION) }

    /**
     * True only when the transaction has a non-blank provider that is not in the list. A null or
     * blank provider never counts as invalid.
     */
    private fun isShippingProviderInvalid(shippingProviders: List<String>): Boolean {
        val transactionProvider = transaction?.shipping?.shippingProvider

        return !shippingProviders.contains(transactionProvider)
                && transaction?.shipping?.shippingProvider != null
                && transaction?.shipping?.shippingProvider.orEmpty().isNotBlank()
    }

    private fun clearPaymentMethod() {
        binding.layoutTransactionDetailsEditPurchaseDetails.amountDetails.paymentMethodContainer.removeAllViews()
        binding.layoutTransactionDetailsEditPurchaseDetails.amountDetails.transactionDetailsMethodLabel.hide()
    }


    private fun isTransactionMissing(): Boolean {
        return transaction == null
    }

    private fun hideInvoiceItemSection() {
        binding.layoutTransactionDetailsInvoiceItemEdit.unknownInvoiceItemErrorView.hide()
        binding.layoutTransactionDetailsInvoiceItemEdit.networkInvoiceItemErrorView.hide()
        binding.layoutTransactionDetailsInvoiceItemEdit.invoiceItemListPreview.hide()
        binding.layoutTransactionDetailsInvoiceItemEdit.noInvoiceItemView.hide()
        binding.layoutTransactionDetailsInvoiceItemEdit.loadingInvoiceItemView.hide()
        binding.layoutTransactionDetailsInvoiceItemEdit.invoiceItemListContainer.hide()
        // The remove-all button sits outside the invoice item layout, so it is hidden explicitly.
        binding.removeAllItemsButton.hide()
        binding.layoutTransactionDetailsInvoiceItemEdit.addInvoiceItemButton.hide()
    }

    private fun updatePurchaseDetailsVisibility() {
        if (editTransactionPresenter.isDropshipperEnabled()) {
            binding.layoutTransactionDetailsDropshipperDetailsEdit.dropshipperContainer.show()
        } else {
            binding.layoutTransactionDetailsDropshipperDetailsEdit.dropshipperContainer.hide()
        }
    }

    private fun subscribeToTransactionLoaded() {
        // Ends at the first Event.DESTROY emission. The disposable is also added to compositeDisposable.
        RxNavi.observe(actionProgress(), Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(actionProgress(), Event.DESTROY))
            .subscribe { bundle -> setupInvoiceItemErrorRetry(bundle) }
            .let { compositeDisposable.add(it) }
    }

    private fun subscribeToTransactionUpdates() {
        RxNavi.observe(actionProgress(), Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { bundle -> observeShippingButtonClicks(bundle) }
            .filter { isNotZalvoNor(it) }
            .takeUntil(RxNavi.observe(actionProgress(), Event.DESTROY))
            .subscribe(
                {
                    startBarcodeScan(it)
                },
                {
                    e -> logScanError(e)
                }
            )
            .let { compositeDisposable.add(it) }
    }

    private fun subscribeToStatusUpdates() {
        RxNavi.observe(actionProgress(), Event.ACTIVITY_RESULT)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { isScanRequest(it) }
            .takeUntil(RxNavi.observe(actionProgress(), Event.DESTROY))
            .subscribe(
                {
                    handleScanResult(it)
                },
                {
                    e -> logScanResultError(e)
                }
            )
            .let { compositeDisposable.add(it) }
    }

    fun showShippingPromoBanner(trackingNumber: String) {
        // A missing provider or status is passed as "". Only the first status entry is used.
        val promoData = transactionPresenter.getPromotionInfo(
            this,
            selectedShippingProvider?.providerName.orEmpty(),
            trackingNumber,
            transaction?.status?.firstOrNull()?.status.orEmpty()
        )

        // A null result hides the banner. Otherwise the pair's first and second values become the
        // annotated text's arguments.
        if (promoData != null) {
            binding.layoutTransactionDetailsEditShippingDetails.shippingPromoBannerContainer.show()
            binding.layoutTransactionDetailsEditShippingDetails.shippingPromoBannerText.text = SpanTextHelper.formatAnnotatedText(
                this,
                R.string.annotated_text_shipping_promo,
                null,
                promoData.first,
                promoData.second,
            )
        } else {
            binding.layoutTransactionDetailsEditShippingDetails.shippingPromoBannerContainer.hide()
        }
    }

    private fun isPaymentTypeSupported(): Boolean {
        val paymentType = transaction?.paymentType

        return TransactionUtils.isSupportedPaymentType(paymentType)
    }

    /**
     * Requires both presenter support for the selected type and a loaded transaction.
     */
    private fun isPaymentMethodSupported(): Boolean {
        // Checks whether the selected payment method is supported.
        return editTransactionPresenter.isPaymentMethodSupported(selectedPaymentMethod.type.orEmpty())
                && !isTransactionMissing()
    }

    private val selectedShippingProviderItem: ShippingProviderItem?
        get() = binding.layoutTransactionDetailsEditShippingDetails.shippingProviderSpinner.selectedItem as? ShippingProviderItem

    private fun showTransactionMessage(message: String?) {
        // The dialog's lifetime is bounded only by the Event.DESTROY emission. This subscription is not
        // added to compositeDisposable.
        ViewUtils.createMessageDialog(this, message)
            .takeUntil(RxNavi.observe(actionProgress(), Event.DESTROY))
            .subscribe()
    }

    private fun showKycRejectedAndFinish() {
        // The local cache is cleared before the toast and finish.
        editTransactionPresenter.clearLocalCache()
        ViewUtils.showShortToast(this, getString(R.string.kyc_rejected_error))
        finish()
    }


    /**
     * The first provider name comes from selectedShippingProvider and the second from the
     * spinner's current item. The fourth argument is always null.
     */
    private fun buildShipping(): Shipping {
        return Shipping(
            selectedShippingProvider?.providerName,
            selectedShippingProviderItem?.providerName,
            binding.layoutTransactionDetailsEditShippingDetails.shippingReceiptField.textValue(),
            null
        )
    }

    private fun setImportContactButtonHidden(hidden: Boolean) {
        if (hidden) {
            binding.layoutTransactionDetailsEditPurchaseDetails.contactDetails.importContactButton.hide()
        } else {
            binding.layoutTransactionDetailsEditPurchaseDetails.contactDetails.importContactButton.show()
        }
    }




    private fun updateAmountFormula(formula: String) {
        val symbolView = binding.layoutTransactionDetailsEditPurchaseDetails.amountDetails.amountFormula
        // A whitespace-only formula counts as blank and hides the view.
        if (!formula.isBlank()) {
            symbolView.show()
        } else {
            symbolView.hide()
        }
    }

    private fun postRefreshInvoiceItemViews() {
        // The refresh is posted to the container, so it runs later on the main thread rather than
        // inside the current call.
        binding.layoutTransactionDetailsInvoiceItemEdit.invoiceItemListContainer.post { refreshInvoiceItemViews() }
    }

    private fun isBankTransfer(oldPaymentType: String?, newPaymentType: String?): Boolean {
        // True only when both old and new are "bank_transfer". A null on either side gives false.
        return oldPaymentType == "bank_transfer" && newPaymentType == "bank_transfer"
    }



    private fun hasShippingReceiptChanged(): Boolean {
        // A null tracking number is compared as "". An empty field against a null receipt is
        // therefore unchanged.
        return binding.layoutTransactionDetailsEditShippingDetails.shippingReceiptField.textValue() != transaction?.shipping?.trackingNumber.orEmpty()
    }

    private fun hasShippingCostChanged(): Boolean {
        // The baseline is the value kept in the field's tag, not the transaction. The cost counts
        // as changed whenever the typed text differs from that tag.
        return binding.layoutTransactionDetailsEditPurchaseDetails.shippingCostDetails.transactionDetailsShippingCostField.textValue() !=
                StringUtils.getViewTag(binding.layoutTransactionDetailsEditPurchaseDetails.shippingCostDetails.transactionDetailsShippingCostField)
    }

    private fun updateInvoiceTotals(items: List<InvoiceItemViewModel>) {
        // The plain amount field is swapped for the discounted one. Both amount methods keep only
        // one of them visible.
        binding.layoutTransactionDetailsEditPurchaseDetails.amountDetails.transactionDetailsAmountField.hide()
        binding.layoutTransactionDetailsEditPurchaseDetails.amountDetails.transactionDetailsDiscountedAmountField.show()

        // Both totals are formatted without decimals and joined by one space, e.g. "100 80". The
        // two parts are also passed separately so the helper can style each one.
        val totalCost = NumberUtils.formatWithoutDecimals(TransactionUtils.sumPrice(items))
        val totalDiscountedCost = NumberUtils.formatWithoutDecimals(TransactionUtils.sumDiscountedPrice(items))

        binding.layoutTransactionDetailsEditPurchaseDetails.amountDetails.transactionDetailsDiscountedAmountField.apply {
            // Display-only. The field is disabled so the computed totals can't be edited.
            this.isEnabled = false
            this.setTextColor(ContextCompat.getColor(this.getContext(), R.color.ce_blue_twenty_percent))
            this.setText(
                SpanTextHelper.applyStrikeAndDiscount(
                    this.getContext(),
                    "$totalCost $totalDiscountedCost",
                    totalCost,
                    totalDiscountedCost
                )
            )
        }
    }

    private fun updateAmountFieldsFromTransaction() {
        binding.layoutTransactionDetailsEditPurchaseDetails.amountDetails.transactionDetailsAmountField.hide()
        binding.layoutTransactionDetailsEditPurchaseDetails.amountDetails.transactionDetailsDiscountedAmountField.show()

        val totalCost = NumberUtils.formatWithoutDecimals(TransactionUtils.getPrice(transaction))
        val totalDiscountedCost = NumberUtils.formatWithoutDecimals(TransactionUtils.getDiscountedPrice(transaction))

        binding.layoutTransactionDetailsEditPurchaseDetails.amountDetails.transactionDetailsDiscountedAmountField.apply {
            this.isEnabled = false
            this.setTextColor(ContextCompat.getColor(this.getContext(), R.color.ce_blue_twenty_percent))
            this.setText(
                SpanTextHelper.applyStrikeAndDiscount(
                    this.getContext(),
                    "$totalCost $totalDiscountedCost",
                    totalCost,
                    totalDiscountedCost
                )
            )
        }
    }

    /**
     * Counts as empty only when the list is exactly one item equal to the default row. An empty
     * list, or two default rows, is not empty. This relies on InvoiceItemViewModel equality.
     */
    private fun isInvoiceItemsEmpty(): Boolean {
        // Check whether current user input is just a default/empty state.
        val empty = collectInvoiceItems()
            .let { items ->
                val empty = InvoiceItemViewModel("", 1, 0, Discount.empty)
                items == listOf(empty)
            }

        return empty
    }

    private fun setDetailSectionsHidden(hidden: Boolean) {
        if (hidden) {
            binding.layoutTransactionDetailsDropshipperDetailsEdit.root.hide()
            binding.layoutTransactionDetailsEditPurchaseDetails.root.hide()
            binding.layoutTransactionDetailsEditShippingDetails.root.hide()
            binding.layoutTransactionDetailsInvoiceItemEdit.root.hide()
            binding.removeAllItemsButton.hide()
        } else {
            binding.layoutTransactionDetailsDropshipperDetailsEdit.root.show()
            binding.layoutTransactionDetailsEditPurchaseDetails.root.show()
            binding.layoutTransactionDetailsEditShippingDetails.root.show()
            binding.layoutTransactionDetailsInvoiceItemEdit.root.show()

            // When the sections are shown, the remove-all button appears only if invoice items
            // exist.
            if (hasInvoiceItems()) {
                binding.removeAllItemsButton.show()
            } else {
                binding.removeAllItemsButton.hide()
            }
        }
    }


    companion object
}
