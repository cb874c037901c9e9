package io.zalvovia.prismtouch.dashboard.composer

import android.os.Bundle
import android.view.View
import app.ui.binding.DetailBinding
import com.google.zxing.integration.android.IntentIntegrator
import dagger.hilt.android.AndroidEntryPoint
import app.results.ActivityResult2
import app.adapters.ChannelSpinnerAdapter
import ui.smoothScrollNestedToTop
import app.util.Logger
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hideView
import io.zalvovia.prismtouch.base.view.showView
import io.zalvovia.prismtouch.dashboard.model.Customer
import io.zalvovia.prismtouch.dashboard.model.PaymentMethod
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel
import io.zalvovia.prismtouch.keyboard.prismtouch.view.InvoiceItemView
import java.util.concurrent.TimeUnit
import io.reactivex.ObservableSource
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent

@AndroidEntryPoint
class TransactionDetailsEditActivity : Hilt_TransactionDetailsEditActivity() {

    companion object {
        @JvmField
        val TAG = TransactionDetailsEditActivity::class.java.simpleName
    }

    lateinit var binding: DetailBinding
    lateinit var transactionPresenter: TransactionPresenter
    val focusChangeListener: View.OnFocusChangeListener


    /**
     * The list is set up before the loading view appears. Items come from the intent extra, not
     * from the bundle. A missing extra passes null to the presenter.
     */
    fun loadInvoiceItemsFromIntent(bundle: Bundle?) {
        setupInvoiceItemList()
        binding.layoutTransactionDetailsInvoiceItemEdit.loadingInvoiceItemView.showView()
        // get invoice items and set it in presenter
        editTransactionPresenter.setInvoiceItems(intent.getParcelableArrayListExtra("extra.invoice.items"))
    }

    fun mapToPaymentMethods(it: Boolean): ArrayList<PaymentMethod> {
        return paymentMethods
    }

    /**
     * A null list from the presenter becomes a new empty list, so callers never receive null.
     */
    fun getInvoiceItemsOrEmpty(it: Bundle): ArrayList<InvoiceItemViewModel> {
        val invoiceItems: ArrayList<InvoiceItemViewModel>? = editTransactionPresenter.getInvoiceItems()
        return invoiceItems ?: ArrayList<InvoiceItemViewModel>()
    }

    fun removeAllItemsClicks(it: Bundle): ObservableSource<Unit> {
        return com.jakewharton.rxbinding2.view.RxView.clicks(binding.removeAllItemsButton).map(ua.a_2.c)
    }

    fun isEmptyList(it: ArrayList<PaymentMethod>): Boolean {
        return it.isEmpty()
    }

    fun observeCustomerNameInput(it: Bundle): ObservableSource<Boolean> {
        return com.jakewharton.rxbinding2.view.RxView.focusChanges(binding.priceSection.customerSection.customerNameInput)
    }

    /**
     * Only a non-null, empty list starts a reload. A null or non-empty list does nothing.
     */
    fun onEmptyInvoiceItems(list: ArrayList<InvoiceItemViewModel>?) {
        if (list != null && list.isEmpty()) {
            subscribeTransactionUpdates()
        }
    }

    /**
     * Views are removed first, so the visibility update and the totals both see the emptied
     * container.
     */
    fun resetInvoiceItemViews(unit: Unit) {
        binding.layoutTransactionDetailsInvoiceItemEdit.invoiceItemListContainer.removeAllViews()
        updateInvoiceItemsVisibility()
        updateInvoiceTotals(collectInvoiceItems())
    }

    /**
     * take(1) keeps only the first answer from the dialog, then completes.
     */
    fun showShippingMethodUnavailableDialog(it: ArrayList<PaymentMethod>): ObservableSource<Boolean> {
        // Offer to open the settings when there are no payment methods
        return ViewUtils.createTwoButtonDialog(
            context = this,
            title = getString(2131952282),
            message = getString(2131952281),
            positiveTitle = getString(2131952588),
            negativeTitle = getString(2131953281)
        ).take(1)
    }

    fun isFalse(it: Boolean): Boolean {
        return !it
    }

    fun isNotEmptyList(it: ArrayList<InvoiceItemViewModel>): Boolean {
        return !it.isEmpty()
    }

    /**
     * Only a false answer closes the activity; true keeps it open.
     */
    fun finishIfNotConfirmed(b1: Boolean) {
        if (!b1)
            finish()
    }

    fun onCustomerNameFocusNext(b1: Boolean) {
        Logger.info(TAG, "Next in customer name focus")
        applyCustomerNameInput()
    }

    fun updateInvoiceItems(list: ArrayList<InvoiceItemViewModel>) {
        showInvoiceItems2(list)
    }

