package io.zalvovia.prismtouch.dashboard.composer

import app.dashboard.view.InvoiceItemAdapter
import android.content.Intent
import android.os.Parcelable
import com.trello.navi2.Event
import app.ui.binding.DetailBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.model.ShippingProviderItem
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.dashboard.model.Dropshipper
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.presenter.EditTransactionPresenter
import io.zalvovia.prismtouch.keyboard.price.view.PriceKeyboardPopup
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import shipping.provider.ShippingProviderAdapter
import app.ui.LoadingDialog
import ui.textString

class TransactionDetailsEditActivity : Hilt_TransactionDetailsEditActivity() {

    companion object

    @Inject
    lateinit var editTransactionPresenter: EditTransactionPresenter

    lateinit var binding: DetailBinding

    val progressDialog: LoadingDialog by lazy { createProgressDialog(this) }

    val priceKeyboardPopup: PriceKeyboardPopup by lazy { PriceKeyboardPopup(this) }

    fun cancelEditing() {
        editTransactionPresenter.logUpdateTransactionCancelled(transaction)
        val intent = Intent()
        // On cancel the caller gets back the transaction it passed in, not the edited one. The
        // extra is null if it was absent or not a Transaction.
        intent.putExtra(
            "extra.transaction",
            getIntent().getParcelableExtra<Parcelable>("extra.transaction") as? Transaction
        )
        setResult(RESULT_CANCELED, intent)
        finish()
        // This is called right after finish() so the exit animation replaces the default one.
        overridePendingTransition(
            2130771998,
            2130771999
        )
    }

    // Keeps the current selection if it is set, otherwise prefers selly payment, VT web, bank transfer, then cash.
    fun pickDefaultPaymentMethod(
        methods: List<PaymentMethod>,
    ): PaymentMethod? {
        val selectedPaymentMethod =
            binding.customerSection.paymentSection.paymentMethodValue.tag as? PaymentMethod
        // An empty method stored in the tag counts as no selection, so the fallback order below
        // still applies.
        if (selectedPaymentMethod?.isNotEmpty() == true) return selectedPaymentMethod

        // Empty methods are dropped before the lookup. If none of the four types is offered, this
        // returns null.
        return methods
            .filter(PaymentMethod::isNotEmpty)
            .let { availableMethods ->
                availableMethods.find { it.type == "selly_payment" }
                    ?: availableMethods.find { it.type == "vt_web" }
                    ?: availableMethods.find { it.type == "bank_transfer" }
                    ?: availableMethods.find { it.type == "cash" }
            }
    }

