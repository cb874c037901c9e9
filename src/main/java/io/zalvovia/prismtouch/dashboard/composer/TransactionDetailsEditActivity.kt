package io.zalvovia.prismtouch.dashboard.composer

import android.Manifest
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import app.results.ActivityResult2
import app.ui.binding.DetailBinding
import app.ui.textString
import app.util.ListUtils
import app.util.Logger
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxAdapterView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import dagger.hilt.android.AndroidEntryPoint
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.base.model.RequestPermissionResultStatus
import io.zalvovia.prismtouch.base.view.gone
import io.zalvovia.prismtouch.dashboard.model.Customer
import io.zalvovia.prismtouch.dashboard.model.InvoiceItemViewModel
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.presenter.EditTransactionPresenter
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter
import io.zalvovia.prismtouch.keyboard.prismtouch.view.InvoiceItemView
import io.reactivex.Observable
import javax.inject.Inject
import shipping.provider.ShippingProviderAdapter

@AndroidEntryPoint
class TransactionDetailsEditActivity : BaseActivity() {

    companion object {
        private val TAG = TransactionDetailsEditActivity::class.java.simpleName
    }

    @Inject
    protected lateinit var transactionPresenter: TransactionPresenter

    @Inject
    protected lateinit var editTransactionPresenter: EditTransactionPresenter
    private lateinit var binding: DetailBinding

    /**
     * These are created on first use rather than at construction, when the activity is not yet
     * attached to a context.
     */
    private val transaction by lazy { createTransactionHolder(this) }
    private val progressDialog by lazy { this.createProgressDialog() }