    fun getInvoiceItemEditClicks(it: Bundle): ObservableSource<Any?> {
        return com.jakewharton.rxbinding2.view.RxView.clicks(binding.layoutTransactionDetailsInvoiceItemEdit.editInvoiceItemsButton)
    }

    fun shouldLaunchSettings(launchSettings: Boolean): Boolean {
        return launchSettings
    }

    fun logCustomerNameFocusError(e1: Throwable) {
        Logger.error(TAG, "Failed in customer name focus ", e1)
    }

    fun logInvoiceItemsInitError(e1: Throwable) {
        Logger.error(TAG, "error in initInvoiceItems", e1)
    }

    fun refreshInvoiceItems(o: Any) {
        showInvoiceItems2(collectInvoiceItems())
    }

    fun handleShippingChange(b1: Boolean) {
        refreshShippingState()
    }

    fun logCustomerNameFocusComplete() {
        Logger.info(TAG, "Complete in customer name focus ")
    }

    fun logEditDiscountInitError(e1: Throwable) {
        Logger.error(TAG, "Error in initEditTransactionDiscount", e1)
    }

    fun handleInitialLoad(bundle: Bundle?) {
        startInitialLoad()
    }

    fun isEditingAllowed(it: Bundle): Boolean {
        return isTransactionMissing()
    }

    fun logEditDiscountInitComplete() {
        Logger.info(TAG, "Complete in initEditTransactionDiscount")
    }

    fun getCustomerNameInputChanges(it: Bundle): ObservableSource<TextViewAfterTextChangeEvent> {
        return com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(binding.priceSection.customerSection.customerNameInput).e()
    }

    fun observeCustomerFieldClicks(it: Bundle): ObservableSource<Any?> {
        return com.jakewharton.rxbinding2.view.RxView.clicks(binding.priceSection.customerFieldSection.customerFieldView)
    }

    fun getInvoiceItems(): List<InvoiceItemViewModel> {
        return collectInvoiceItems()
    }

    fun isEditable(it: TextViewAfterTextChangeEvent): Boolean {
        return !consumeContactRefocus()
    }

    fun loadPresenterFlag(it: Any): Boolean {
        return editTransactionPresenter.isSimpleFormatEnabled
    }

    fun observeShippingButtonClicks(it: Bundle): ObservableSource<Any?> {
        return com.jakewharton.rxbinding2.view.RxView.clicks(binding.ratingSection.shippingButton)
    }

    fun refreshView() {
        noOp()
    }

    fun onNameInputSubmitted(t: TextViewAfterTextChangeEvent) {
        applyCustomerNameInput()
    }

    fun onEditingFinished(b1: Boolean) {
        if (b1) {
            editTransactionPresenter.isSimpleFormatEnabled = false
            setOptionalInfoArrow(false)
            setDetailSectionsVisible(false)
        }
        // Runs whether or not b1 is true. Posting to the scroller delays the scroll until after
        // the current layout pass, so the sections hidden above are already collapsed when the
        // target position is measured.
        binding.transactionDetailsEditScroller.post(this::scrollToInvoiceItems)
    }

    /**
     * A null transaction or a null flag counts as not a shipping booking.
     */
    fun isNotZalvoNor(it: Any): Boolean {
        return !(transaction?.zalvoNorTransaction == true)
    }

    fun applyCustomerName(s1: String) {
        setCustomerAddress(s1)
    }

    fun getTextAsString(it: TextViewAfterTextChangeEvent): String {
        return it.editable().toString()
    }

    fun scrollToInvoiceItems() {
        binding.transactionDetailsEditScroller.smoothScrollNestedToTop(binding.layoutTransactionDetailsInvoiceItemEdit.root)
    }

    fun startBarcodeScan(o: Any) {
        // Orientation is not locked, so the scan screen can rotate with the device.
        IntentIntegrator(this)
            .setOrientationLocked(false)
            .initiateScan()
    }

    fun applyCustomerSuggestion(s1: String) {
        setAmountText(s1)
    }

    fun isNotBlank(it: String): Boolean {
        return !it.isBlank()
    }

    fun logInvoiceItemsButtonError(e1: Throwable) {
        Logger.error(TAG, "Error in initInvoiceItemsButton", e1)
    }

    fun logScanError(e1: Throwable) {
        Logger.error(TAG, "error in initScan", e1)
    }

    fun getViewBinding(): DetailBinding {
        return binding
    }

    /**
     * Only InvoiceItemView children are touched; any other child view is skipped.
     */
    fun refreshInvoiceItemViews() {
        val container = binding.layoutTransactionDetailsInvoiceItemEdit.invoiceItemListContainer
        for (index in 0 until container.childCount) {
            val child = container.getChildAt(index)
            if (child is InvoiceItemView) {
                child.hideSuggestions()
            }
        }
    }