    fun observeDetailsEnabled() {
        // This chain emits at most once: only when the transaction is missing and some permissions
        // are still missing. App settings open only when the request result passed on is true.
        val disposable = io.reactivex.Observable.just(isTransactionMissing)
            .filter {
                it
            }
            .map {
                editTransactionPresenter.getMissingPermissions(this)
            }
            .filter {
                it.isNotEmpty()
            }
            .flatMap {
                editTransactionPresenter.requestPermissions(this, it)
            }
            .doOnNext { granted ->
                editTransactionPresenter.logPermissionResult(granted)
            }
            .filter { launchSettings ->
                launchSettings
            }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                editTransactionPresenter.openAppSettings(this)
            }
        compositeDisposable.add(disposable)
    }

    fun setCustomerNameNextFocusDownId(nextFocusId: Int) {
        binding.customerSection.customerNameSection.customerNameField.nextFocusDownId = nextFocusId
    }

    val dropshipper: Dropshipper
        get() {
            // With the checkbox unchecked, whatever is typed in the dropshipper fields is ignored.
            return if (binding.infoSection.dropshipperToggle.dropshipperCheckbox.isChecked) {
                with(binding) {
                    val name = infoSection.dropshipperNameSection.dropshipperName.textString()
                    val phone = infoSection.dropshipperPhoneSection.dropshipperPhone.textString()
                    Dropshipper(name, phone)
                }
            } else {
                Dropshipper.empty
            }
        }

    fun setPaymentMethodText(paymentMethod: PaymentMethod) {
        val paymentMethodLabel: String = getPaymentMethodLabel(paymentMethod)
        binding.customerSection.paymentSection.paymentMethodLabel.text = paymentMethodLabel
    }

    fun bindBundleEvents() {
        // Like the other subscriptions here, this starts on Event.CREATE and stops at Event.DESTROY of
        // naviComponent.
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap {
                editTransactionPresenter.fetchPaymentMethods()
            }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { paymentMethods ->
                val defaultPaymentMethod = pickDefaultPaymentMethod(paymentMethods)
                // The tag is written even when null, which clears any earlier selection. The label
                // is only updated for a non-null method, so the old text stays on screen when
                // nothing matches.
                setSelectedPaymentMethod(defaultPaymentMethod)
                if (defaultPaymentMethod != null) {
                    setPaymentMethodText(defaultPaymentMethod)
                }
            }
        compositeDisposable.add(disposable)
    }

    fun setSelectedPaymentMethod(paymentMethod: PaymentMethod?) {
        binding.customerSection.paymentSection.paymentMethodValue.tag = paymentMethod
    }

    val invoiceItemAdapter: InvoiceItemAdapter?
        get() = binding.photoSection.invoiceItemList.adapter as? InvoiceItemAdapter

    fun subscribeToCustomerSearch() {
        val selectionDisposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap {
                editTransactionPresenter.observeCustomerSelected()
            }
            .filter {
                it
            }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                binding.customerSection.customerSuggestionResults.hide()
            }, { error ->
                error.printStackTrace()
            }, {
            })
        compositeDisposable.add(selectionDisposable)

        val searchDisposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext {
                binding.customerSection.customerSuggestionResults.hide()
            }
            .flatMap {
                editTransactionPresenter.observeAfterTextChanges(
                    binding.customerSection.customerNameSection.customerNameField
                )
            }
            .filter {
                // Change events whose text equals the value stored in the field's tag are dropped,
                // so they neither hide suggestions nor start a search.
                it.editable.toString() != StringUtils.getViewTag(binding.customerSection.customerNameSection.customerNameField)
            }
            .doOnNext {
                // Suggestions hide on every accepted keystroke, but the search waits until typing
                // pauses for 1000 ms. Typing "Ann" quickly therefore sends a single query.
                binding.customerSection.customerSuggestionResults.hide()
            }
            .debounce(1000, TimeUnit.MILLISECONDS)
            .map { it.editable.toString() }
            .filter {
                // A field cleared to empty text never triggers a search.
                it.isNotEmpty()
            }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap {
                editTransactionPresenter.searchCustomers(it)
            }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
            }, { error ->
                error.printStackTrace()
            }, {
            })
        compositeDisposable.add(searchDisposable)
    }

    fun returnTransactionResult(transaction: Transaction) {
        val intent = Intent()
        intent.putExtra("extra.transaction", transaction)
        setResult(RESULT_OK, intent)
        finish()
    }

    fun getPaymentMethodLabel(paymentMethod: PaymentMethod?): String {
        // A null method shows "-". Unknown types fall back to a generic string.
        return if (paymentMethod != null) {
            when (paymentMethod.type) {
                "bank_transfer" -> getBankTransferPaymentInfo(paymentMethod)
                "vt_web" -> getString(R.string.payment_info_vt_web)
                "cash" -> getString(R.string.payment_info_cash)
                "selly_payment" -> getString(R.string.payment_info_selly_payment)
                else -> getString(2131952789)
            }
        } else {
            "-"
        }
    }

    fun setStatusText(status: String) {
        binding.shippingSection.statusText.text = status
    }

    /**
     * This is never null: it falls back to PaymentMethod.empty when the tag holds no
     * PaymentMethod.
     */
    val selectedPaymentMethod: PaymentMethod
        get() = binding.customerSection.paymentSection.paymentMethodValue.tag as? PaymentMethod
            ?: PaymentMethod.empty

    fun subscribeToCustomerEvents() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap {
                editTransactionPresenter.observeCustomerEvents()
            }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                binding.customerSection.customerSuggestionResults.hide()
            }, { error ->
                error.printStackTrace()
            }, {
            })
        compositeDisposable.add(disposable)
    }

    // Re-inserts the customer suggestion list at the position that belongs to the given field.
    fun updateCustomerFieldOrder(apprTransactionType: String) {
        // The suggestion list lives in bodySection only while isTransactionMissing, and in
        // customerContainer otherwise. It must be detached before addView below, because Android
        // throws IllegalStateException for a child that already has a parent.
        if (isTransactionMissing) {
            if (binding.bodySection.indexOfChild(
                    binding.customerSection.customerSuggestionResults
                ) != -1
            ) {
                binding.bodySection
                    .removeView(binding.customerSection.customerSuggestionResults)
            } else {
                binding.customerSection.customerContainer.removeView(binding.customerSection.customerSuggestionResults)
            }
        } else {
            binding.customerSection.customerContainer.removeView(binding.customerSection.customerSuggestionResults)
        }
        // Insert positions: for "name", index 1 of bodySection or index 2 of customerContainer.
        // For any other field, index 2 or 3 of customerContainer. These indices depend on the
        // child order in the layout.
        if (apprTransactionType == "name") {
            if (isTransactionMissing) {
                binding.bodySection.addView(
                    binding.customerSection.customerSuggestionResults,
                    1
                )
            } else {
                binding.customerSection.customerContainer.addView(
                    binding.customerSection.customerSuggestionResults,
                    2
                )
            }
        } else if (isTransactionMissing) {
            binding.customerSection.customerContainer.addView(
                binding.customerSection.customerSuggestionResults,
                2
            )
        } else {
            binding.customerSection.customerContainer.addView(
                binding.customerSection.customerSuggestionResults,
                3
            )
        }
        binding.customerSection.customerSuggestionResults.show()
    }

    fun updateSubmitButtonLabel() {
        binding.contentTitle.text = getString(
            if (isTransactionMissing) {
                2131954165
            } else {
                2131954201
            }
        )
    }

    fun createShippingProviderAdapter(listOfService: List<String>): ShippingProviderAdapter {
        return if (listOfService.isEmpty()) {
            // With no services the spinner still gets one item, with an empty name and not
            // eligible, so it is never empty.
            val servicesList = listOf(ShippingProviderItem("", false))
            ShippingProviderAdapter(
                context = this,
                showEnabledCheckBox = false,
                dropDownItem = 2131558781,
                itemOfSpinner = 2131364274,
                list = servicesList
            )
        } else {
            // Eligibility is checked against the provider currently selected in the spinner, using
            // "" when nothing is selected.
            val shippingProvider = selectedShippingProvider
            // Only the first status entry is used. It falls back to "" when the transaction, its
            // status list or that entry is absent.
            val selectedStatus = transaction?.status?.firstOrNull()?.status ?: ""
            val services = listOfService
                .map {
                    ShippingProviderItem(
                        it,
                        transactionPresenter.isServiceEligible(
                            shippingProvider?.providerName ?: "",
                            it,
                            selectedStatus
                        )
                    )
                }
            ShippingProviderAdapter(
                context = this,
                showEnabledCheckBox = false,
                dropDownItem = 2131558781,
                itemOfSpinner = 2131364274,
                list = services
            )
        }
    }

    val selectedShippingProvider: ShippingProviderItem?
        get() = binding.shippingSection.shippingSpinner.selectedItem as? ShippingProviderItem

    fun subscribeToSelectionEvents() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .filter {
                // Shipping services are not observed at all while the transaction is missing.
                !isTransactionMissing
            }
            .flatMap {
                editTransactionPresenter.observeShippingServices()
            }
            .map {
                // The spinner is enabled only while it holds a selected ShippingProviderItem.
                selectedShippingProvider != null
            }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ hasProvider ->
                binding.shippingSection.shippingSpinner.isEnabled = hasProvider
            }, { error ->
                error.printStackTrace()
            }, {
            })
        compositeDisposable.add(disposable)
    }

    fun hasCustomerNotesChanged(): Boolean {
        // The notes count as changed whenever the text differs from the value stored in the
        // field's tag.
        return binding.customerSection.customerNotesSection.customerNotesField.textString() !=
            StringUtils.getViewTag(binding.customerSection.customerNotesSection.customerNotesField)
    }

    fun showInvoiceItems(invoiceItems: List<InvoiceItemViewModel>) {
        editTransactionPresenter.logOpenProductDiscountSucceeded()
        binding.photoSection.invoiceItemListContainer.show()
        binding.photoSection.addInvoiceItemButton.show()
        binding.photoSection.saveDiscountItemButton.show()
        binding.photoSection.addInvoiceItemButton.hide()
        binding.photoSection.addDiscountButton.hide()
        binding.photoSection.invoiceItemTitle.show()
        // Existing rows are cleared first so repeated calls do not duplicate items.
        binding.photoSection.invoiceItemListContainer.removeAllViews()
        for (item in invoiceItems) {
            addDiscountItem(item)
        }
    }
}
