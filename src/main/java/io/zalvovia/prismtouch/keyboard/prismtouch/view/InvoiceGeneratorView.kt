package io.zalvovia.prismtouch.keyboard.prismtouch.view

import app.notification.ui.CustomerSuggestionAdapter
import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.binding.FormBinding6
import app.ui.binding.ScrollContentBinding
import extensions.setHintTextColor
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.keyboard.prismtouch.model.Customer
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceGeneratorRequest
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel
import io.zalvovia.prismtouch.settings.shipping.model.Address
import ui.scrollNestedToTop
import app.util.ImageHelper
import app.util.Logger

class InvoiceGeneratorView constructor(context: Context) :
    RelativeLayout(context) {

    // Callbacks used by the form's click handlers and reactive streams.
    companion object {
        private val LOG_TAG = InvoiceGeneratorView::class.java.simpleName

        /**
         * Searches by contact, while searchNameSuggestions uses the same call with "name".
         */
        fun searchContactSuggestions(view: InvoiceGeneratorView, query: String) =
            view.searchCustomers(query, "contact")

        fun logParseOrderDetachComplete() {
            Logger.logDebug(LOG_TAG, "Complete in detaches")
        }

        fun logContactDetachNext(item: Any?) {
            Logger.logDebug(LOG_TAG, "Next in detaches")
        }

        fun handleParsedOrder(view: InvoiceGeneratorView, pair: Pair<Transaction, *>) {
            view.onTransactionCancelled(pair.first)
        }

        fun logContactDetachComplete() {
            Logger.logDebug(LOG_TAG, "Complete in detaches")
        }

        fun logParseOrderError(error: Throwable) {
            Logger.logError(LOG_TAG, "Error in parseFormatOrder", error)
        }

        fun logContactSuggestionSuccess(customers: List<Customer>) {
            Logger.logDebug(LOG_TAG, "Success in customer suggestion")
        }

        fun logContactSuggestionError(error: Throwable) {
            Logger.logError(LOG_TAG, "Failed in customer suggestion ", error)
        }

        fun onProviderClicked(provider: String, view: InvoiceGeneratorView, clicked: View) {
            // An empty provider resets the shipping fields instead of selecting one. The provider
            // list is reloaded and the popup closed in both cases.
            if (provider.isEmpty()) {
                view.resetShippingFields()
            } else {
                view.showShippingProvider(provider)
            }
            view.loadShippingProviders()
            view.providerPopup.dismiss()
        }

        fun logContactSuggestionComplete() {
            Logger.logDebug(LOG_TAG, "Complete in customer suggestion ")
        }

        fun onServiceClicked(view: InvoiceGeneratorView, service: String, clicked: View) {
            view.setShippingService(service)
            view.servicePopup.dismiss()
        }

        fun dismissSuggestions(view: InvoiceGeneratorView, event: com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent) {
            view.keyPopSuggestions.dismiss()
        }

        fun isNameChangeAllowed(view: InvoiceGeneratorView, event: com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent): Boolean {
            // An event is dropped whenever consumePendingReset returns true.
            return !view.consumePendingReset()
        }

        fun nameEventText(event: com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent): String {
            return event.editable().toString()
        }

        /**
         * Whitespace-only text counts as blank, so a query of spaces never triggers a search.
         */
        fun isNotBlankQuery(text: String): Boolean {
            return !text.isBlank()
        }

        fun searchNameSuggestions(view: InvoiceGeneratorView, query: String) =
            view.searchCustomers(query, "name")

        fun logNameDetachNext(item: Any?) {
            Logger.logDebug(LOG_TAG, "Next in detaches")
        }

        fun logNameDetachComplete() {
            Logger.logDebug(LOG_TAG, "Complete in detaches")
        }

        fun logNameSuggestionSuccess(customers: List<Customer>) {
            Logger.logDebug(LOG_TAG, "Success in customer suggestion")
        }

        fun logNameSuggestionError(error: Throwable) {
            Logger.logError(LOG_TAG, "Failed in customer suggestion ", error)
        }

        fun scrollToTarget(view: InvoiceGeneratorView, target: View) {
            val container: ScrollView = view.binding.invoiceScrollContainer
            container.scrollNestedToTop(target)
        }

        fun logNameSuggestionComplete() {
            Logger.logDebug(LOG_TAG, "Complete in customer suggestion ")
        }

        fun shouldShowSuggestions(view: InvoiceGeneratorView, customers: List<Customer>): Boolean {
            // Suggestions appear only when there is at least one match and
            // isSingleFieldBackVisible is true. An empty result never opens the popup.
            return customers.isNotEmpty() && view.isSingleFieldBackVisible()
        }

        fun showCustomerSuggestions(view: InvoiceGeneratorView, customers: List<Customer>) {
            view.updateCustomerSuggestions(customers)
        }

        fun onResetClicked(view: InvoiceGeneratorView, clicked: View) {
            view.resetFields()
        }

        fun addressEventText(event: com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent): String {
            return event.editable().toString()
        }

        fun logAddressDetachNext(item: Any?) {
            Logger.logDebug(LOG_TAG, "Next in detaches")
        }

        fun showGenerateLoading(view: InvoiceGeneratorView, clicked: Boolean) {
            view.binding.generateInvoiceButton.showLoading()
        }

        fun logAddressDetachComplete() {
            Logger.logDebug(LOG_TAG, "Complete in detaches")
        }

        fun onBackClicked(view: InvoiceGeneratorView, clicked: View) {
            // Does nothing when no back listener is set.
            view.backListener?.invoke()
        }

        fun updateShippingProviderText(view: InvoiceGeneratorView, services: List<String>) {
            view.binding.shippingProviderTextInput.setText(view.prismTouchPresenter.shippingProviderName())
        }

        fun validateInvoiceForm(view: InvoiceGeneratorView, clicked: Boolean): Boolean {
            return view.validateForm()
        }

        fun onAddressTextChanged(view: InvoiceGeneratorView, text: String) {
            // Starts from an empty address and fills in only the typed text
            view.prismTouchPresenter.updateAddress(Address.empty.copy(address = text))
            Logger.logDebug(LOG_TAG, "Success in address text changes")
        }

        fun onClearItemsClicked(view: InvoiceGeneratorView, clicked: View) {
            // Passes null rather than an empty list, so listeners must accept null.
            view.onItemsChanged?.invoke(null)
        }

        fun containsSelectedProvider(view: InvoiceGeneratorView, providers: List<String>): Boolean {
            // Checks whether the presenter's current provider is still in the loaded list.
            return providers.contains(view.prismTouchPresenter.selectedProvider())
        }

        /**
         * The spinner is shown on every generate click before validation. An invalid form hides it
         * again here. A valid one keeps it until onInvoiceResponse or onInvoiceError hides it.
         */
        fun hideLoadingIfInvalid(view: InvoiceGeneratorView, valid: Boolean) {
            if (!valid) {
                view.binding.generateInvoiceButton.hideLoading()
            }
        }

        fun logAddressError(error: Throwable) {
            Logger.logError(LOG_TAG, "Failed in address text changes ", error)
        }

        fun onPaymentSettingsClicked(view: InvoiceGeneratorView, clicked: View) {
            view.openPaymentMethodSettings()
        }

        fun applyStoredTextOnServices(view: InvoiceGeneratorView, services: List<String>) {
            view.applyStoredText()
        }

        /**
         * Identity predicate, so a filter passes only true values.
         */
        fun isTrue(it: Boolean): Boolean {
            return it
        }

        fun logAddressComplete() {
            Logger.logDebug(LOG_TAG, "Complete in address text changes ")
        }

        fun logShippingCostDetachNext(item: Any?) {
            Logger.logDebug(LOG_TAG, "Next in detaches")
        }

        fun logShippingProviderDetachComplete() {
            Logger.logDebug(LOG_TAG, "Complete in detaches")
        }

        /**
         * doOnError only logs. The error still reaches the downstream subscriber.
         */
        fun loadSelectedProviderServices(view: InvoiceGeneratorView, providers: List<String>) =
            view.prismTouchPresenter.loadShippingServices(view.prismTouchPresenter.selectedProvider())
                .doOnError { logShippingServiceError(it) }

        fun buildInvoiceRequest(view: InvoiceGeneratorView, valid: Boolean): InvoiceGeneratorRequest {
            return view.invoiceGeneratorRequest
        }

        fun logShippingCostDetachComplete() {
            Logger.logDebug(LOG_TAG, "Complete in detaches")
        }

        fun selectFirstProviderService(view: InvoiceGeneratorView, services: List<String>) {
            // Requires a non-empty list; an empty one throws IndexOutOfBoundsException.
            view.setShippingService(services[0])
        }

        fun logShippingServiceError(error: Throwable) {
            Logger.logError(LOG_TAG, "Error get shipping service", error)
        }

        fun generateInvoice(view: InvoiceGeneratorView, invoiceRequest: InvoiceGeneratorRequest) =
            view.prismTouchPresenter.generateInvoice(invoiceRequest)

        fun onShippingCostChanged(view: InvoiceGeneratorView, event: com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent) {
            Logger.logDebug(LOG_TAG, "Next in text change of shipping cost field")
            view.prismTouchPresenter.setShippingCost(event.editable().toString())
        }

        fun selectFirstAvailableService(view: InvoiceGeneratorView, services: List<String>) {
            // Same precondition as selectFirstProviderService: services must hold at least one
            // entry.
            view.setShippingService(services[0])
        }

        fun logGenerateDetachNext(item: Any?) {
            Logger.logDebug(LOG_TAG, "Next in detaches")
        }

        fun onPaymentMethodClicked(view: InvoiceGeneratorView, clicked: View) {
            view.selectPaymentMethod(clicked.id)
        }

        fun logShippingCostError(error: Throwable) {
            Logger.logError(LOG_TAG, "Error in text change of shipping cost field", error)
        }

        fun onImportContactClicked(importContactListener: () -> Unit, clicked: View) {
            importContactListener()
        }

        fun containsSelectedService(view: InvoiceGeneratorView, services: List<String>): Boolean {
            // Checks whether the presenter's current service is still in the loaded list.
            return services.contains(view.prismTouchPresenter.selectedService())
        }

        fun logGenerateDetachComplete() {
            Logger.logDebug(LOG_TAG, "Complete in detaches")
        }

        fun applyPaymentButtonLayout(view: InvoiceGeneratorView, paymentMethodRadioButton: PaymentMethodRadioButton) {
            view.applyButtonLayout(paymentMethodRadioButton)
        }

        fun logShippingCostComplete() {
            Logger.logDebug(LOG_TAG, "Complete in text change of shipping cost field")
        }

        fun logShippingServiceDetachNext(item: Any?) {
            Logger.logDebug(LOG_TAG, "Next in detaches")
        }

        fun onInvoiceResponse(view: InvoiceGeneratorView, wrapper: ServerResponseWrapper<Transaction>) {
            Logger.logDebug(LOG_TAG, "Next in generateInvoiceObservable")
            // Hides the spinner and clears the form before notifying the caller, so the listener
            // sees a reset view.
            view.binding.generateInvoiceButton.hideLoading()
            view.clearInvoiceForm()
            // Expects the response to carry data. A null payload throws here after the form has
            // already been cleared.
            view.onInvoiceGenerated?.invoke(wrapper.data!!)
        }

        fun logDropshipperDetachNext(item: Any?) {
            Logger.logDebug(LOG_TAG, "Next in detaches")
        }

        fun logShippingServiceDetachComplete() {
            Logger.logDebug(LOG_TAG, "Complete in detaches")
        }

        fun onInvoiceError(view: InvoiceGeneratorView, error: Throwable) {
            Logger.logError(LOG_TAG, "Error in generateInvoiceObservable", error)
            view.binding.generateInvoiceButton.hideLoading()
            // Loading is hidden before the error is reported, so the button is usable again when
            // the listener runs.
            view.errorListener?.invoke(error, view.invoiceGeneratorRequest)
        }

        fun logDropshipperDetachComplete() {
            Logger.logDebug(LOG_TAG, "Complete in detaches")
        }

        fun restoreSelectedService(view: InvoiceGeneratorView, services: List<String>) {
            view.setShippingService(view.prismTouchPresenter.selectedService())
        }

        fun logGenerateComplete() {
            Logger.logDebug(LOG_TAG, "Complete in generateInvoiceObservable")
        }

        fun onDropshipperToggled(view: InvoiceGeneratorView, checked: Boolean) {
            view.updateDropshipperVisibility()
        }

        fun logShippingAttributeError(error: Throwable) {
            Logger.logError(LOG_TAG, "Error in update shipping attribute", error)
        }
    }


    lateinit var binding: FormBinding6
    private var channelSelected = false
    private var customerSelected = false
    private var contactLocked = false
    lateinit var providerDropdown: ScrollContentBinding
    lateinit var keyboardBinding: ScrollContentBinding
    private var activeField: EditText? = null

    /**
     * Created on first use, not at construction.
     */
    private val prismTouchPresenter by lazy {
        PrismTouchPresenter(context)
    }

    var onInvoiceGenerated: ((Transaction) -> Unit)? = null
    var errorListener: ((Throwable, InvoiceGeneratorRequest) -> Unit)? = null
    var backListener: (() -> Unit)? = null
    var onItemsChanged: ((List<InvoiceItemViewModel>?) -> Unit)? = null
    var dismissAutofillConfirmationListener: (() -> Unit)? = null
    var onAmountFormulaToggled: ((Boolean) -> Unit)? = null
    var fullFieldListener: (() -> Unit)? = null
    var hideKeyboardListener: (() -> Unit)? = null
    var focusCallback: ((View, Boolean) -> Unit)? = null
    private val popupChannelSelection by lazy {
        BasicDropDown(context).apply {
            backgroundDrawable = context.getDrawable(R.drawable.bordered_normal_background_rectangle)
            setBackgroundResource(R.drawable.bordered_normal_background_rectangle)
            anchorView = binding.titleTextInput
            // Empty text still runs the full selection below after the autofill prompt. It still
            // marks a channel as selected and still clears the customer fields.
            setOnItemSelected { text, selected, view ->
                if (text.isEmpty()) {
                    showAutofillConfirmationPopup()
                }
                binding.channelEditText.setText(text)
                // Places the cursor after the inserted text.
                binding.channelEditText.setSelection(binding.channelEditText.length())
                channelSelected = true
                binding.channelEditText.setHintTextColor(ContextCompat.getColor(context, R.color.neutral_70))
                binding.channelEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_channel, 0, 0, 0)
                binding.spinnerSelect9.visibility = View.VISIBLE
                binding.stackedPayments.visibility = View.VISIBLE
                binding.payText.visibility = View.VISIBLE
                // Both payment buttons start disabled each time a channel is picked, even if one
                // was set before.
                disablePaymentButton(binding.transfer)
                disablePaymentButton(binding.pos)
                // Picking a channel wipes any customer name, address and identifier already
                // entered.
                binding.customerName.setText("")
                binding.address.getText()?.clear()
                binding.identifier.getText()?.clear()
            }
        }
    }
    /**
     * Casts the focused view to EditText, so attach this listener only to EditText fields.
     */
    private val focusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        if (hasFocus) {
            activeField = view as EditText
            // Apply hint style
            view.post {
                (view as EditText).hint = getFocusedHint(view.id)
                setHintTextColor(
                    view as TextView,
                    ImageHelper.getThemeAttrData(context, 2130969800)
                )
            }

            // Scrolls to the field before the focus handling runs.
            scrollToField(view)
            handleFieldFocus(view)
        } else {
            // activeField is null whenever no tracked field has focus.
            activeField = null
            // Clear hint style
            view.post { (view as EditText).hint = "" }
        }
        // Runs on both gaining and losing focus, after the internal handling above.
        focusCallback?.invoke(view, hasFocus)
    }

    /**
     * Anchored to binding.address, so it may only be created after inflation.
     */
    private val keyPopSuggestions by lazy {
        CustomerSuggestionEditText(
            context,
            binding.address
        )
    }

    /**
     * Reads through keyPopSuggestions on every access, which creates it on first use and casts
     * each time. Any other adapter type throws ClassCastException.
     */
    private val customerSuggestionAdapter: CustomerSuggestionAdapter
        get() = keyPopSuggestions.getSuggestionAdapter() as CustomerSuggestionAdapter

    private val viewProvider: ScrollView by lazy { BasicDropDown(context) }
    /**
     * The initializer reads viewProvider during construction, so the lazy dropdown is created here
     * rather than on first use. The same holds for servicePopup below.
     */
    private val providerPopup = PopupWindow(viewProvider, WRAP_CONTENT, WRAP_CONTENT)
    private val viewService: ScrollView by lazy { BasicDropDown(context) }
    private val servicePopup = PopupWindow(viewService, WRAP_CONTENT, WRAP_CONTENT)

    /**
     * Kotlin runs the property initializers above before this block. The lazy members that read
     * binding must not be touched before inflateBinding returns, or the lateinit access throws.
     */
    init {
        inflateBinding()
    }
}