    fun searchCustomersByName(it: String): ObservableSource<List<Customer>> {
        return searchCustomers(this, it, "name")
    }

    fun logInvoiceItemsButtonComplete() {
        Logger.info(TAG, "Complete in initInvoiceItemsButton")
    }

    fun getSuggestionProvider(): ChannelSpinnerAdapter {
        return channelAdapter
    }

    fun logCustomerSuggestionsSuccess(list: List<Customer?>?) {
        Logger.info(TAG, "Success in customer name suggestion")
    }

    /**
     * Results with any other request code are filtered out here.
     */
    fun isScanRequest(it: ActivityResult2): Boolean {
        return it.requestCode == IntentIntegrator.REQUEST_CODE
    }

    fun selectCustomer(customer: Customer) {
        onCustomerSelected(customer)
    }

    fun logCustomerSuggestionsError(e1: Throwable) {
        Logger.error(TAG, "Failed in customer name suggestion ", e1)
    }

    fun setupInvoiceItemErrorRetry(bundle: Bundle?) {
        binding.layoutTransactionDetailsInvoiceItemEdit.networkInvoiceItemErrorView.setActionOnClickListener { view -> retryInvoiceItemsLoad(view) }
    }

    /**
     * parseActivityResult returns null for any request code other than the scan one. isScanRequest
     * applies that same request-code check.
     */
    fun handleScanResult(result: ActivityResult2) {
        onBarcodeScanResult(IntentIntegrator.parseActivityResult(result.requestCode, result.resultCode, result.data))
    }

    fun onViewClicked(view: View) {
        postBind(view)
    }

    fun logCustomerSuggestionsComplete() {
        Logger.info(TAG, "Complete in customer name suggestion ")
    }

    fun retryInvoiceItemsLoad(view: View?) {
        // Hide error view's initial state
        binding.layoutTransactionDetailsInvoiceItemEdit.networkInvoiceItemErrorView.hideView()
        // Disable action to be clicked more than once
        binding.layoutTransactionDetailsInvoiceItemEdit.networkInvoiceItemErrorView.isEnabled = false
        // Show loading view
        binding.layoutTransactionDetailsInvoiceItemEdit.loadingInvoiceItemView.showView()

        // Reload runs only after the error view is hidden and disabled and the loading view is
        // shown. The same reload is also started by retryUnknownItemsLoad and by
        // onEmptyInvoiceItems.
        subscribeTransactionUpdates()
    }

    fun logScanResultError(e1: Throwable) {
        Logger.error(TAG, "error in initScanResult", e1)
    }

    fun handlePendingSubmit() {
        finishWithResult()
    }

    fun handleRefreshRequest() {
        cancelEditing()
    }

    fun setupUnknownItemErrorRetry(bundle: Bundle?) {
        binding.layoutTransactionDetailsInvoiceItemEdit.unknownInvoiceItemErrorView.setActionOnClickListener { view ->
            retryUnknownItemsLoad(
                view
            )
        }
    }

    fun applyShippingService(bundle: Bundle?) {
        // A null transaction, shipping or service gives an empty search type rather than null.
        editTransactionPresenter.searchType = transaction?.shipping?.shippingService.orEmpty()
    }

    fun clearInvoiceItemsState() {
        updateInvoiceItemsVisibility()
    }

    fun observeAddInvoiceItemClicks(bundle: Bundle): ObservableSource<Unit> {
        return com.jakewharton.rxbinding2.view.RxView.clicks(binding.layoutTransactionDetailsInvoiceItemEdit.addInvoiceItemButton).map(ua.a_2.c)
    }

    /**
     * Only the first tap in each one-second window is passed on; further taps inside that second
     * are dropped, so a burst of clicks yields one emission.
     */
    fun observeRetryThrottled(bundle: Bundle): ObservableSource<Any> {
        return com.jakewharton.rxbinding2.view.RxView.clicks(binding.secondaryButton)
            .throttleFirst(1, TimeUnit.SECONDS)
    }

    fun retryUnknownItemsLoad(view: View?) {
        // Hide error view's initial state
        binding.layoutTransactionDetailsInvoiceItemEdit.unknownInvoiceItemErrorView.hideView()
        // Disable action to be clicked more than once
        binding.layoutTransactionDetailsInvoiceItemEdit.unknownInvoiceItemErrorView.isEnabled = false
        // Show loading view
        binding.layoutTransactionDetailsInvoiceItemEdit.loadingInvoiceItemView.showView()

        // Same reload as retryInvoiceItemsLoad, started from the unknown-error view instead of the
        // network-error view.
        subscribeTransactionUpdates()
    }

    fun observeEditRequests(bundle: Bundle): ObservableSource<Any> {
        return editTransactionPresenter.editRequests
    }

    fun onDiscardChanges() {
        attachFocusListeners()
    }
}