    private val focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        when {
            v.id == R.id.amount && hasFocus -> {
                val editText = (v as? EditText)
                // the amount field sits five levels below its InvoiceItemView
                val parent =
                    v.parent.parent.parent.parent.parent
                // The cast check keeps a layout change from causing a crash. If the ancestor five
                // levels up is not an InvoiceItemView, nothing is loaded.
                if (parent is InvoiceItemView) {
                    val amount = editText?.textString()
                    // Suggestions load only when the field is an EditText and its text is blank.
                    // An amount that is already typed is left alone.
                    val shouldLoadSuggestedList = editText != null && amount != null &&
                            amount.isBlank()
                    if (shouldLoadSuggestedList) {
                        parent.loadSuggestions(false)
                    }
                }
            }
        }
        when {
            // This is a separate when from the one above. Losing focus always posts a layout
            // update, whatever the first block did.
            v.id == R.id.amount && !hasFocus -> postLayoutUpdate()
        }
    }

    private var amountRefocusPending = false

    private var contactRefocusPending = false

    private val priceKeyboardPopup by lazy { this.createPriceKeyboardPopup() }

    /**
     * This runs at construction, before onCreate assigns binding. Any helper here that reads
     * binding before then throws UninitializedPropertyAccessException, so each one has to defer
     * view access to a later callback.
     */
    init {
        subscribeToLifecycle()

        subscribeToTransactionUpdates2()

        subscribeChangeStream()

        subscribeTransactionResult()

        observeDetailsEvents()

        subscribeToSaveEvents()

        subscribeToContactFocus()

        subscribeKeyboardPopupToggle()

        subscribeToTransactionLoaded()

        observeInvoiceItems()

        subscribeToInvoiceItems()

        bindBundleEvents()

        subscribeBundleEvents()

        subscribeFocusEvents()

        subscribeToPriceFormatting()

        subscribeToTransactionUpdates()

        subscribeToStatusUpdates()

        subscribeToCustomerSearch()

        subscribeCustomerSearch()

        subscribeToPaymentEvents()

        subscribeInvoiceItemsLoad()

        subscribeToCustomerEvents()

        subscribeEditEvents()

        subscribeDetailsStreams()

        subscribeToDataEvents()

        subscribeToSelectionEvents()
    }

    private fun onCloseRequested(hasChanges: Boolean) {
        // The confirmation is shown whatever hasChanges holds, and finish runs only from its
        // callback.
        subscribeToConfirmation { finish() }
    }

    private fun logEditTransactionDiscountError(e: Throwable) {
        Logger.error(TAG, "Error in initEditTransactionDiscount", e)
    }

    private fun isEditResult(result: ActivityResult2): Boolean {
        // Only results with request code 1232 are treated as edit results.
        return result.requestCode == 1232
    }

    private fun logInitDataError(e: Throwable) {
        Logger.error(TAG, "Error in init data", e)
    }

    private fun closeButtonClicks(bundle: Bundle): Observable<Any> {
        return RxView.clicks(binding.closeButton)
    }

    private fun logEditTransactionDiscountComplete() {
        Logger.debug(TAG, "Complete in initEditTransactionDiscount")
    }

    private fun onEditResult(result: ActivityResult2) {
        observeDetailsEnabled()
    }

    private fun scrollToView(view: View) {
        binding.scrollView.H(0, view.top)
    }

    private fun hasChangesOnClose(click: Any): Boolean {
        return hasUnsavedChanges()
    }

    private fun closeIfUnchanged(hasChanges: Boolean) {
        // An unchanged edit is cancelled right away. When there are changes, this method does
        // nothing.
        if (!hasChanges) {
            cancelEditing()
        }
    }

    private fun hasInvoiceItems(list: List<InvoiceItemViewModel>): Boolean {
        return !list.isEmpty()
    }

    private fun onPaymentMethodSelectionReady(bundle: Bundle) {
        applyPaymentType()
        refreshPaymentMethods()
    }

    private fun hasCustomers(list: List<Customer>): Boolean {
        return !list.isEmpty()
    }

    private fun onInvoiceItemsLoaded(list: List<InvoiceItemViewModel>) {
        val presenter = editTransactionPresenter
        // The presenter gets the items before the view shows them, so its list already matches
        // what is on screen.
        presenter.setInvoiceItems(ListUtils.toInvoiceItems(list))
        showInvoiceItems2(list)
    }

    private fun logPaymentMethodSelectionError(e: Throwable) {
        Logger.error(TAG, "Error in initPaymentMethodSelection", e)
    }

    private fun onCustomersFound(type: String, list: List<Customer>) {
        showCustomerSuggestions(list, type)
    }

    private fun onInvoiceItemsError(e: Throwable) {
        Logger.error(TAG, "Error in initGetInvoiceItemsFromServer", e)
        showInvoiceItemsError(e)
    }

    private fun customerContactFocusChanges(bundle: Bundle): Observable<Boolean> {
        return RxView.focusChanges(binding.details.customerContact.contactInput)
    }

    private fun setUpPriceKeyForAmount(bundle: Bundle) {
        with(binding.details.amount.amountInput) {
            setOnTouchListener { view, event -> onAmountTouched(view, event) }
            // Any selection change moves the cursor back to the end. The cursor therefore always
            // sits after the last digit, and selecting a range is undone at once.
            setOnSelectionChangedListener { _, _ -> setSelection(length()) }
        }
    }

    private fun onEditTransactionError(updatedTransaction: Transaction, e: Throwable) {
        Logger.error(TAG, "Error in edit transaction", e)
        showEditError(e, updatedTransaction)
    }

    private fun isFocusLost(hasFocus: Boolean): Boolean {
        return !hasFocus
    }

    private fun hasContactPermission(bundle: Bundle): Boolean {
        return hasPermissions(listOf(Manifest.permission.READ_CONTACTS))
    }

    private fun onAmountTouched(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            dismissKeyboardPopup()
        }
        // Returning false leaves the touch unconsumed, so the EditText still handles focus and the
        // cursor. The listener only reacts to ACTION_UP.
        return false
    }

    private fun isEditedTransactionNotEmpty(transaction: Transaction): Boolean {
        return transaction.isNotEmpty()
    }

    private fun onCustomerContactFocusLost(hasFocus: Boolean) {
        Logger.debug(TAG, "Next in customer contact focus")
        onCustomerContactChanged()
    }

    private fun onContactPermissionChecked(granted: Boolean) {
        setImportContactButtonVisible(granted)
    }

    private fun logPriceKeySetupError(e: Throwable) {
        Logger.error(TAG, "Error in initPriceKeyForAmount", e)
    }

    private fun toShippingProviderAdapter(listOfService: List<String>): ShippingProviderAdapter {
        return createShippingProviderAdapter(listOfService)
    }

    private fun onTransactionEdited(transaction: Transaction) {
        onEditSuccess(transaction)
    }

    private fun logCustomerContactFocusError(e: Throwable) {
        Logger.error(TAG, "Failed in customer contact focus ", e)
    }

    private fun logImportContactVisibilityError(e: Throwable) {
        Logger.error(TAG, "Error in showHideImportContactButton", e)
    }

    private fun logPriceKeySetupComplete() {
        Logger.debug(TAG, "Complete in initPriceKeyForAmount")
    }

    private fun onShippingAdapterReady(adapter: ShippingProviderAdapter) {
        binding.shipping.providerSpinner.adapter = adapter
        val providerName = editTransactionPresenter.getSelectedShippingProvider()
        selectSpinnerItem(providerName, adapter)
    }

    private fun logCustomerContactFocusComplete() {
        Logger.debug(TAG, "Complete in customer contact focus ")
    }

    private fun logImportContactVisibilityComplete() {
        Logger.debug(TAG, "Complete in showHideImportContactButton")
    }

    private fun amountFocusChanges(bundle: Bundle): Observable<Boolean> {
        return RxView.focusChanges(binding.details.amount.amountInput)
    }

    private fun shippingProviderSelections(adapter: ShippingProviderAdapter): Observable<Int> {
        // RxAdapterView emits the current selection as soon as it is subscribed. Skipping it keeps
        // that first position from overwriting the provider restored in onShippingAdapterReady;
        // only later user picks get through.
        return RxAdapterView.itemSelections(binding.shipping.providerSpinner).skipInitialValue()
    }

    private fun isTransactionNotEmpty(transaction: Transaction): Boolean {
        return transaction.isNotEmpty()
    }

    private fun onCustomerSectionReady(bundle: Bundle) {
        initCustomerContact()
    }

    private fun importContactClicks(bundle: Bundle): Observable<Any> {
        return RxView.clicks(binding.details.customerName.importContactButton)
    }

    private fun onAmountFocusChanged(hasFocus: Boolean) {
        // Gaining focus dismisses the keyboard popup, and losing focus hides the price keyboard.
        // The two are never left open together by this handler.
        if (hasFocus) {
            dismissKeyboardPopup()
        } else {
            hidePriceKeyboard()
        }
    }

    /**
     * The position argument is not read. The name comes from the currently selected item and is
     * null when no item is selected.
     */
    private fun selectedProviderName(position: Int): String? {
        val item = getSelectedShippingProviderItem()
        return item?.providerName
    }

    private fun onTransactionGenerated(transaction: Transaction) {
        onTransactionCreated(transaction)
    }

    private fun customerContactTextChanges(bundle: Bundle): Observable<TextViewAfterTextChangeEvent> {
        // Skips the text already in the field when subscribing, so only real edits count as
        // contact changes.
        return RxTextView.afterTextChangeEvents(binding.details.customerContact.contactInput)
            .skipInitialValue()
    }

    private fun requestContactPermission(click: Any): Observable<RequestPermissionResultStatus> {
        val rationale = getString(R.string.contact_permission_rationale)
        return requestPermissionsWithRationale(
            rationale,
            777,
            mutableListOf(Manifest.permission.READ_CONTACTS)
        ).take(1)
    }

    private fun logAmountFocusError(e: Throwable) {
        Logger.error(TAG, "Error in initPriceKeyForAmount", e)
    }

    private fun onShippingProviderSelected(providerName: String?) {
        // A null provider name is passed on as an empty string to both the presenter and the
        // banner.
        editTransactionPresenter.selectShippingProvider(providerName ?: "")
        showShippingPromoBanner(providerName ?: "")
    }

    private fun onGenerateTransactionError(e: Throwable) {
        Logger.error(TAG, "Error in generate transaction", e)
        showSaveError(e)
    }

    private fun shouldHandleContactChange(event: TextViewAfterTextChangeEvent): Boolean {
        return !consumeAmountRefocus()
    }

    private fun onContactPermissionResult(status: RequestPermissionResultStatus) {
        // The button's visibility is updated before the presenter sees the result, for both
        // granted and denied statuses.
        setImportContactButtonVisible(status.isGranted)
        val presenter = editTransactionPresenter
        presenter.onContactPermissionResult(status)
    }

    private fun logAmountFocusComplete() {
        Logger.debug(TAG, "Complete in initPriceKeyForAmount")
    }

    private fun logSelectProviderError(e: Throwable) {
        Logger.error(TAG, "error in selectEditProvider", e)
    }

    private fun onCustomerContactTextChanged(event: TextViewAfterTextChangeEvent) {
        onCustomerContactChanged()
    }

    private fun logImportContactClickError(e: Throwable) {
        Logger.error(TAG, "Error in clickImportContactButton", e)
    }

    private fun focusAmountDelayed(event: Any) {
        binding.details.amount.amountInput.apply {
            postDelayed({ requestFocus() }, 350L)
        }
    }

    private fun contactText(event: TextViewAfterTextChangeEvent): String {
        return event.editable().toString()
    }

    private fun logImportContactClickComplete() {
        Logger.debug(TAG, "Complete in clickImportContactButton")
    }

    private fun logAmountRefocusError(e: Throwable) {
        Logger.error(TAG, "Error in initPriceKeyForAmount", e)
    }

    private fun isSearchableQuery(query: String): Boolean {
        // Empty and whitespace-only queries are never sent to the customer search.
        return !query.isBlank()
    }

    private fun logAmountRefocusComplete() {
        Logger.debug(TAG, "Complete in initPriceKeyForAmount")
    }

    private fun searchContactCustomers(query: String): Observable<List<Customer>> {
        return searchCustomers(this, query, "contact")
    }

    private fun onAmountDone(event: Any) {
        hidePriceKeyboard()
    }

    private fun logCustomerContactSuggestionSuccess(list: List<Customer>) {
        Logger.debug(TAG, "Success in customer contact suggestion")
    }

    private fun onInvoiceSectionCreated(bundle: Bundle) {
        // With no transaction, the whole invoice section is hidden, including the empty-state
        // view. This way neither items nor the "no items" message appear.
        if (isTransactionMissing()) {
            hideInvoiceItemSection()
            binding.invoiceItems.invoiceItemListContainer.gone()
            binding.invoiceItems.addInvoiceItemButton.gone()
            binding.invoiceItems.noInvoiceItemView.gone()
        }
    }

    private fun logAmountDoneError(e: Throwable) {
        Logger.error(TAG, "Error in initPriceKeyForAmount", e)
    }

    private fun logCustomerContactSuggestionError(e: Throwable) {
        Logger.error(TAG, "Failed in customer contact suggestion ", e)
    }

    private fun shouldShowInvoiceItems(bundle: Bundle): Boolean {
        return !isTransactionMissing()
    }

    private fun logAmountDoneComplete() {
        Logger.debug(TAG, "Complete in initPriceKeyForAmount")
    }

    private fun isTrue(value: Boolean): Boolean {
        return value
    }

    private fun logCustomerContactSuggestionComplete() {
        Logger.debug(TAG, "Complete in customer contact suggestion ")
    }
}
