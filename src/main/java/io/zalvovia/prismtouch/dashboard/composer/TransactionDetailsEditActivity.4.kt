package io.zalvovia.prismtouch.dashboard.composer

import adapter.OptionAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout
import androidx.core.view.forEach
import com.google.zxing.integration.android.IntentResult
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import databinding.ActivityTransactionDetailsEditBinding
import extensions.amountValue
import extensions.scrollToView
import extensions.textValue
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.dashboard.model.Customer
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel
import io.zalvovia.prismtouch.keyboard.prismtouch.view.DiscountItemView
import io.zalvovia.prismtouch.keyboard.prismtouch.view.InvoiceItemView
import io.zalvovia.prismtouch.keyboard.prismtouch.view.PaymentMethodRadioButton
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class TransactionDetailsEditActivity : Hilt_TransactionDetailsEditActivity() {

    @Inject
    lateinit var transactionPresenter: TransactionPresenter

    var amountRefocusPending = false
    var contactRefocusPending = false

    lateinit var binding: ActivityTransactionDetailsEditBinding

    val progressDialog by lazy {
        ViewUtils.getProgressDialog(this)
    }

    fun updateShippingField() {
        // A missing or unparsable cost is treated as 0.0. At zero the field text and tag are left
        // as they are, but the enabled state is always refreshed.
        val shippingCost = transaction?.shippingCost?.toDoubleOrNull() ?: 0.0
        binding.layoutContent.rowShipping.etShipping.apply {
            if (!NumberUtils.isZero(shippingCost)) {
                val displayValue = NumberUtils.format(shippingCost)
                setText(displayValue)
                // The tag keeps the formatted value that was shown.
                tag = displayValue
            }
            isEnabled = !isShippingLocked()
        }
    }

    fun subscribeTransactionUpdates() {
        compositeDisposable.add(editTransactionPresenter.loadItems(transaction?.id.orEmpty())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { hasItems(it) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ items ->
                onItemsLoaded(this, items)
            }, { error ->
                onItemsLoadError(this, error)
            }))
    }

    fun observeDetailsEvents() {
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                onDetailsBundle(this, it)
            }, {
                logDetailsBundleError(it)
            }))
    }

    fun isAmountChanged() =
        binding.layoutContent.layoutAmount.transactionDetailsAmountField.amountValue() != StringUtils.originalText(
            binding.layoutContent.layoutAmount.transactionDetailsAmountField
        )

    /**
     * The item count is always updated. The formula is shown only when at least one item has a
     * price, otherwise the totals are cleared.
     */
    fun updateInvoiceTotals(invoiceItem: List<InvoiceItemViewModel>) {
        val totalAndQuantity = TransactionUtils.countItems(invoiceItem)
        invoiceCounter.setCount(totalAndQuantity)

        if (TransactionUtils.hasPricedItems(invoiceItem)) {
            showInvoiceFormula(invoiceItem)
        } else {
            clearInvoiceTotals()
        }
    }

    /**
     * Every stream here ends when the Event.DESTROY navi event fires, and each is also held in
     * compositeDisposable.
     */
    fun subscribeCustomerSearch() {
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                observeConnection(this, it)
            }
            .filter {
                isConnected(it)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                onConnectionAvailable(this, it)
            }, {
                logConnectionError(it)
            }, {
                onConnectionCompleted()
            }))

        // Contact input is debounced before the search runs off the main thread
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                onSearchCreated(this, it)
            }
            .flatMap {
                contactTextChanges(this, it)
            }
            .filter {
                shouldSearchContact(this, it)
            }
            .doOnNext {
                onContactTextChanged(this, it)
            }
            .debounce(1000L, TimeUnit.MILLISECONDS)
            .map {
                eventText(it)
            }
            .filter { actionText ->
                isSearchableText(actionText)
            }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap {
                searchContacts(this, it)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                onContactsFound(it)
            }, {
                logContactSearchError(it)
            }, {
                onContactSearchCompleted()
            }))
    }

    /** Returns the pending flag and clears it. */
    fun consumeAmountRefocus(): Boolean {
        val hadRefocus = amountRefocusPending
        if (hadRefocus) {
            amountRefocusPending = false
        }
        return hadRefocus
    }

    /**
     * Failures are turned into an empty list and empty lists are filtered out. A failed lookup and
     * a lookup with no match both emit nothing, and onCustomerSucceeded only ever sees non-empty
     * lists.
     */
    fun searchCustomers(context: Context, query: String, type: String): Observable<List<Customer>> {
        return editTransactionPresenter.loadCustomers(context, query, type)
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.just<List<Customer>>(arrayListOf()))
                .filter {
                    it.isNotEmpty()
                }
                .doOnNext {
                    onCustomerSucceeded(it, type)
                }
    }

    /** Returns the pending flag and clears it. */
    fun consumeContactRefocus(): Boolean {
        val hadRefocus = contactRefocusPending
        if (hadRefocus) {
            contactRefocusPending = false
        }
        return hadRefocus
    }

    /**
     * This replaces any existing layout params with wrap-content params that have horizontal
     * margins only.
     */
    fun applyRadioButtonMargins(radioButton: PaymentMethodRadioButton) {
        val margin = resources.getDimensionPixelOffset(R.dimen.base_16dp)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(margin, 0, margin, 0)
        radioButton.layoutParams = params
    }

    /**
     * Items come from the adapter when the payment method is supported. Otherwise they come from
     * the container's invoice and discount views in display order, and other child views are
     * skipped. A null adapter yields an empty list.
     */
    fun collectInvoiceItems(): List<InvoiceItemViewModel> {
        val invoiceItemLists = arrayListOf<InvoiceItemViewModel>()
        if (isPaymentMethodSupported()) {
            val invoiceItemList = invoiceItemAdapter?.getItems() ?: arrayListOf()
            invoiceItemLists.addAll(invoiceItemList)
        } else {
            binding.layoutTransactionInvoice.invoiceItemListContainer.forEach { view ->
                when (view) {
                    is InvoiceItemView -> {
                        invoiceItemLists.add(
                            view.invoiceItemData
                        )
                    }
                    is DiscountItemView -> {
                        invoiceItemLists.add(
                            view.invoiceItemData
                        )
                    }
                }
            }
        }

        return invoiceItemLists
    }

    /**
     * A null result and a result with null contents are both handled as a cancelled scan.
     */
    fun onBarcodeScanResult(data: IntentResult?) {
        if (data?.contents == null) {
            ViewUtils.showToast(this, getString(R.string.cancel_scan))
        } else {
            setStatusText(data.contents.toString())
        }
    }

    fun selectPaymentMethod(paymentMethod: PaymentMethod) {
        setPaymentMethodText(paymentMethod)
        setSelectedPaymentMethod(paymentMethod)
        updateFieldsForMethod(paymentMethod)
    }

    /**
     * With a null inflater this returns before binding is assigned. Any later access to the
     * lateinit binding then throws UninitializedPropertyAccessException.
     */
    fun inflateBinding() {
        val inflater = ViewUtils.createThemedInflater(this) ?: return
        binding =
            ActivityTransactionDetailsEditBinding.inflate(
                inflater
            )
        setContentView(binding.root)
    }

    /**
     * When invoice items have changed, nothing is saved. The items are cleared, the view scrolls
     * to the history container, and the progress dialog is dismissed before returning.
     */
    fun saveTransaction() {
        val isInvoiceItem = hasInvoiceItemChanges()

        if (isInvoiceItem) {
            clearInvoiceItems()
            binding.transactionDetailsEditScroller.scrollToView(
                binding.layoutTransactionInvoice.containerTransactionDetailsHistory
            )
            progressDialog.dismiss()
            return
        }

        val productName = binding.layoutContent.layoutCustomerName.detailsCustomerNameField.textValue()
        val customerPhone = binding.layoutContent.layoutContact.transactionDetailsContactField.textValue()
        // A null spinner item, for example with no selection, is sent as the literal "none".
        val item = shippingMethodAdapter.getItem(
            binding.layoutContent.layoutContact.shippingMethodSpinner.selectedItemPosition
        ) as String?
        val shippingMethod = item ?: "none"
        // Amount and shipping are truncated toward zero, so "12.7" becomes 12. Empty or unparsable
        // text becomes 0.
        val currentPrice = binding.layoutContent.layoutAmount.transactionDetailsAmountField.value.toDoubleOrNull()?.toInt() ?: 0
        val shippingValue = binding.layoutContent.rowShipping.etShipping.value.toDoubleOrNull()?.toInt() ?: 0
        val shipping = currentShipping
        val customerNotes = binding.layoutContent.layoutNotes.detailsCustomerNotesField.textValue()

        val dropshipper = currentDropshipper
        val paymentMethod = currentPaymentMethod

        val customerAddress = binding.layoutContent.layoutAddress.detailsCustomerAddressField.textValue()

        val transactionItems = editTransactionPresenter.sort(collectInvoiceItems())

        val updatedTransaction = editTransactionPresenter.updateTransaction(
            productName, customerPhone, shippingMethod, currentPrice, shippingValue, shipping,
            customerNotes, dropshipper, paymentMethod,  transactionItems, customerAddress)

        // The edit call runs on the io.reactivex.schedulers.Schedulers.io() scheduler. Results failing isTransactionValid are
        // dropped before switching to the main thread, so only valid results reach
        // onTransactionSaved.
        val observable = editTransactionPresenter.editTransaction(updatedTransaction)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .filter { isTransactionValid(it) }
            .observeOn(AndroidSchedulers.mainThread())

        compositeDisposable.add(observable
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                onTransactionSaved(this, it)
            }, { error ->
                onSaveError(this, updatedTransaction, error)
            }))
    }

    fun setCustomerAddress(suggestion: String) {
        amountFormula(suggestion)

        binding.layoutContent.layoutAmount.tvFormula.setText(suggestion)
    }

    /**
     * The spinner tag holds the starting position. With no Int tag, the fallback of -1 makes any
     * real selection count as changed. An empty spinner also reports -1, so it counts as
     * unchanged.
     */
    fun isShippingMethodChanged(): Boolean {
        val shippingItem = binding.layoutContent.layoutContact.shippingMethodSpinner.selectedItemPosition
        val tag = binding.layoutContent.layoutContact.shippingMethodSpinner.tag as? Int
        return shippingItem != (tag ?: -1)
    }

    fun subscribeEditEvents() {
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .map { bundle ->
                readEditFlag(this, bundle)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ flag ->
                onEditFlag(this, flag)
            }, { e ->
                logEditError(e)
            }, {
                onEditDone()
            }))

        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                editModeChanges(this, it)
            }
            .flatMap {
                requestStatusPermission(this, it)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                onStatusChanged(this, it)
            }, {
                logStatusError(it)
            }, {
                onStatusDone()
            }))
    }

    fun showCustomers(it: List<Customer>, currentActionText: String) {
        customerSuggestionAdapter.clear()
        customerSuggestionAdapter.replaceAll(it)
        updateCustomerFieldOrder(currentActionText)
    }

    /**
     * The checks short-circuit, so the ones after the first true result are not evaluated. Keep
     * side-effect-free checks here, or mind the order.
     */
    fun hasUnsavedChanges(): Boolean {
        val isDifferent = isCustomerAddressChanged()
                || isContactChanged()
                || hasShippingCostChanged()
                || isAmountChanged()
                || hasCustomerNotesChanged()
                || hasPaymentMethodChanged()
                || isShippingMethodChanged()
                || isInvoiceItemsSettled()
                || hasDropshipperChanged()
                || hasTrackingChanged()
                || hasDropshipper()
                || hasShippingReceiptChanged()
                || hasCheckboxChange()
        return isDifferent
    }

    /**
     * An empty suggestion changes neither the selection nor the suggestions.
     */
    fun applyTextSelection(suggestionText: String, padField: OptionAdapter) {
        if (suggestionText.isNotEmpty()) {
            val selectionEnd = padField.positionOf(suggestionText)
            binding.layoutOptions.optionSpinner.setSelection(selectionEnd)
            loadCustomerSuggestions(suggestionText)
        }
    }

    fun setAmountText(customerContact: String) {
        binding.layoutContent.layoutAmount.transactionDetailsAmountField.apply {
            setText(customerContact)
            // Puts the cursor after the inserted text.
            setSelection(length())
        }
    }

    fun isContactChanged(): Boolean {
        val current = binding.layoutContent.layoutContact.transactionDetailsContactField.textValue()
        val hasChanged =
            current != StringUtils.originalText(binding.layoutContent.layoutContact.transactionDetailsContactField)
        return hasChanged
    }

    /**
     * Every child the presenter matches is checked and selected, so several matches mean several
     * selections in child order. A child whose tag is not a PaymentMethod is passed as null and
     * falls back to PaymentMethod.empty. A matched child that is not a PaymentMethodRadioButton
     * throws ClassCastException.
     */
    fun checkPaymentMethodRadio(paymentMethod: PaymentMethod) {
        binding.layoutContent.layoutAmount.transactionDetailsMethodRadioGroup.forEach { child ->
            val id = child.tag as? PaymentMethod
            if (editTransactionPresenter.isPaymentMethodChanged(id, paymentMethod)) {
                (child as PaymentMethodRadioButton).isChecked = true
                selectPaymentMethod(id ?: PaymentMethod.empty)
            }
        }
    }

    fun loadCustomerSuggestions(currentActionText: String) {
        compositeDisposable.add(editTransactionPresenter.loadOptions(currentActionText)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                createOptionAdapter(this, it)
            }
            .doOnNext {
                onOptionAdapterCreated(this, it)
            }
            .flatMap {
                optionSelections(this, it)
            }
            .map { index ->
                selectionLabel(this, index)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                onSelectionLabel(this, it)
            }, {
                logOptionsError(it)
            }))
    }

    @SuppressLint("ClickableViewAccessibility")
    fun subscribeDetailsStreams() {
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ bundle ->
                onDetailsEvent(this, bundle)
            }, { throwable ->
                logDetailsError(throwable)
            }, {
                onDetailsCompleted()
            }))

        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { bundle ->
                editEnabledChanges(this, bundle)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ data ->
                onEditEnabled(this, data)
            }, { throwable ->
                logEditEnabledError(throwable)
            }, {
                onEditEnabledDone()
            }))

        compositeDisposable.add(RxNavi.observe(naviComponent, Event.RESUME)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ data ->
                onPriceEvent(this, data)
            }, { throwable ->
                logPriceError(throwable)
            }, {
                onPriceDone()
            }))

        compositeDisposable.add(RxNavi.observe(naviComponent, Event.PAUSE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ data ->
                onDiscountChanged(this, data)
            }, { throwable ->
                logDiscountError(throwable)
            }, {
                onDiscountDone()
            }))
    }

    /**
     * Reports a change when the dropshipper checkbox differs from its starting state. If the state
     * is unchanged, it reports a change only while the box is checked and the name or phone was
     * edited. An unchecked box with stale name or phone text counts as unchanged.
     */
    fun hasCheckboxChange(): Boolean {
        if (!isDropshipperToggled()) {
            if (!binding.layoutDropshipper.dropshipperToggle.cbAddDropshipper.isChecked
                || !isDropshipperNameChanged() && !isDropshipperPhoneChanged()
            ) {
                return false
            }
        }
        return true
    }

    /**
     * True only when the checkbox state differs from its starting state.
     */
    fun isDropshipperToggled(): Boolean {
        val wasEnabled = wasDropshipperEnabled()
        return wasEnabled != binding.layoutDropshipper.dropshipperToggle.cbAddDropshipper.isChecked
    }

    companion object
}
