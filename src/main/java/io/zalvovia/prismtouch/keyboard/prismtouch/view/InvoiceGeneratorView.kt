/*
 * Builds an invoice form inside a RelativeLayout, fills it from clipboard text or picked customer
 * suggestions, validates it and sends it through PrismTouchPresenter, then reports the outcome to
 * callbacks set by the host. The layout is inflated into binding in init, and onFinishInflate then
 * wires focus, touch and click listeners and RxJava text streams, each ended by the first
 * RxView.detaches event. State is shared in a few places: activeField tracks the focused input,
 * the once-flags customerSelected and contactLocked suppress a single text change after a
 * suggestion is picked, and view tags carry the chosen channel, shipping provider, service and
 * payment method.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.InputType
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.forEach
import app.keyboard.util.KeyboardUtils
import app.notification.ui.CustomerSuggestionAdapter
import app.notification.ui.SuggestionsPopupWindow
import app.ui.binding.FormBinding6
import app.ui.binding.ScrollContentBinding
import app.util.ImageHelper
import app.util.Logger
import app.util.ResourceUtils
import app.util.SpanTextHelper
import app.util.isAllowedChars
import app.util.isLengthBelow80
import app.util.isPhoneNumber
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import app.ui.getTextOrEmpty
import app.ui.getText
import app.extensions.setBackgroundTint
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.base.view.LightTextInputEditText
import io.zalvovia.prismtouch.base.view.LightTextView
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.isVisible
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.dashboard.model.Dropshipper
import io.zalvovia.prismtouch.dashboard.model.Shipping
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.model.TransactionItem
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.dashboard.model.Customer
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceGeneratorRequest
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.zalvovia.prismtouch.settings.composer.SettingsActivity
import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationActivity
import io.zalvovia.prismtouch.settings.shipping.model.Address
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivityExtra
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.Pair
import pub.devrel.easypermissions.EasyPermissions
import app.ui.scrollToTop
import common.ColorUtils
import io.zalvovia.prismtouch.base.view.showKeyboard

/**
 * Members may touch binding only after inflateBinding has set it in init; the presenter is not
 * built until first use, from the application's Hilt singleton component.
 */
class InvoiceGeneratorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Static adapters that the Rx chains and listeners below call with the view passed in; most
     * forward a single call or log one of the shared messages used by the detach hooks.
     */
    companion object {
        private val LOG_TAG = InvoiceGeneratorView::class.java.simpleName

        /**
         * Runs the contact-type customer search; setUpProductSearch uses it on lightTextInput4,
         * and results reach the suggestion popup through searchCustomers.
         */
        fun searchContactSuggestions(view: InvoiceGeneratorView, query: String) =
            view.searchCustomers(query, "contact")

        fun logParseOrderDetachComplete() {
            Logger.logDebug(LOG_TAG, "Complete in detaches")
        }

        fun logContactDetachNext(item: Any?) {
            Logger.logDebug(LOG_TAG, "Next in detaches")
        }

        /**
         * Final step of the clipboard autofill chain: only a pair confirmed at both prompts gets
         * here, and its Boolean is not read.
         */
        fun handleParsedOrder(view: InvoiceGeneratorView, pair: Pair<Transaction, *>) {
            view.onTransactionLoaded(pair.first)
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

        /**
         * Click handler for one row of the provider list. The empty string is the row that
         * loadShippingProviderList prepends for choosing no provider, so it resets the shipping
         * fields; any other code shows that provider's logo. loadShippingProviderList then runs
         * again, and because the list is still showing when its query emits, that toggle closes
         * it.
         */
        fun onProviderClicked(provider: String, view: InvoiceGeneratorView, clicked: View) {
            if (provider.isEmpty()) {
                view.resetShippingFields()
            } else {
                view.showShippingProvider(provider)
            }
            view.loadShippingProviderList()
            view.providerPopup.dismiss()
        }

        fun logContactSuggestionComplete() {
            Logger.logDebug(LOG_TAG, "Complete in customer suggestion ")
        }

        /**
         * Service rows built by buildShippingServicePopup land here; setShippingService writes the
         * name and tag before servicePopup is dismissed.
         */
        fun onServiceClicked(view: InvoiceGeneratorView, service: String, clicked: View) {
            view.setShippingService(service)
            view.servicePopup.dismiss()
        }

        /**
         * Each text change in the observed field closes the suggestion popup at once, before the
         * debounce, so suggestions for older text do not stay open while typing.
         */
        fun dismissSuggestions(view: InvoiceGeneratorView, event: com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent) {
            view.keyPopSuggestions.dismiss()
        }

        /**
         * Returns false exactly once after onCustomerSuggestionSelected, because
         * consumePendingReset clears contactLocked as it reads it; that drops the text change made
         * by populateCustomer, so filling in the name does not start a new search.
         */
        fun isNameChangeAllowed(view: InvoiceGeneratorView, event: com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent): Boolean {
            return !view.consumePendingReset()
        }

        fun nameEventText(event: com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent): String {
            return event.editable().toString()
        }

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

        /**
         * scrollToTop on invoiceScrollContainer brings target to the top of that scroll view.
         */
        fun scrollToTarget(view: InvoiceGeneratorView, target: View) {
            val container: ScrollView = view.binding.invoiceScrollContainer
            container.scrollToTop(target)
        }

        fun logNameSuggestionComplete() {
            Logger.logDebug(LOG_TAG, "Complete in customer suggestion ")
        }

        /**
         * Suggestions pass only for a non-empty result and only while singleFieldBackButton is
         * visible, which is the mode set by showFieldGroup where one field group stands alone.
         */
        fun shouldShowSuggestions(view: InvoiceGeneratorView, customers: List<Customer>): Boolean {
            return customers.isNotEmpty() && view.isSingleFieldBackVisible()
        }

        fun showCustomerSuggestions(view: InvoiceGeneratorView, customers: List<Customer>) {
            view.setCustomers(customers)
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

        /**
         * Runs before validation so the button shows its loading state at once;
         * hideLoadingIfInvalid restores it when validation fails, and onInvoiceResponse or
         * onInvoiceError restore it after the request.
         */
        fun showGenerateLoading(view: InvoiceGeneratorView, clicked: Boolean) {
            view.binding.generateInvoiceButton.showLoading()
        }

        fun logAddressDetachComplete() {
            Logger.logDebug(LOG_TAG, "Complete in detaches")
        }

        fun onBackClicked(view: InvoiceGeneratorView, clicked: View) {
            view.backListener?.invoke()
        }

        /**
         * Fills the provider input with the stored shippingCode; the list has already passed
         * containsSelectedProvider.
         */
        fun updateShippingProviderText(view: InvoiceGeneratorView, services: List<String>) {
            view.binding.shippingProviderTextInput.setText(view.prismTouchPresenter.shippingCode)
        }

        /**
         * Delegates to validateForm, which also sets error texts and scrolls to the first failing
         * field.
         */
        fun validateInvoiceForm(view: InvoiceGeneratorView, clicked: Boolean): Boolean {
            return view.validateForm()
        }

        fun onAddressTextChanged(view: InvoiceGeneratorView, text: String) {
            // Starts from an empty address and fills in only the typed text
            view.prismTouchPresenter.updateAddress(Address.empty.copy(address = text))
            Logger.logDebug(LOG_TAG, "Success in address text changes")
        }

        fun onClearItemsClicked(view: InvoiceGeneratorView, clicked: View) {
            view.onItemsChanged?.invoke(null)
        }

        /**
         * Gate in observeCustomerSuggestions: when the stored shippingCode is not among the
         * enabled codes, including when it is empty, the chain stops and no service is loaded.
         */
        fun containsSelectedProvider(view: InvoiceGeneratorView, providers: List<String>): Boolean {
            return providers.contains(view.prismTouchPresenter.shippingCode)
        }

        fun hideLoadingIfInvalid(view: InvoiceGeneratorView, valid: Boolean) {
            if (!valid) {
                view.binding.generateInvoiceButton.showContent()
            }
        }

        fun logAddressError(error: Throwable) {
            Logger.logError(LOG_TAG, "Failed in address text changes ", error)
        }

        fun onPaymentSettingsClicked(view: InvoiceGeneratorView, clicked: View) {
            view.openPaymentMethodSettings()
        }

        /**
         * Reapplies the stored provider before the enabled-code check, so showShippingProvider
         * runs even when that code is filtered out next.
         */
        fun applyStoredTextOnServices(view: InvoiceGeneratorView, services: List<String>) {
            view.applyStoredText()
        }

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
         * Loads the service names of the stored provider code; an error is logged here and then
         * still ends the chain in logShippingAttributeError.
         */
        fun loadSelectedProviderServices(view: InvoiceGeneratorView, providers: List<String>) =
            view.prismTouchPresenter.getShippingProviderOptions(view.prismTouchPresenter.shippingCode)
                .doOnError { logShippingServiceError(it) }

        /**
         * The Boolean is true here, because the filter just before this step in submitInvoice
         * drops invalid forms.
         */
        fun buildInvoiceRequest(view: InvoiceGeneratorView, valid: Boolean): InvoiceGeneratorRequest {
            return view.getInvoiceGeneratorRequest()
        }

        fun logShippingCostDetachComplete() {
            Logger.logDebug(LOG_TAG, "Complete in detaches")
        }

        fun selectFirstProviderService(view: InvoiceGeneratorView, services: List<String>) {
            // An empty list selects nothing.
            services.firstOrNull()?.let { view.setShippingService(it) }
        }

        fun logShippingServiceError(error: Throwable) {
            Logger.logError(LOG_TAG, "Error get shipping service", error)
        }

        /**
         * Returns the presenter's Observable for the request; submitInvoice subscribes to it on
         * Schedulers.io and keeps only its first item.
         */
        fun generateInvoice(view: InvoiceGeneratorView, invoiceRequest: InvoiceGeneratorRequest) =
            view.prismTouchPresenter.generateInvoice(invoiceRequest)

        /**
         * Mirrors the shipping cost text into the presenter on every change; populateForm later
         * writes prismTouchPresenter.shippingCost back into shippingCostField.
         */
        fun onShippingCostChanged(view: InvoiceGeneratorView, event: com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent) {
            Logger.logDebug(LOG_TAG, "Next in text change of shipping cost field")
            view.prismTouchPresenter.shippingCost = event.editable().toString()
        }

        /**
         * Takes the first service name. An empty list makes services[0] throw, and RxJava's lambda
         * subscriber in setDefaultShippingService passes that throw to
         * logDefaultShippingServiceError.
         */
        fun selectFirstAvailableService(view: InvoiceGeneratorView, services: List<String>) {
            view.setShippingService(services[0])
        }

        fun logGenerateDetachNext(item: Any?) {
            Logger.logDebug(LOG_TAG, "Next in detaches")
        }

        /**
         * Passes the tapped button's view id, so selectPaymentMethod(Int) matches children by the
         * ids that showPaymentMethods assigned with ViewUtils.newViewId.
         */
        fun onPaymentMethodClicked(view: InvoiceGeneratorView, clicked: View) {
            view.selectPaymentMethod(clicked.id)
        }

        fun logShippingCostError(error: Throwable) {
            Logger.logError(LOG_TAG, "Error in text change of shipping cost field", error)
        }

        fun onImportContactClicked(importContactListener: () -> Unit, clicked: View) {
            importContactListener()
        }

        /**
         * Lets restoreSelectedService run only when the stored shippingServiceName is among the
         * loaded names; otherwise the first service chosen by selectFirstProviderService stays.
         */
        fun containsSelectedService(view: InvoiceGeneratorView, services: List<String>): Boolean {
            return services.contains(view.prismTouchPresenter.shippingServiceName)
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

        /**
         * wrapper.data must be non-null. The form is cleared before onInvoiceGenerated receives
         * the created transaction, so the callback finds an empty form.
         */
        fun onInvoiceResponse(view: InvoiceGeneratorView, wrapper: ServerResponseWrapper<Transaction>) {
            Logger.logDebug(LOG_TAG, "Next in generateInvoiceObservable")
            view.binding.generateInvoiceButton.showContent()
            view.clearInvoiceForm()
            view.onInvoiceGenerated?.invoke(wrapper.data!!)
        }

        fun logDropshipperDetachNext(item: Any?) {
            Logger.logDebug(LOG_TAG, "Next in detaches")
        }

        fun logShippingServiceDetachComplete() {
            Logger.logDebug(LOG_TAG, "Complete in detaches")
        }

        /**
         * The request handed to errorListener is rebuilt from the fields, which this path leaves
         * filled, so it carries the values of the failed attempt.
         */
        fun onInvoiceError(view: InvoiceGeneratorView, error: Throwable) {
            Logger.logError(LOG_TAG, "Error in generateInvoiceObservable", error)
            view.binding.generateInvoiceButton.showContent()
            view.errorListener?.invoke(error, view.getInvoiceGeneratorRequest())
        }

        fun logDropshipperDetachComplete() {
            Logger.logDebug(LOG_TAG, "Complete in detaches")
        }

        /**
         * Replaces the first service picked earlier in the same chain with the stored one, which
         * containsSelectedService has just found in the list.
         */
        fun restoreSelectedService(view: InvoiceGeneratorView, services: List<String>) {
            view.setShippingService(view.prismTouchPresenter.shippingServiceName)
        }

        fun logGenerateComplete() {
            Logger.logDebug(LOG_TAG, "Complete in generateInvoiceObservable")
        }

        /**
         * updateDropshipperVisibility reads the toggle from the view itself rather than from
         * checked.
         */
        fun onDropshipperToggled(view: InvoiceGeneratorView, checked: Boolean) {
            view.updateDropshipperVisibility()
        }

        fun logShippingAttributeError(error: Throwable) {
            Logger.logError(LOG_TAG, "Error in update shipping attribute", error)
        }
    private val TAG: String = InvoiceGeneratorView::class.java.simpleName
        /**
         * Tag value for no chosen channel; clearInvoiceForm puts it on channelIcon, where
         * selectedChannel reads it back.
         */
        private const val TAG_NONE = "none"
        /**
         * Longest bank account name shown before getShortBankAccountName cuts it and appends three
         * dots.
         */
        private const val MAX_PAYMENT_DISPLAY_LENGTH = 15
        @JvmStatic
        fun ignoreEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            return false
        }
    }

    /**
     * Set once by inflateBinding during init; every member reaches its views through it.
     */
    lateinit var binding: FormBinding6
    /**
     * True once a channel has been chosen; setChannelIcon and onChannelSelected set it,
     * clearInvoiceForm resets it, and loadChannelIcon passes it back into setChannelIcon.
     */
    private var channelSelected = false
    /**
     * Once-flag set by onCustomerSuggestionSelected; consumePendingFlag returns it and clears it
     * in one step.
     */
    private var customerSelected = false
    /**
     * Once-flag read through consumePendingReset by isNameChangeAllowed; while true, the next
     * observed text change is dropped instead of searched.
     */
    private var contactLocked = false
    lateinit var providerDropdown: ScrollContentBinding
    lateinit var keyboardBinding: ScrollContentBinding
    /**
     * The EditText holding focus among those given focusChangeListener, or null while none of them
     * does; insertCharacter, clearFocusedField and activeFieldInputType act on it.
     */
    var activeField: EditText? = null
        private set

    /**
     * Created on first access by createPresenter through the Hilt entry point, using the
     * application context.
     */
    val prismTouchPresenter: PrismTouchPresenter by lazy { createPresenter() }
    var onInvoiceGenerated: ((Transaction) -> Unit)? = null
    @JvmField var errorListener: ((Throwable, InvoiceGeneratorRequest) -> Unit)? = null
    @JvmField var backListener: (() -> Unit)? = null
    var onItemsChanged: ((List<InvoiceItemViewModel>?) -> Unit)? = null
    @JvmField var dismissAutofillConfirmationListener: (() -> Unit)? = null
    var onAmountFormulaToggled: ((Boolean) -> Unit)? = null
    @JvmField var fullFieldListener: (() -> Unit)? = null
    @JvmField var hideKeyboardListener: (() -> Unit)? = null
    /**
     * Called on each focus change of the listened fields, after activeField, hint and scrolling
     * have been updated.
     */
    var focusCallback: ((View, Boolean) -> Unit)? = null
    /**
     * The channel icon panel; each tap sets the channel icon and then calls onChannelSelected.
     */
    private val popupChannelSelection by lazy(PopupChannelSelectionProvider(this))
    /**
     * Shared by the eight fields in setFocusListeners. On focus it records the field, posts the
     * focused hint and hint color to run later on the UI thread, scrolls, and may switch to that
     * field's group; on blur it clears activeField and posts an empty hint.
     */
    private val focusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        if (hasFocus) {
            activeField = view as EditText
            // Apply hint style
            view.post {
                (view as EditText).hint = getFocusedHint(view.id)
                (view as TextView).setHintTextColor(
                    ImageHelper.getThemeAttrData(context, 2130969800)
                )
            }

            // Scroll first, then handleFieldFocus, which acts only in single-field mode and shows
            // the group holding this field.
            scrollToField(view)
            handleFieldFocus(view)
        } else {
            activeField = null
            // Clear hint style
            view.post { (view as EditText).hint = "" }
        }
        focusCallback?.invoke(view, hasFocus)
    }

    /**
     * Anchored to binding.suggestionAnchor, so it may only be created after inflation.
     */
    private val keyPopSuggestions by lazy(SuggestionsPopupProvider(this))

    /**
     * Reads the adapter from the suggestion popup, so this access also creates keyPopSuggestions.
     */
    private val customerSuggestionAdapter: CustomerSuggestionAdapter
        get() = keyPopSuggestions.getAdapter() as CustomerSuggestionAdapter

    /**
     * Built on first use by its provider class; the PopupWindow on the next line wraps it when the
     * view is constructed.
     */
    private val viewProvider: ScrollView by lazy(ShippingProviderViewProvider(this))
    private val providerPopup = PopupWindow(viewProvider, WRAP_CONTENT, WRAP_CONTENT)
    private val viewService: ScrollView by lazy(ShippingServiceViewProvider(this))
    private val servicePopup = PopupWindow(viewService, WRAP_CONTENT, WRAP_CONTENT)

    /**
     * Inflation happens here, so binding is ready before onFinishInflate runs its setup.
     */
    init {
        inflateBinding()
    }
  var invoiceCopyListener: (() -> Unit)? = null

  /**
   * Queries the enabled provider codes, prepends an empty code for the no-provider row and toggles
   * the list: closed, it opens over the selection view; open, it closes. Each
   * createShippingProviderPopup call rebuilds the rows and returns the same shippingProviderPopup,
   * so the check and the show act on one window.
   */
  private fun loadShippingProviderList() {
    prismTouchPresenter.getEnabledProviderCodes()
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .map {
          val tempProviderList: MutableList<String> = mutableListOf()
          // The empty string becomes the no-provider text row; onProviderClicked maps a tap on it
          // to resetShippingFields.
          tempProviderList.add("")
          tempProviderList.addAll(it)
          tempProviderList.toList()
        }
        .takeUntil(
            com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                .doOnNext { Logger.logDebug(TAG, "Next in detaches") }
                .doOnComplete { Logger.logDebug(TAG, "Complete in detaches") }
        )
        .subscribe {
          if (!createShippingProviderPopup(it).isShowing) {
            // A negative y offset equal to the anchor height puts the list's top at the anchor's
            // top instead of below it.
            val yOffset = binding.shippingProviderSelection.height
            createShippingProviderPopup(it).showAsDropDown(binding.shippingProviderSelection, 0, -yOffset)
          } else {
            createShippingProviderPopup(it).dismiss()
          }
        }
  }

  /**
   * Dropshipper data counts only while the checkbox is checked; otherwise Dropshipper.empty is
   * sent, whatever the fields hold.
   */
  private fun getDropshipperData(): Dropshipper {
    return if (binding.appCompatCheckBox.isChecked) {
      Dropshipper(
          getText(binding.dropshipperNameField),
          getText(binding.dropshipperPhoneField)
      )
    } else {
      Dropshipper.empty
    }
  }

  /**
   * Reads everything at call time: text fields, the checkbox, view tags for shipping and channel,
   * the checked radio button and the presenter's items.
   */
  private fun getInvoiceGeneratorRequest(): InvoiceGeneratorRequest {
    return InvoiceGeneratorRequest(

        grandTotal = getTotalPrice(),
        notes = getText(binding.noteField),
        shippingAddress = getText(binding.addressField),
        name = getText(binding.nameField),
        contact = getText(binding.contactField),
        dropshipper = getDropshipperData(),
        shippingCost = binding.currencyTextInput2.getValue(),
        shipping = getShippingAttribute(),
        paymentType = getSelectedPaymentMethod(),
        channel = selectedChannel,
        items = prismTouchPresenter.getInvoiceItemRequests().toMutableList()

    )
  }

  /**
   * With no checked button, checkedRadioButtonId is -1, findViewById returns null for that id, and
   * the presenter receives a null PaymentMethod.
   */
  private fun getSelectedPaymentMethod(): String {

      return prismTouchPresenter.getPaymentMethodName(
                binding.paymentMethodsRadioGroup
                    .findViewById<RadioButton>(binding.paymentMethodsRadioGroup.checkedRadioButtonId)
                    ?.tag as PaymentMethod?)

  }

  private fun getSelectedShippingProvider(): String {
    return StringUtils.getViewTag(binding.shippingProviderSelection)
  }

  private fun getSelectedShippingService(): String {
    return StringUtils.getViewTag(binding.shippingServiceSelection)
  }

  private fun getShippingAttribute(): Shipping {
    return Shipping(
        shippingProvider = getSelectedShippingProvider(),
        shippingService = getSelectedShippingService(),
        trackingNumber = "",
        attribute = null
    )
  }

  /**
   * With invoice items present the total is their discounted sum; without items the typed value in
   * currencyTextInput is sent. Example: two items and a typed 5000 still send the items'
   * discounted total.
   */
  private fun getTotalPrice(): String {
    return if (prismTouchPresenter.invoiceItems.isNotEmpty()) {
      TransactionUtils.getDiscountedInvoiceTotal(prismTouchPresenter.invoiceItems)
        .toString()
    } else {
      binding.currencyTextInput.getValue()
    }
  }

  /**
   * Writes the order summary built by the presenter, then replaces it with a styled copy in which
   * the order autofill labels are bold; the other two style lists are empty.
   */
  private fun setAutofillProductTextProperty(transaction: Transaction) {
    val content = prismTouchPresenter.buildOrderSummary (

        context = context,
        transaction = transaction
    )
    val tokens = prismTouchPresenter.getOrderAutoFillLabels(context)

    binding.lightTextView7.setText(content)
    binding.lightTextView7.text = SpanTextHelper.applyStyledParts(

        context = binding.lightTextView7.getContext(),
        fullText = content,
        boldList = tokens,
        greyishList = ArrayList(),
        boldBrownishGreyList = ArrayList()

    )
  }

  /**
   * Plain transaction variant: field labels go to the bold list, the notes list to the greyish
   * list and the payment method labels to the bold brownish grey list.
   */
  private fun setAutofillTextProperty(transaction: Transaction) {
    val content = prismTouchPresenter.buildTransactionSummary (
        context = context,
        transaction = transaction
    )
    val tokens = prismTouchPresenter.getInvoiceFieldLabels(context)
    val indicesOfNotesToBold = prismTouchPresenter.getNotesList(transaction)
    val partsToBlue = prismTouchPresenter.getPaymentMethodLabels(context)

    binding.lightTextView7.setText(content)
    binding.lightTextView7.text = SpanTextHelper.applyStyledParts(

        context = binding.lightTextView7.getContext(),
        fullText = content,
        boldList = tokens,
        greyishList = indicesOfNotesToBold,
        boldBrownishGreyList = partsToBlue
    )
  }

  private fun logDropshipperSwitchError(error: Throwable) {
    Logger.logError(TAG, "Error in dropshipper switch change", error)
  }

  private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
    // Only an Enter key event resets the fields. A null event leaves them untouched. Every action
    // except Next is reported as handled, so Next still moves focus to the linked field.
    if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
      resetFields()
    }
    return actionId != EditorInfo.IME_ACTION_NEXT
  }

  private fun logDropshipperSwitchComplete() {
    Logger.logDebug(TAG, "Complete in dropshipper change")
  }

  private fun logDetachesNext(event: Any) {
    Logger.logDebug(TAG, "Next in detaches")
  }

  private fun logDetachesComplete() {
    Logger.logDebug(TAG, "Complete in detaches")
  }

  /**
   * Shares its decision with showPaymentMethodEmpty: once that has relabelled the submit button, a
   * send click opens payment settings instead of submitting.
   */
  private fun onSendInvoiceClick(event: Any) {
    Logger.logDebug(TAG, "Next in send invoice click")
    if (isPaymentMethodEmptyAction()) {
      openPaymentMethodSettings()
    } else {
      submitInvoice()
    }
  }

  private fun onSendInvoiceClickError(error: Throwable) {
    Logger.logError(TAG, "Error in send invoice click", error)
  }

  /**
   * Toggles the service list for the provider tagged on shippingProviderSelection. The flatMap
   * runs on Schedulers.io because the second observeOn follows the first; an empty service list is
   * filtered out, so no list opens for a provider without services.
   */
  private fun loadShippingServiceList() {
    io.reactivex.Observable.just(StringUtils.getViewTag(binding.shippingProviderSelection))
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .observeOn(io.reactivex.schedulers.Schedulers.io())
        .flatMap { prismTouchPresenter.getShippingProviderOptions(it) }
        .filter { it.isNotEmpty() }
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .takeUntil(
            com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                .doOnNext { Logger.logDebug(TAG, "Next in detaches") }
                .doOnComplete { Logger.logDebug(TAG, "Complete in detaches") }
        )
        .subscribe {
          if (buildShippingServicePopup(it).isShowing) {
            buildShippingServicePopup(it).dismiss()
          } else {
            val yOffset = binding.shippingServiceSelection.height
            buildShippingServicePopup(it).showAsDropDown(binding.shippingServiceSelection, 0, -yOffset)
          }
        }
  }

  private fun onSendInvoiceClickComplete() {
    Logger.logDebug(TAG, "Complete in send invoice click")
  }

  private fun onBackClick(view: View) {
    backListener?.invoke()
  }

  private fun onRefreshPaymentMethodsClick(view: View) {
    refreshPaymentMethods()
  }

  /**
   * Opens the tutorial and refreshes payment methods right away, without waiting for the tutorial
   * to close.
   */
  private fun onTutorialClick(view: View) {
    openTutorial()
    refreshPaymentMethods()
  }

  private fun copyWithItems(transaction: Transaction, items: List<TransactionItem>): Transaction {
    return transaction.copy(items = items)
  }

  /**
   * Returns to the normal form when the parsed transaction matches what is already entered;
   * shouldRequestConfirmation then drops the same transaction.
   */
  private fun showErrorIfUnchanged(transaction: Transaction) {
    if (isFormUnchanged(transaction)) {
      showInvalidDataError()
    }
  }

  // Emits the transaction with true on confirm and false on cancel, then completes
  private fun subscribeAutofillConfirmation(
      transaction: Transaction,
      subscriber: io.reactivex.ObservableEmitter<Pair<Transaction, Boolean>>
  ) {
    showAutofillConfirmation(transaction)
    // Listeners are replaced on each call, so only the latest emitter receives clicks; a click
    // after onComplete is ignored by the emitter.
    binding.confirmAutofillButton.setOnClickListener {
      subscriber.onNext(Pair(transaction, true))
      subscriber.onComplete()
    }
    binding.cancelAutofillButton.setOnClickListener {
      subscriber.onNext(Pair(transaction, false))
      subscriber.onComplete()
    }
  }

  private fun isTransactionChanged(transaction: Transaction): Boolean {
    return !isFormUnchanged(transaction)
  }

  // Left-aligns the channel group when it is wider than its container, centers it otherwise
  private fun updateChannelGroupGravity() {
    // Runs from the post in setChannelGroupGravity so both widths are measured; before layout both
    // are zero, 0 < 0 is false, and the group is centered.
    val isContainerNarrower = binding.channelGroupContainer.width < binding.radioGroup.width
    val params = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    if (isContainerNarrower) {
      params.gravity = Gravity.START
    } else {
      params.gravity = Gravity.CENTER
    }
    binding.radioGroup.layoutParams = params
  }

  private fun logDefaultShippingServiceDetachesNext(event: Any) {
    Logger.logDebug(TAG, "Next in detaches")
  }

  private fun logDefaultShippingServiceError(error: Throwable) {
    Logger.logError(TAG, "Error in set default", error)
  }

  private fun toAutofillConfirmation(transaction: Transaction) =
    createTransactionObservable(transaction)

    lateinit var shippingProviderBinding: ScrollContentBinding
    private lateinit var channelSelectionBinding: ScrollContentBinding

    /**
     * List window returned by createShippingProviderPopup, which sets its content view on every
     * rebuild.
     */
    private val shippingProviderPopup = PopupWindow(context)

    // Shows the channel picker over the channel selector, or hides it when already open
    private fun onChannelSelectionClicked() {
        if (popupChannelSelection.isShowing) {
            popupChannelSelection.dismiss()
        } else {
            val height = binding.channelSelectionContainer.height
            // A negative y offset equal to the container height puts the panel's top at the
            // container's top.
            popupChannelSelection.showAsDropDown(binding.channelSelectionContainer, 0, -height)
        }
    }

    /**
     * Expands the form, then scrolls to the tapped view after a post unless the presenter disables
     * auto scroll.
     */
    private fun onExpandFormClicked(view: View) {
        expandForm()
        scrollToViewWhenReady(view)
    }

    /**
     * Handles the first prompt's answer: cancel keeps the current form and only hides the prompt;
     * confirm of a transaction without items fills the fields now; confirm of one with items waits
     * for the second prompt. Confirming also leaves simple format, and every answer is tracked.
     */
    private fun onAutofillConfirmed(pair: Pair<Transaction, Boolean>) {
        val transaction = pair.first
        val confirmed = pair.second
        if (!confirmed) {
            onTransactionDiscarded(transaction)
        } else if (!prismTouchPresenter.hasItems(transaction)) {
            onTransactionAccepted(transaction)
        }
        if (confirmed && prismTouchPresenter.isSimpleFormatEnabled()) {
            expandForm()
        }
        prismTouchPresenter.trackOrderFormatChange(context, confirmed, transaction)
    }

    /**
     * Only a confirmed transaction that has items goes on to the product prompt.
     */
    private fun shouldConfirmItems(pair: Pair<Transaction, Boolean>): Boolean =
        pair.second && prismTouchPresenter.hasItems(pair.first)

    // Emits the user's answer to the autofill confirmation and completes
    private fun showAutofillConfirmation(transaction: Transaction, subscriber: ObservableEmitter<Pair<Transaction, Boolean>>) {
        showAutofillProductConfirmation(transaction)
        // Binds the product prompt's buttons, made visible by showAutofillProductConfirmation just
        // before; the plain prompt's pair keeps its earlier listeners.
        binding.autofillConfirmButton.setOnClickListener {
            subscriber.onNext(Pair(transaction, true))
            subscriber.onComplete()
        }
        binding.autofillCancelButton.setOnClickListener {
            subscriber.onNext(Pair(transaction, false))
            subscriber.onComplete()
        }
    }

    private fun dismissKeyPopSuggestions() {
        keyPopSuggestions.dismiss()
    }

    /**
     * Returning false leaves the touch to the EditText, so focus and cursor still follow; only a
     * finger lift switches to the field's group.
     */
    private fun onFieldTouched(group: ViewGroup?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            showFieldGroup(group)
        }
        return false
    }

    private fun confirmItems(pair: Pair<Transaction, Boolean>): ObservableSource<Pair<Transaction, Boolean>> =
        createConfirmedTransactionObservable(pair.first)

    /**
     * Declining the items still fills the fields from the transaction; accepting passes on and
     * ends in onTransactionLoaded through handleParsedOrder.
     */
    private fun onItemsConfirmed(pair: Pair<Transaction, Boolean>) {
        val transaction = pair.first
        val confirmed = pair.second
        if (!confirmed) {
            onTransactionAccepted(transaction)
        }
        prismTouchPresenter.trackSimpleFormatToggle(confirmed)
    }

    /**
     * False once right after a customer suggestion was picked, clearing the flag; true otherwise.
     */
    private fun shouldHandleTextChange(): Boolean = !consumePendingFlag()

    private fun toText(event: TextViewAfterTextChangeEvent): String = event.editable().toString()

    private fun isConfirmed(pairTransactionConfirmed: Pair<Transaction, Boolean>): Boolean =
        pairTransactionConfirmed.second

    private fun hasContent(text: String): Boolean = !text.isBlank()

    private fun logDetachNext(value: Any) {
        Logger.log(TAG, "Next in detaches")
    }

    /**
     * Types into the focused form field through ViewUtils; nothing happens while no listened field
     * has focus.
     */
    fun insertCharacter(character: String) {
        activeField?.let { ViewUtils.insertCharacter(it, character) }
    }

    /**
     * Walks the direct children of fieldTextContainer: the promo card is refreshed by
     * setupMideZaBanner, and with simple format on only views passing isFormActionView stay
     * visible, while with it off all are shown.
     */
    fun updateFieldVisibility() {
        binding.fieldTextContainer.forEach { view ->
            if (view.id == R.id.mideZaCardView) {
                setupMideZaBanner()
            } else {
                if (prismTouchPresenter.isSimpleFormatEnabled()) {
                    if (isFormActionView(view)) view.makeVisible()
                    else view.makeGone()
                } else {
                    view.makeVisible()
                }
            }
        }
    }

    /**
     * Differs from onTransactionAccepted by also setting the order autofill flag and sending the
     * transaction's item view models to onItemsChanged.
     */
    fun onTransactionLoaded(transaction: Transaction) {
        showInvalidDataError()
        clearInvoiceForm()
        populateFields(transaction)
        dismissAutofillConfirmationListener?.invoke()
        prismTouchPresenter.saveShippingOrigin(context)
        prismTouchPresenter.enableOrderAutoFillFlag()
        onItemsChanged?.invoke(prismTouchPresenter.getInvoiceItemViewModels(transaction))
    }

    /**
     * Compares the focused field's id with two fixed ids; false when no field has focus, since
     * null never equals an Int.
     */
    fun isSpecialFieldActive(): Boolean =
        activeField?.id == 2131362633 || activeField?.id == 2131362635

    /**
     * Labels the submit button with the same string resource that isPaymentMethodEmptyAction
     * compares against and shows the settings link, so the next send click opens settings.
     */
    fun showPaymentMethodEmpty() {
        binding.invoiceGeneratorGoToSettings.makeVisible()
        binding.invoiceGeneratorGoToSettings.apply {
            text = SpanTextHelper.applyBoldColorToText(
                context,
                context.getString(2131953424),
                context.getString(2131953426),
                ColorUtils.getColor(context, 2131099703)
            )
        }
        binding.submitButton.setButtonText(context.getString(2131953425))
        binding.submitButton.setEnabledState(true)
    }

    fun onTransactionAccepted(transaction: Transaction) {
        showInvalidDataError()
        clearInvoiceForm()
        populateFields(transaction)
        dismissAutofillConfirmationListener?.invoke()
        prismTouchPresenter.saveShippingOrigin(context)
    }

    /**
     * Case-insensitive label match. If the text view is not found, the null text turns into the
     * string "null", which does not match unless the action text is that word.
     */
    fun isPaymentMethodEmptyAction(): Boolean {
        val buttonText = binding.submitButton.findViewById<TextView>(2131362251)?.text.toString()
            .lowercase(Locale.ROOT)
        val actionText = context.getString(2131953425).lowercase(Locale.ROOT)
        return buttonText == actionText
    }

    /**
     * Turns off simple format before updateFieldVisibility reads it, so every field view is shown.
     */
    fun expandForm() {
        prismTouchPresenter.getRequestManager().setSimpleFormatInvoice(false)
        updateFieldVisibility()
        prismTouchPresenter.trackInvoiceFormatUpdated()
    }

    /**
     * Cancel path: restores the form and hides the prompt but keeps the entered fields.
     */
    fun onTransactionDiscarded(transaction: Transaction) {
        showInvalidDataError()
        dismissAutofillConfirmationListener?.invoke()
        prismTouchPresenter.saveShippingOrigin(context)
    }

    /**
     * Compares four fields with the transaction. Dropshipper, payment and items are not compared,
     * so a transaction that differs only there counts as unchanged.
     */
    fun isFormUnchanged(transaction: Transaction) =
            binding.nameField.getTextOrEmpty() == transaction.customer?.name &&
                    binding.contactField.getTextOrEmpty() == transaction.customer?.contact &&
                    binding.addressField.getTextOrEmpty() == transaction.shippingAddress &&
                    binding.noteField.getTextOrEmpty() == transaction.notes

    /**
     * Clears and rebuilds every row per call: the empty code becomes a text row, any other code an
     * image row drawn by ShippingProviderFactory. Padding comes from integer resources converted
     * from dp to px.
     */
    fun createShippingProviderPopup(shippingProviderList: List<String>): PopupWindow {
        shippingProviderBinding.contentLayout.removeAllViews()
        for (provider in shippingProviderList) {
            val verticalPadding = resources.getInteger(R.integer.invoice_vertical_padding)
            val horizontalPadding = resources.getInteger(R.integer.invoice_horizontal_padding)
            // An empty provider is shown as a text option instead of a logo
            val view: View = if (provider.isEmpty()) {
                LightTextView(context)
            } else {
                ShippingProviderImageView(context)
            }
            view.setPadding(
                ImageHelper.dpToPx(horizontalPadding),
                ImageHelper.dpToPx(verticalPadding),
                ImageHelper.dpToPx(horizontalPadding),
                ImageHelper.dpToPx(verticalPadding)
            )
            if (provider.isEmpty()) {
                (view as LightTextView).text = context.getString(R.string.invoice_shipping_provider)
            } else {
                val imageView = view as ShippingProviderImageView
                ShippingProviderFactory(provider).get().applyDrawableOrText(imageView.getProviderImageView(), null, provider)
                imageView.getProviderImageView().scaleType = ImageView.ScaleType.FIT_START
            }
            updatePromoIndicator(provider, view)
            view.setOnClickListener { clicked -> onProviderClicked(provider, this, clicked) }
            view.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            shippingProviderBinding.contentLayout.addView(view)
        }
        val background = ImageHelper.getThemeAttrResourceId(context, 2130969921)
        shippingProviderPopup.contentView = viewProvider
        shippingProviderPopup.setBackgroundDrawable(androidx.core.content.ContextCompat.getDrawable(context, background))
        // Touches outside the list dismiss it.
        shippingProviderPopup.isOutsideTouchable = true
        return shippingProviderPopup
    }

    /**
     * Shows the banner only when the presenter returns info for the selected provider and this
     * service; the pair's two parts fill the annotated string.
     */
    fun updateShippingPromoBanner(shippingOption: String) {
        val promo = prismTouchPresenter.getProviderServiceInfo(context, getSelectedShippingProvider(), shippingOption)
        if (promo != null) {
            binding.shippingPromoBannerContainer.makeVisible()
            binding.shippingPromoBannerText.text =
                SpanTextHelper.formatAnnotatedText(context, 2131953553, null, promo.first, promo.second)
        } else {
            binding.shippingPromoBannerContainer.makeGone()
        }
    }

    /**
     * Does not clear first, and notes are written only when non-blank, so blank notes leave the
     * field as it was; onTransactionLoaded and onTransactionAccepted clear the form before calling
     * this.
     */
    fun populateFields(transaction: Transaction) {
        binding.nameField.setText(transaction.customer?.name)
        binding.contactField.setText(transaction.customer?.contact)
        binding.addressField.setText(transaction.shippingAddress)

        fillDropshipper(transaction.dropshipper)

        if (!transaction.notes.isNullOrBlank()) {
            binding.noteField.setText(transaction.notes)
        }

        selectPaymentMethodByText(transaction.paymentInfo)
    }

    /**
     * Example: "" and null fail, a 2999-character text passes and a 3000-character text fails.
     */
    fun isValidText(string: String?): Boolean =
        !string.isNullOrEmpty() && string.length < 3000

    /**
     * Supported providers get an indicator, an end drawable on text rows or the promo icon on
     * image rows; unsupported ones lose it. Other view types are left as they are.
     */
    fun updatePromoIndicator(provider: String, view: View) {
        if (prismTouchPresenter.isProviderSupported(provider)) {
            if (view is LightTextView) {
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, androidx.appcompat.content.res.AppCompatResources.getDrawable(context, 2131232727), null)
                view.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.compound_drawable_padding)
            } else if (view is ShippingProviderImageView) {
                view.showPromoIcon()
            }
        } else if (view is LightTextView) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else if (view is ShippingProviderImageView) {
            view.hidePromoIcon()
        }
    }

    /**
     * A null channel becomes the empty key, which setChannelIcon maps to the default icon; the
     * channel counts as selected either way.
     */
    fun populateCustomer(customer: Customer) {
        binding.nameField.setText(customer.name)
        binding.contactField.setText(customer.contact)
        binding.addressField.setText(customer.address)
        val channel = customer.channel
        setChannelIcon(channel ?: "", true)
    }

    /**
     * All three must hold: the transaction differs from the form, it is not empty, and the
     * presenter's provider name differs from its clipboard label.
     */
    fun shouldRequestConfirmation(transaction: Transaction): Boolean =
        !isFormUnchanged(transaction) && isTransactionNotEmpty(transaction) && !isSameAsDefault()

    lateinit var shippingServiceBinding: ScrollContentBinding
    @Suppress("LongMethod")
    fun buildShippingServicePopup(shippingServiceList: List<String>): PopupWindow {
        shippingServiceBinding.contentLayout.removeAllViews()

        shippingServiceList.forEach { serviceName ->
            val keyPopWindowWidth = resources.getInteger(R.integer.keypop_window_width)
            val textPadding = resources.getInteger(R.integer.keypop_text_padding)
            val keyPopTextItem = LightTextView(context).apply {
                // The integer keypop_window_width sets top and bottom padding and
                // keypop_text_padding the sides, both in dp.
                setPadding(
                    ImageHelper.dpToPx(textPadding),
                    ImageHelper.dpToPx(keyPopWindowWidth),
                    ImageHelper.dpToPx(textPadding),
                    ImageHelper.dpToPx(keyPopWindowWidth)
                )
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                text = serviceName
                setOnClickListener { view -> onServiceClicked(this@InvoiceGeneratorView, serviceName, view) }
                markSelectedService(getSelectedShippingProvider(), serviceName, this)
            }

            shippingServiceBinding.contentLayout.addView(keyPopTextItem)
        }

        val scrollResourceIcon =
            ImageHelper.getThemeAttrResourceId(context, R.attr.scroll_service_provider_background)

        servicePopup.contentView = viewService
        servicePopup.setBackgroundDrawable(ContextCompat.getDrawable(context, scrollResourceIcon))
        servicePopup.isOutsideTouchable = true

        return servicePopup
    }

    /**
     * Sets or clears the end check drawable according to isProviderServiceSupported; used for list
     * rows and for the shipping service field alike.
     */
    fun markSelectedService(
        providerName: String,
        serviceName: String,
        keyPopTextItem: AppCompatTextView
    ) {
        if (prismTouchPresenter.isProviderServiceSupported(providerName, serviceName)) {
            keyPopTextItem.setCompoundDrawablesWithIntrinsicBounds(
                null, null, AppCompatResources.getDrawable(context, R.drawable.ic_check), null
            )
            keyPopTextItem.compoundDrawablePadding =
                resources.getDimensionPixelSize(R.dimen.pad_5x)
        } else {
            keyPopTextItem.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * Only a non-empty dropshipper changes the form by checking the box and filling the fields;
     * null or empty leaves checkbox and fields as they were.
     */
    fun fillDropshipper(dropshipper: Dropshipper?) {
        if (dropshipper != null && dropshipper.isNotEmpty()) {
            binding.dropshipCheckbox.isChecked = true
            binding.dropshipperNameField.setText(dropshipper.name)
            binding.dropshipperPhoneField.setText(dropshipper.phoneNumber)
            updateDropshipperVisibility()
        }
    }

    /**
     * Searches customers by name once typing pauses for one second. Example: three quick
     * keystrokes lead to a single search for the whole text, one second after the last key. Blank
     * text and the change made by a picked suggestion are skipped, and found customers open the
     * popup through searchCustomers.
     */
    fun observeNameSuggestions() {
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(binding.nameField)
            .doOnNext { dismissSuggestions(this, it) }
            .filter { isNameChangeAllowed(this, it) }
            .debounce(1000L, TimeUnit.MILLISECONDS)
            .map { nameEventText(it) }
            .filter { it.isNotBlank() }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap { searchNameSuggestions(this, it) }
            .takeUntil(
                com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1L)
                    .doOnNext { logNameDetachNext(it) }
                    .doOnComplete { logNameDetachComplete() }
            )
            .subscribe(
                { logNameSuggestionSuccess(it) },
                { logNameSuggestionError(it) },
                { logNameSuggestionComplete() }
            )
    }

    fun isTransactionNotEmpty(transaction: Transaction): Boolean = transaction.isNotEmpty()

    /**
     * Shows the import button and widens the name field's end padding so text does not run under
     * it.
     */
    fun adjustNameFieldPadding() {
        binding.importContactButton.makeVisible()
        binding.nameField.setPadding(
            binding.nameField.paddingStart,
            binding.nameField.paddingTop,
            context.resources.getDimensionPixelSize(R.dimen.pad_13x),
            binding.nameField.paddingBottom
        )
    }

    /**
     * Shows the icon view, updates its promo indicator, draws the provider's logo or text into it
     * and tags shippingProviderSelector with the code.
     */
    fun showShippingProvider(providerName: String) {
        showDefaultShippingProvider()

        val shippingResource = binding.shippingProviderIcon
        updatePromoIndicator(providerName, shippingResource)
        val shippingProviderFactory = ShippingProviderFactory(providerName).get()

        shippingProviderFactory.applyDrawableOrText(
            binding.shippingProviderIcon.getProviderImageView(), null, providerName
        )

        binding.shippingProviderSelector.tag = providerName
    }

    /**
     * True when no child of the payment group is visible, including when the group is empty, for
     * example after clearPaymentMethods.
     */
    fun hasNoPaymentMethodChecked(): Boolean =
        binding.paymentMethodsRadioGroup.children.none { it.isVisible() }

    fun clearPaymentMethodError() {
        binding.amountFieldContainer.error = null
        binding.amountFieldContainer.isErrorEnabled = false
        binding.paymentMethodError.makeGone()
    }

    /**
     * Leaves single-field mode: hides the back button, shows the fields and send row, reapplies
     * field and dropshipper visibility, reloads the channel icon and rechecks contact permission,
     * while hiding errors, the settings link and the formula row.
     */
    fun showSingleFieldMode() {
        fullFieldListener?.invoke()

        binding.singleFieldBackButton.makeGone()
        binding.fieldContainer.makeVisible()
        binding.sendInvoiceButtonContainer.makeVisible()
        updateFieldVisibility()

        binding.paymentMethodError.makeGone()
        binding.invoiceGeneratorGoToSettings.makeGone()

        binding.buttonActionDivider.makeVisible()
        updateDropshipperVisibility()

        binding.dropshipDivider.makeVisible()
        loadChannelIcon()
        checkContactsPermission()
        binding.amountFormula.makeGone()
    }

    /**
     * The tag is written first; the provider read right after drives the check mark and the promo
     * banner.
     */
    fun setShippingService(serviceName: String) {
        binding.shippingService.setText(serviceName)
        binding.shippingServiceSelector.tag = serviceName
        val providerName = getSelectedShippingProvider()

        markSelectedService(providerName, serviceName, binding.shippingService)
        updateShippingPromoBanner(serviceName)
    }

    fun isFormActionView(view: View): Boolean =
        view.id == R.id.invoice_view || view.id == R.id.cancel ||
                view.id == R.id.clearAmount || view.id == R.id.showFullField ||
                view.id == R.id.hideFullField || view.id == R.id.removeShippingService

    /**
     * updateShippingPromoBanner("") hides the banner whenever the presenter has no info for an
     * empty service.
     */
    fun resetShippingFields() {
        resetShippingDefault()
        resetShippingService()
        updateShippingPromoBanner("")
    }

    /**
     * Returns the form to its full view and hides both autofill prompts; it sets no error text.
     */
    fun showInvalidDataError() {
        showSingleFieldMode()
        binding.autoFillConfirmation.makeGone()
        binding.autoFillTutorialConfirmation.makeGone()

        binding.fieldContainer.makeVisible()
        binding.paymentMethodLabel.makeVisible()
        binding.paymentMethodsContainer.makeVisible()
        binding.sendInvoiceButtonContainer.makeVisible()
        updateDropshipVisibility()
    }

    /**
     * Empties every field, the payment choice and the presenter's shipping state, and resets
     * channel and shipping views. The choice kept in radioGroup's tag is reset separately through
     * setSelectedPaymentMethod, since clearCheck does not touch tags.
     */
    fun clearInvoiceForm() {
        binding.paymentMethodsRadioGroup.clearCheck()
        setSelectedPaymentMethod(PaymentMethod.empty)
        binding.amountField.setText("")

        prismTouchPresenter.clearInvoiceItems()
        binding.addressField.setText("")
        binding.discountField.setText("")
        binding.nameField.setText("")
        binding.shippingCostField.setText("")
        binding.noteField.setText("")
        binding.dropshipperNameField.setText("")
        binding.dropshipperPhoneField.setText("")
        binding.dropshipCheckbox.isChecked = false
        prismTouchPresenter.shippingCost = ""
        prismTouchPresenter.shippingCode = ""
        prismTouchPresenter.shippingServiceName = ""
        binding.channelIcon.setImageResource(R.drawable.ic_qris)
        // selectedChannel reads this tag, so it now returns "none".
        binding.channelIcon.tag = TAG_NONE

        channelSelected = false
        resetShippingFields()
        binding.amountFormula.setText("")
    }

    fun isSingleFieldBackVisible(): Boolean =
        binding.singleFieldBackButton.isVisible()

    /**
     * Clears the provider tag and swaps the provider icon for the default label.
     */
    fun resetShippingDefault() {
        binding.shippingProviderDefault.text = context.getString(R.string.shipping_providers)
        binding.shippingProviderSelector.tag = null
        hideShippingProviderIcon()
    }

    /**
     * Used when items exist without discounts: the amount field is disabled and shows the
     * presenter's total in bold. Because linkImeNavigation runs after isEnabled = false, the name
     * field gets IME_ACTION_DONE instead of Next.
     */
    fun setupAmountFields() {
        binding.amountFieldContainer.makeVisible()
        binding.discountedAmountFieldContainer.makeGone()

        binding.amountField.run {
            val totalItemPrice = NumberUtils.formatWithoutDecimals(
                prismTouchPresenter.getInvoiceTotal()
            )

            isEnabled = false
            setTextColor(ContextCompat.getColor(context, R.color.dark_gray1))
            setText(prismTouchPresenter.buildBoldSpannable(context, totalItemPrice))
            linkImeNavigation(binding.nameField, binding.amountField)
        }
    }

    fun dismissPopups() {
        // dismiss() does nothing for a popup that isn't showing, so all of them can be dismissed
        // unconditionally.
        popupChannelSelection.dismiss()
        providerPopup.dismiss()
        shippingProviderPopup.dismiss()
        servicePopup.dismiss()
        keyPopSuggestions.dismiss()
    }

    /**
     * Compares two presenter strings; shouldRequestConfirmation skips autofill when they match.
     */
    fun isSameAsDefault(): Boolean =
        prismTouchPresenter.getShippingProviderName() == prismTouchPresenter.getClipboardLabel(context)

    fun resetShippingService() {
        binding.shippingService.setText(context.getString(R.string.none))
        binding.shippingServiceSelector.tag = null
        binding.shippingService.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    fun showDefaultShippingProvider() {
        binding.shippingProviderIcon.makeVisible()
        binding.shippingProviderDefault.makeGone()
    }

    /**
     * Deletes through ViewUtils in the focused field; with none focused nothing changes.
     */
    fun clearFocusedField() {
        activeField?.let { ViewUtils.deleteCharacter(it) }
    }
    /**
     * Checked only while no invoice item has a discount; with a discounted item the amount is
     * read-only and true is returned without touching the error. Example: empty text fails with
     * the empty message, a value of 2147483647 or more fails as too high, anything else clears the
     * error.
     */
    fun validateAmount(): Boolean {
        val amount = binding.amountField.getTextOrEmpty().length
        val amountToCharge = binding.amountField.getNumberValue() >= Int.MAX_VALUE

        if (!TransactionUtils.hasDiscountedInvoiceItem(prismTouchPresenter.invoiceItems)) {
            when {
                amount == 0 -> {
                    prismTouchPresenter.trackEmptyPriceFailure()
                    val errorMessage = context.getString(R.string.amount_error)
                    binding.currencyInputLayout.error = SpanTextHelper.applyDefaultFont(context, errorMessage)
                    binding.currencyInputLayout.isErrorEnabled = true
                    return false
                }

                amountToCharge -> {
                    prismTouchPresenter.trackTooHighPriceFailure()
                    val errorMessage = context.getString(R.string.amount_too_high_validation_message)
                    binding.currencyInputLayout.error = SpanTextHelper.applyDefaultFont(context, errorMessage)
                    binding.currencyInputLayout.isErrorEnabled = true
                    return false
                }

                else -> {
                    binding.currencyInputLayout.error = null
                    binding.currencyInputLayout.isErrorEnabled = false
                }
            }
        }
        return true
    }

    /**
     * Stores the choice on radioGroup's tag, where selectedPaymentMethod and pickPaymentMethod
     * read it back.
     */
    fun setSelectedPaymentMethod(paymentMethod: PaymentMethod?) {
        binding.radioGroup.tag = paymentMethod
    }

    // Shows only the given field group and switches the form to single-field mode
    fun showFieldGroup(view: ViewGroup?) {
        // Matching is by id, so a null group hides every child.
        for (i in 0 until binding.fieldTextContainer.childCount) {
            val child = binding.fieldTextContainer.getChildAt(i)
            val isViewToBeShown = view?.id == child.id
            if (!isViewToBeShown) {
                child.makeGone()
            } else {
                child.makeVisible()
            }
        }

        binding.singleFieldBackButton.makeVisible()
        binding.sendInvoiceButtonContainer.makeGone()
        binding.buttonActionDivider.makeGone()
        updateSubmitButton()
        binding.dropshipDivider.makeGone()
        // Only the amount group shows the formula row and reports true to onAmountFormulaToggled.
        if (view?.id == binding.linearLayout.id) {
            onAmountFormulaToggled?.invoke(true)
            binding.amountFormula.makeVisible()
        } else {
            onAmountFormulaToggled?.invoke(false)
            binding.amountFormula.makeGone()
        }
    }

    /**
     * Disables the listed inputs and the progress button; enableAllInputs, run from populateForm,
     * turns the form inputs back on.
     */
    fun disableInputs() {
        binding.amountField.isEnabled = false
        binding.defaultButton.isEnabled = false
        binding.currencyTextInput2.isEnabled = false
        binding.lightTextInput5.isEnabled = false
        binding.contactField.isEnabled = false
        binding.lightTextInput.isEnabled = false
        binding.radioGroup.isEnabled = false

        binding.linearLayout2.isEnabled = false

        binding.relativeLayout8.isEnabled = false
        binding.relativeLayout9.isEnabled = false

        binding.lightTextInput6.isEnabled = false
        binding.progressButton.setEnabledState(false)
        binding.defaultButton2.isEnabled = false
    }

    /**
     * Fails when isLengthBelow80 is false for the contact text; success clears the error on
     * inputLayout2.
     */
    fun validateContact(): Boolean {
        val contact = binding.contactField.getTextOrEmpty()
        if (!contact.isLengthBelow80()) {
            prismTouchPresenter.trackInvalidCustomerContactFailure()
            val errorMessage = context.getString(R.string.contact_length_error)
            binding.inputLayout2.error = SpanTextHelper.applyDefaultFont(context, errorMessage)
            binding.inputLayout2.isErrorEnabled = true
            return false
        }

        binding.inputLayout2.error = null
        binding.inputLayout2.isErrorEnabled = false
        return true
    }

    fun onPaymentMethodChecked(
        isChecked: Boolean,
        button: PaymentMethodRadioButton?
    ) {
        // Only checking stores a method, so an unchecked call keeps the earlier one; a tag that is
        // not a PaymentMethod stores null.
        if (isChecked) setSelectedPaymentMethod(button?.tag as? PaymentMethod?)
    }

    fun showKeyPopSuggestions() {
        keyPopSuggestions.show(context)
    }

    /**
     * Used when no payment method is enabled: inputs are disabled, payment buttons removed and the
     * submit button turned into the settings action.
     */
    fun clear() {
        disableInputs()
        clearPaymentMethods()
        showPaymentMethodEmpty()
    }

    /**
     * Returns true unless the switch is both checked and visible. Then fully empty fields fail
     * first; otherwise name and phone are both validated, so both errors can show together.
     */
    fun validateDropshipper(): Boolean {
        if (binding.dropshipperSwitch.isChecked && binding.dropshipperSwitch.isVisible()) {
            if (validateDropshipperRequiredFields()) {
                val isDropshipperNameValid = validateDropshipperName()
                val isDropshipperNumberValid = validatePhoneNumber()

                if (isDropshipperNameValid && isDropshipperNumberValid) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Scrolls scrollView2 to a fixed offset per known view id; any other id, or null, does
     * nothing.
     */
    fun scrollToField(view: View?) {
        when (view?.id) {
            binding.lightTextInput5.id -> {
                binding.scrollView2.smoothScrollTo(0, binding.constraintLayout2.bottom)
            }

            binding.modeOptionsContainer.id -> {
                binding.scrollView2.smoothScrollTo(0, binding.constraintLayout4.bottom)
            }

            binding.lightTextInput.id -> {
                binding.scrollView2.smoothScrollTo(
                    0,
                    binding.constraintLayout2.bottom + binding.inputLayout.height
                )
            }

            binding.contactField.id -> {
                binding.scrollView2.smoothScrollTo(0, binding.linearLayout.bottom)
            }

            binding.relativeLayoutOverlayParent.id -> {
                binding.scrollView2.smoothScrollTo(0, 0)
            }

            binding.amountRowContainer.id -> {
                binding.scrollView2.smoothScrollTo(0, 0)
            }
        }
    }

    /**
     * pendingSource is set on SettingsActivity before starting it; FLAG_ACTIVITY_NEW_TASK lets the
     * start work from a non-Activity context.
     */
    fun openPaymentMethodSettings() {
        val intent = Intent(context, SettingsActivity::class.java)
        SettingsActivity.pendingSource = "update_payment_method"

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Replaces the adapter's customers with this list, then shows the popup.
     */
    fun setCustomers(customers: List<Customer>) {
        customerSuggestionAdapter?.clearCustomers()
        customerSuggestionAdapter?.addCustomers(customers)
        showKeyPopSuggestions()
    }

    /**
     * Fails only when both fields are blank, marking both layouts; one filled field passes here
     * and is left to validateDropshipperName and validatePhoneNumber.
     */
    fun validateDropshipperRequiredFields(): Boolean {
        val nameStr = binding.dropshipperNameField.getTextOrEmpty()
        val phoneNumberStr = binding.dropshipperPhoneField.getTextOrEmpty()

        if (nameStr.isBlank() && phoneNumberStr.isBlank()) {
            prismTouchPresenter.trackIncompleteDropshipperFailure()
            val nameRequiredMessage = context.getString(R.string.dropshipper_error_empty_field)
            binding.inputLayout4.error =
                SpanTextHelper.applyDefaultFont(context, nameRequiredMessage)
            binding.inputLayout4.isErrorEnabled = true

            val phoneNumberRequiredMessage =
                context.getString(R.string.dropshipper_error_empty_field)
            binding.inputLayout5.error =
                SpanTextHelper.applyDefaultFont(context, phoneNumberRequiredMessage)
            binding.inputLayout5.isErrorEnabled = true

            return false
        }

        binding.inputLayout4.isErrorEnabled = false
        binding.inputLayout5.isErrorEnabled = false
        return true
    }

    /**
     * The post lets layout finish, so the offsets scrollToField reads from view bounds are
     * current.
     */
    fun scrollToViewWhenReady(view: View) {
        if (!prismTouchPresenter.isAutoScrollDisabled()) {
            binding.relativeLayout3.post {
                scrollToField(view)
            }
        }
    }

    /**
     * Sets the autofill flag, then tries a plain start; if that throws, for example from a
     * non-Activity context, it retries with FLAG_ACTIVITY_NEW_TASK.
     */
    fun openTutorial() {
        prismTouchPresenter.enableAutoFillFlag()
        val eventSource = prismTouchPresenter.getTutorialEntityAuto()
        val tutorialExtra = TutorialActivityExtra("Keyboard", eventSource)
        val tutorialActivityIntent = TutorialActivity.newIntent(context, tutorialExtra)
        try {
            context.startActivity(tutorialActivityIntent)
        } catch (e: Exception) {
            tutorialActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(tutorialActivityIntent)
        }
    }

    /**
     * Back to the full form with every popup closed.
     */
    fun resetFields() {
        showSingleFieldMode()
        dismissPopups()
    }

    /**
     * Two checks in order, allowed characters and then length; each failure tracks the same event
     * but shows its own message.
     */
    fun validateDropshipperName(): Boolean {
        val nameStr = binding.dropshipperNameField.getTextOrEmpty()

        if (!nameStr.isAllowedChars()) {
            prismTouchPresenter.trackInvalidDropshipperNameFailure()
            val dropshipperNameMessage =
                context.getString(R.string.error_invalid_name)
            binding.inputLayout4.error =
                SpanTextHelper.applyDefaultFont(context, dropshipperNameMessage)
            binding.inputLayout4.isErrorEnabled = true
            return false
        } else {

            if (!nameStr.isLengthBelow80()) {
                prismTouchPresenter.trackInvalidDropshipperNameFailure()
                val dropshipperNameMessage =
                    context.getString(R.string.maximum_name_length_error)
                binding.inputLayout4.error =
                    SpanTextHelper.applyDefaultFont(context, dropshipperNameMessage)
                binding.inputLayout4.isErrorEnabled = true
                return false
            }

            binding.inputLayout4.error = null
            binding.inputLayout4.isErrorEnabled = false
        }
        return true
    }

    /**
     * Same start-then-retry pattern as openTutorial.
     */
    fun openMideZaActivation() {
        val mideZaActivationActivityIntent = Intent(
            context, MideZaActivationActivity::class.java
        )
        // The "Event source" key must match the one MideZaActivationActivity reads.
        mideZaActivationActivityIntent.putExtra("Event source", "Keyboard")
        try {
            context.startActivity(mideZaActivationActivityIntent)
        } catch (e: Exception) {
            mideZaActivationActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(mideZaActivationActivityIntent)
        }
    }
    var fieldFocusListener: ((View, Boolean) -> Unit)? = null

    /**
     * Re-enables the form inputs and restores the send button's normal label, replacing the
     * settings label set by showPaymentMethodEmpty.
     */
    fun enableAllInputs() {
        binding.amountField.isEnabled = true
        binding.addCustomerButton.isEnabled = true
        binding.shippingCostField.isEnabled = true
        binding.nameField.isEnabled = true
        binding.contactField.isEnabled = true
        binding.addressField.isEnabled = true
        binding.paymentMethodsRadioGroup.isEnabled = true
        binding.chooseCustomerButton.isEnabled = true
        binding.shippingOptionsButton.isEnabled = true
        binding.taxSwitch.isEnabled = true
        binding.noteField.isEnabled = true
        binding.sendButton.setEnabledState(true)
        binding.sendButton.setButtonText(context.getString(R.string.invoice_generator_send))

        binding.importContactButton.isEnabled = true
    }

    /**
     * Format is checked before length, so a bad format shows only the format message.
     */
    fun validatePhoneNumber(): Boolean {
        val phoneNumber = binding.dropshipperPhoneField.getTextOrEmpty()
        if (!phoneNumber.isPhoneNumber()) {
            prismTouchPresenter.trackInvalidDropshipperContactFailure()
            binding.dropshipperPhoneLayout.error = SpanTextHelper
                .applyDefaultFont(
                    context, context.getString(2131952247)
                )
            binding.dropshipperPhoneLayout.isErrorEnabled = true
            return false
        } else if (!phoneNumber.isLengthBelow80()) {
            prismTouchPresenter.trackInvalidDropshipperContactFailure()
            binding.dropshipperPhoneLayout.error = SpanTextHelper
                .applyDefaultFont(
                    context, context.getString(R.string.contact_length_error)
                )
            binding.dropshipperPhoneLayout.isErrorEnabled = true
            return false
        }
        // clear + remove the error view
        binding.dropshipperPhoneLayout.error = null
        binding.dropshipperPhoneLayout.isErrorEnabled = false
        return true
    }

    /**
     * Presenter errors become an empty list, which the filter drops, so subscribers' error
     * handlers do not see search failures. Non-empty results found in single-field mode open the
     * popup on the main thread and are still passed downstream.
     */
    fun searchCustomers(
        query: String,
        type: String
    ): Observable<List<Customer>> {
        return prismTouchPresenter.searchCustomers(context, query, type)
            .onErrorResumeNext(Observable.just(ArrayList<Customer>()))
            .filter { customers: List<Customer> -> shouldShowSuggestions(this, customers) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { customers: List<Customer> ->
                showCustomerSuggestions(this, customers)
            }
    }

    /**
     * Grey tint while one group is shown and the contact field has focus; the themed dropship
     * color otherwise.
     */
    fun updateSubmitButton() {
        if (isSingleFieldBackVisible() && binding.contactField.isFocused) {
            tintContainers()
        } else {
            applyDropshipColor()
        }
    }

    /**
     * Order: shipping cost text, inputs on, payment buttons, stored provider, then button tint.
     */
    fun populateForm(metadata: List<PaymentMethod>) {
        // update shipping view
        binding.shippingCostField.setText(prismTouchPresenter.shippingCost)
        enableAllInputs()

        // update pay view
        showPaymentMethods(metadata)
        applyStoredText()
        updateSubmitButton()
    }

    /**
     * All eight fields share one listener, which keeps activeField in step with focus.
     */
    fun setFocusListeners() {
        binding.dropshipperNameField.onFocusChangeListener = focusChangeListener
        binding.dropshipperPhoneField.onFocusChangeListener = focusChangeListener

        binding.amountField.onFocusChangeListener = focusChangeListener
        binding.addressField.onFocusChangeListener = focusChangeListener
        binding.noteField.onFocusChangeListener = focusChangeListener
        binding.nameField.onFocusChangeListener = focusChangeListener
        binding.contactField.onFocusChangeListener = focusChangeListener
        binding.shippingCostField.onFocusChangeListener = focusChangeListener
    }

    /**
     * All five validators run before the results are combined, so each failing field shows its
     * error at once. Scrolling goes to the first failure in the order name, contact, amount,
     * payment; a dropshipper failure alone scrolls nowhere. Example: a bad contact plus no payment
     * scrolls to the contact field.
     */
    fun validateForm(): Boolean {
        val dropshipperValid = validateDropshipper()
        val nameValid = validateName()
        val contactValid = validateContact()
        val amountValid = validateAmount()
        val paymentValid = validatePaymentMethod()

        if (!nameValid) {
            scrollToField(binding.nameField)
        } else if (!contactValid) {
            scrollToField(binding.contactField)
        } else if (!amountValid) {
            scrollToField(binding.amountField)
        } else if (!paymentValid) {
            binding.mainScrollView.smoothScrollTo(
                0,
                binding.shippingCostContainer.bottom
                        + binding.addressLayout.height
                        + binding.noteLayout.height
                        + binding.paymentMethodLabel.height
            )
        }

        return dropshipperValid
                && nameValid
                && contactValid
                && amountValid
                && paymentValid
    }

    /**
     * With dropship enabled the checkbox row always shows, while the details container shows and
     * is tinted only when the toggle is on; with the toggle off it is hidden and given the themed
     * color.
     */
    fun updateDropshipperVisibility() {
        // the dropshipper section is hidden while the presenter has it disabled
        if (!(prismTouchPresenter.getRequestManager().isDropshipEnabled())) {
            binding.dropshipperContainer.makeGone()
            binding.dropshipCheckBoxContainer.makeGone()
            binding.dropshipDivider.makeGone()
            if (!binding.dropshipperToggle.isChecked) {
                applyDropshipColor()
            }
        } else {
            binding.dropshipperContainer.makeVisible()
            binding.dropshipCheckBoxContainer.makeVisible()
            binding.dropshipDivider.makeVisible()
            if (binding.dropshipperToggle.isChecked) {
                tintContainers()
            } else {
                binding.dropshipperContainer.makeGone()
                applyDropshipColor()
            }
        }
    }

    /**
     * Touch on each field shows its group, address typing is pushed to the presenter, and the
     * amount cursor is held at the end.
     */
    fun initFieldListener() {
        bindTouchToggle(binding.dropshipperNameField, binding.dropshipperContainer)
        bindTouchToggle(binding.dropshipperPhoneField, binding.dropshipperContainer)
        bindTouchToggle(binding.nameField, binding.nameContainer)
        bindTouchToggle(binding.amountField, binding.amountContainer)
        bindTouchToggle(binding.contactField, binding.contactContainer)
        bindTouchToggle(binding.shippingCostField, binding.shippingCostContainer)
        bindTouchToggle(binding.addressField, binding.shippingAddressContainer)
        bindTouchToggle(binding.noteField, binding.noteContainer)

        // primary button
        binding.toolbarActionButton.setOnClickListener { v ->
            onBackClicked(
                this, v
            )
        }

        // address changes are observed until this view is detached
        RxTextView.afterTextChangeEvents(binding.addressField)
            .observeOn(AndroidSchedulers.mainThread())
            .map { change -> addressEventText(change) }
            .takeUntil(
                RxView.detaches(this)
                    .take(1)
                    .doOnNext {  }
                    .doOnComplete {  })
            .subscribe({ text ->
                onAddressTextChanged(this, text)
            }, { ex ->
            }, {  })

        val amountField = binding.amountField
        // Any selection change moves the caret back to the end, so it never sits inside the amount
        // text.
        amountField.setOnSelectionChangedListener { _, _ ->
            amountField.setSelection(amountField.length())
        }
    }

    /**
     * Only the length limit is checked for the customer name; an empty name passes.
     */
    fun validateName(): Boolean {
        if (!binding.nameField.getTextOrEmpty().isLengthBelow80()) {
            prismTouchPresenter.trackInvalidCustomerNameFailure()
            binding.nameLayout.error = SpanTextHelper
                .applyDefaultFont(context, context.getString(R.string.maximum_name_length_error))
            binding.nameLayout.isErrorEnabled = true
            return false
        }
        // clear + remove the error view
        binding.nameLayout.error = null
        binding.nameLayout.isErrorEnabled = false
        return true
    }

    /**
     * With both contacts permission and overlay permission granted the import button is hidden; if
     * either is missing it is shown and the name field makes room for it.
     */
    fun checkContactsPermission() {
        if (EasyPermissions.hasPermissions(
                context, Manifest.permission.READ_CONTACTS
            ) && KeyboardUtils.canDrawOverlays(context)
        ) {
            hideImportContactButton()
        } else {
            adjustNameFieldPadding()
        }
    }

    /**
     * Two failures: no visible payment button, or a stored choice that isEmpty; only the second is
     * tracked.
     */
    fun validatePaymentMethod(): Boolean {
        if (hasNoPaymentMethodChecked()) {
            binding.paymentMethodError.text = context.getString(R.string.payment_method_error)
            binding.paymentMethodError.makeVisible()
            return false
        } else if (selectedPaymentMethod.isEmpty()) {
            prismTouchPresenter.trackEmptyPaymentFailure()
            binding.paymentMethodError.text = context.getString(R.string.payment_method_error_2)
            binding.paymentMethodError.makeVisible()
            return false
        }

        // success case: hide errors
        binding.paymentMethodError.makeGone()
        return true
    }

    /**
     * Compares each child's tag with method by equality; for a null method, children whose tag is
     * not a PaymentMethod match. After showPaymentMethods every child carries one, so null selects
     * nothing.
     */
    fun selectPaymentMethod(method: PaymentMethod?) {
        // checks every radio button whose tag is the given payment method
        binding.paymentMethodsRadioGroup.forEach { child ->
            if ((child.tag as? PaymentMethod) == method) {
                val button = child as PaymentMethodRadioButton
                button.isChecked = true
                onPaymentMethodChecked(true, button)
            }
        }
    }
    /**
     * Hilt entry point in the singleton component; createPresenter reaches the presenter through
     * it.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface PresenterEntryPoint {
        fun prismTouchPresenter(): PrismTouchPresenter
    }

    var onFieldFocusChanged: ((View, Boolean) -> Unit)? = null
    private var isFormDirty: Boolean = false
    private var suppressSuggestions: Boolean = false
    var actionCallback: (() -> Unit)? = null
    var onSuggestionsVisibilityChanged: ((Boolean) -> Unit)? = null

    /**
     * Input type of the focused field, or null when none has focus.
     */
    val activeFieldInputType: Int?
        get() = activeField?.inputType

    val isAutoFillEnabled: Boolean
        get() = prismTouchPresenter.isAutoFillEnabled()

    /**
     * Channel key read from channelIcon's tag.
     */
    val selectedChannel: String
        get() = StringUtils.getViewTag(binding.channelIcon)

    /**
     * setSelectedPaymentMethod keeps the choice in the radio group's tag; no choice reads as
     * PaymentMethod.empty.
     */
    private val selectedPaymentMethod: PaymentMethod
        get() = binding.radioGroup.tag as? PaymentMethod ?: PaymentMethod.empty

    /**
     * Loads one of two theme icons into toggleIcon depending on simple format.
     */
    fun updateToggleIcon() {
        if (prismTouchPresenter.isSimpleFormatEnabled()) {
            Glide.with(this)
                .load(ImageHelper.getThemeAttrResourceId(context, 2130968828))
                .into(binding.toggleIcon)
        } else {
            Glide.with(this)
                .load(ImageHelper.getThemeAttrResourceId(context, 2130968829))
                .into(binding.toggleIcon)
        }
    }

    /**
     * Example: a 20-character name becomes its first 15 characters plus "..."; a missing name
     * gives "".
     */
    fun getShortBankAccountName(paymentMethod: PaymentMethod): String {
        val bankAccountName = paymentMethod.information?.bankAccountName ?: ""
        return if (bankAccountName.length > MAX_PAYMENT_DISPLAY_LENGTH) {
            bankAccountName.take(MAX_PAYMENT_DISPLAY_LENGTH) + "..."
        } else {
            bankAccountName
        }
    }

    fun selectPaymentMethodByText(text: String?) {
        // Only the first bank whose name matches the text gets selected
        var bankMatched = false
        // The cast assumes each child is a PaymentMethodRadioButton. Only a bank match sets
        // bankMatched and stops further matching; the other types match through StringUtils checks
        // and let the scan go on.
        binding.paymentMethodsRadioGroup.forEach { child ->
            val button = child as PaymentMethodRadioButton
            val method = button.tag as? PaymentMethod
            if (!text.isNullOrBlank() && !bankMatched) {
                val bankName = method?.information?.bankName
                if (method != null && bankName != null) {
                    if (bankName.contains(text, ignoreCase = true)) {
                        button.isChecked = true
                        showPaymentLabel(true, button)
                        setSelectedPaymentMethod(method)
                        bankMatched = true
                    }
                } else if (method != null && method.type == "cash") {
                    if (StringUtils.matchesCash(text)) {
                        button.isChecked = true
                        showPaymentLabel(true, button)
                        setSelectedPaymentMethod(method)
                    }
                } else if (method != null && method.type == "vt_web") {
                    if (StringUtils.matchesVtWeb(text)) {
                        button.isChecked = true
                        showPaymentLabel(true, button)
                        setSelectedPaymentMethod(method)
                    }
                } else if (method != null && method.type == "selly_payment" && StringUtils.matchesSellyPayment(text)) {
                    button.isChecked = true
                    showPaymentLabel(true, button)
                    setSelectedPaymentMethod(method)
                }
            }
        }
    }

    /**
     * Wraps content with side margins of space12 and no vertical margin; showPaymentMethods posts
     * this so it runs after the button is added.
     */
    fun applyButtonLayout(button: PaymentMethodRadioButton) {
        val sideMargin = context.resources.getDimensionPixelOffset(R.dimen.space12)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
        layoutParams.setMargins(sideMargin, 0, sideMargin, 0)
        button.layoutParams = layoutParams
    }

    /**
     * The chain starts with true, and only a form that passes validation reaches
     * buildInvoiceRequest. take(1) ends it after the first generateInvoice result, and the first
     * emission of com.jakewharton.rxbinding2.view.RxView.detaches(this) disposes it early.
     */
    fun submitInvoice() {
        // Validation reads and writes views, so it runs on the main thread; only the request moves
        // to Schedulers.io, and the result returns to the main thread for the button and
        // callbacks.
        io.reactivex.Observable.just(true)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { showGenerateLoading(this, it) }
            .map { validateInvoiceForm(this, it) }
            .doOnNext { hideLoadingIfInvalid(this, it) }
            .filter { isTrue(it) }
            .map { buildInvoiceRequest(this, it) }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap { generateInvoice(this, it) }
            .take(1)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(
                com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                    .doOnNext { logGenerateDetachNext(it) }
                    .doOnComplete { logGenerateDetachComplete() },
            )
            .subscribe(
                { onInvoiceResponse(this, it) },
                { onInvoiceError(this, it) },
                { logGenerateComplete() },
            )
    }

    fun onCustomerSuggestionSelected(customer: Customer) {
        // The flags are set before populateCustomer fills the fields.
        customerSelected = true
        suppressSuggestions = true
        contactLocked = true
        // contactLocked is already set, so the name change this causes is dropped by
        // isNameChangeAllowed instead of starting a search.
        populateCustomer(customer)
        keyPopSuggestions.dismiss()
        onSuggestionsVisibilityChanged?.invoke(false)
        val name = prismTouchPresenter.getFocusedFieldName(binding.nameField)
        prismTouchPresenter.trackCustomerSuggestionSelected(customer, name)
    }

    /**
     * Shows the soft keyboard for the focused field, if any.
     */
    fun focusActiveField() {
        activeField?.let { it.showKeyboard(context) }
    }

    /**
     * Restores the stored shipping choice once enabled provider codes arrive: reapply the stored
     * provider, continue only if its code is enabled, load that provider's services, preselect the
     * first, then restore the stored service when it is offered. Example: a stored service missing
     * from the list leaves the first service selected.
     */
    fun observeCustomerSuggestions() {
        prismTouchPresenter.getEnabledProviderCodes()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { applyStoredTextOnServices(this, it) }
            .filter { containsSelectedProvider(this, it) }
            .doOnNext { updateShippingProviderText(this, it) }
            .flatMap { loadSelectedProviderServices(this, it) }
            .doOnNext { selectFirstProviderService(this, it) }
            .filter { containsSelectedService(this, it) }
            .takeUntil(
                com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                    .doOnNext { logShippingServiceDetachNext(it) }
                    .doOnComplete { logShippingServiceDetachComplete() },
            )
            .subscribe(
                { restoreSelectedService(this, it) },
                { logShippingAttributeError(it) },
            )
    }

    /**
     * Changes the input type, then reports the contact field and its current focus to
     * onFieldFocusChanged.
     */
    fun setContactInputPhone() {
        binding.contactField.inputType = InputType.TYPE_CLASS_PHONE
        onFieldFocusChanged?.invoke(binding.contactField, binding.contactField.isFocused)
    }

    fun setContactInputText() {
        binding.contactField.inputType = InputType.TYPE_CLASS_TEXT
        onFieldFocusChanged?.invoke(binding.contactField, binding.contactField.isFocused)
    }

    /**
     * Picks the first service of the tagged provider; with no observeOn here, the pick runs on the
     * thread where the presenter emits.
     */
    fun setDefaultShippingService() {
        prismTouchPresenter.getShippingProviderOptions(StringUtils.getViewTag(binding.shippingProviderSelection))
            .takeUntil(
                com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                    .doOnNext { logDefaultShippingServiceDetachesNext(it) }
                    .doOnComplete { logShippingProviderDetachComplete() },
            )
            .subscribe(
                { selectFirstAvailableService(this, it) },
                { logDefaultShippingServiceError(it) },
            )
    }

    /**
     * With enabled methods the form is filled and shown; without, it is shown and then cleared
     * into the settings state. The IME chain is linked last so it sees the final enabled states.
     */
    fun initPaymentSection() {
        setChannelGroupGravity()
        val methods = prismTouchPresenter.getEnabledPaymentMethods()
        if (methods.isNotEmpty()) {
            populateForm(methods)
            showSingleFieldMode()
            updateDropshipVisibility()
        } else {
            showSingleFieldMode()
            clear()
        }
        linkFormFocusChain()
    }

    /**
     * Each link applies only when the target is enabled and visible; otherwise the source gets
     * Done.
     */
    fun linkFormFocusChain() {
        linkImeNavigation(binding.dropshipperNameField, binding.dropshipperPhoneField)
        linkImeNavigation(binding.dropshipperPhoneField, binding.nameField)
        linkImeNavigation(binding.nameField, binding.amountField)
        linkImeNavigation(binding.contactField, binding.shippingCostField)
        linkImeNavigation(binding.shippingCostField, binding.addressField)
    }

    /**
     * One theme color for the checkbox row, details container and back button; tintContainers
     * applies grey to the same three.
     */
    fun applyDropshipColor() {
        val color = ImageHelper.getThemeAttrData(context, 2130969794)
        binding.dropshipCheckBoxContainer.setBackgroundColor(color)
        binding.dropshipperContainer.setBackgroundColor(color)
        binding.singleFieldBackButton.setBackgroundColor(color)
    }

    /**
     * Three amount modes: no items gives the editable field; items with a discount give the
     * read-only total with its discounted value; items without a discount give the read-only plain
     * total.
     */
    fun updateDropshipVisibility() {
        if (prismTouchPresenter.invoiceItems.isNotEmpty()) {
            if (TransactionUtils.hasDiscountedInvoiceItem(prismTouchPresenter.invoiceItems)) {
                showReadOnlyAmount()
            } else {
                setupAmountFields()
            }
        } else {
            showEditableAmount()
        }
    }

    /**
     * Uses the application context so the presenter comes from the singleton component.
     */
    fun createPresenter(): PrismTouchPresenter =
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            PresenterEntryPoint::class.java,
        ).prismTouchPresenter()

    /**
     * Rebuilds the buttons: empty methods are dropped, the rest sorted by PaymentMethodComparator,
     * and each gets a fresh id, its method as tag and a click handler. The check is then cleared,
     * pickPaymentMethod chooses a method and selectPaymentMethod checks its button.
     */
    fun showPaymentMethods(paymentMethods: List<PaymentMethod>) {
        clearPaymentMethods()
        binding.paymentMethodLabel.makeVisible()
        binding.paymentMethodLabel.setText(R.string.receivePaymentInfo)
        paymentMethods
            .filter { it.isNotEmpty() }
            .sortedWith(PaymentMethodComparator())
            .forEach { paymentMethod ->
                val button = PaymentMethodRadioButton(context, paymentMethod).apply {
                    id = ViewUtils.newViewId()
                    tag = paymentMethod
                    contentDescription = paymentMethod.type
                    setOnClickListener {
                        onPaymentMethodClicked(this@InvoiceGeneratorView, it)
                    }
                    post {
                        applyPaymentButtonLayout(this@InvoiceGeneratorView, this)
                    }
                }
                binding.paymentMethodsRadioGroup.addView(button)
            }
        binding.paymentMethodsRadioGroup.clearCheck()
        // pickPaymentMethod reads radioGroup's tag, so an earlier usable choice survives a
        // refresh.
        val selectedMethod = pickPaymentMethod(paymentMethods)
        selectPaymentMethod(selectedMethod)
    }

    /**
     * Nothing changes when show is false, so deselecting a button keeps the label.
     */
    fun showPaymentLabel(
        show: Boolean,
        button: PaymentMethodRadioButton?,
    ) {
        if (!show) return
        val paymentMethod = button?.getTag() as? PaymentMethod
        binding.paymentMethodLabel.text = label(paymentMethod)
    }

    /**
     * Shown only when the presenter allows it; the span's tap opens activation, and
     * LinkMovementMethod is what makes the span receive taps.
     */
    fun setupMideZaBanner() {
        if (prismTouchPresenter.canUseMideZa()) {
            binding.mideZaBannerContainer.makeVisible()
            val bannerText = binding.mideZaBannerText
            bannerText.text = SpanTextHelper.buildAnnotatedText(
                bannerText.context,
                R.string.invoice_generator_selly_pay_banner_2,
                listOf(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            openMideZaActivation()
                        }

                        override fun updateDrawState(drawState: TextPaint) {
                            drawState.isUnderlineText = false
                            drawState.color = ContextCompat.getColor(bannerText.context, 2131099703)
                        }
                    },
                ),
            )
            bannerText.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.mideZaBannerContainer.makeGone()
        }
    }

    /**
     * Next moves focus to target only when it is enabled and visible; otherwise source ends with
     * Done. Both branches route editor actions to onEditorAction.
     */
    fun linkImeNavigation(
        source: EditText,
        target: EditText,
    ) {
        if (target.isEnabled && target.isVisible()) {
            source.nextFocusDownId = target.id
            source.imeOptions = EditorInfo.IME_ACTION_NEXT
            source.setOnEditorActionListener { v, actionId, event ->
                onEditorAction(v, actionId, event)
            }
        } else {
            source.nextFocusDownId = View.NO_ID
            source.imeOptions = EditorInfo.IME_ACTION_DONE
            source.setOnEditorActionListener { v, actionId, event ->
                onEditorAction(v, actionId, event)
            }
        }
    }

    fun setupShippingProviderSelection() {
        binding.shippingProviderSelection.setOnClickListener {
            loadShippingProviderList()
        }
    }

    /**
     * Example: a name and number give "name - number"; null information gives " - null", as the
     * missing number prints as null.
     */
    fun getBankAccountLabel(paymentMethod: PaymentMethod): String {
        val accountName = getShortBankAccountName(paymentMethod)
        return "$accountName - ${paymentMethod.information?.bankAccountNumber}"
    }
    // Keeps the selected method if usable, otherwise falls back by type priority.
    fun pickPaymentMethod(paymentMethods: List<PaymentMethod>): PaymentMethod? {
        binding.radioGroup.tag?.let {
            if (it is PaymentMethod && it.isNotEmpty()) return it
        }

        // Example: with cash and bank_transfer usable and no stored choice, bank_transfer wins; an
        // empty or all-empty list gives null.
        val usable = paymentMethods.filter { it.isNotEmpty() }
        usable.firstOrNull { it.type == "selly_payment" }?.let { return it }
        usable.firstOrNull { it.type == "vt_web" }?.let { return it }
        usable.firstOrNull { it.type == "bank_transfer" }?.let { return it }
        return usable.firstOrNull { it.type == "cash" }
    }

    /**
     * Shows the stored provider; an empty code leaves the provider view unchanged.
     */
    fun applyStoredText() {
        val current = prismTouchPresenter.shippingCode
        if (current.isNotEmpty()) showShippingProvider(current)
    }

    /**
     * Only three ids get a focused hint; other fields get an empty one.
     */
    fun getFocusedHint(id: Int): String = when (id) {
        R.id.text_input_group -> context.getString(R.string.invoice_generator_amount_focused)
        R.id.toggle_button -> context.getString(R.string.invoice_generator_contact_focused)
        R.id.text_input -> context.getString(R.string.invoice_generator_name_focused)
        else -> ""
    }

    fun tintContainers() {
        binding.dropshipCheckBoxContainer.setBackgroundTint(ContextCompat.getColor(context, R.color.grey_2))
        binding.dropshipperContainer.setBackgroundTint(ContextCompat.getColor(context, R.color.grey_2))
        binding.singleFieldBackButton.setBackgroundTint(ContextCompat.getColor(context, R.color.grey_2))
    }

    /**
     * Null gives "-", bank transfer shows the account label, and unknown types get the generic
     * payment label.
     */
    fun label(paymentMethod: PaymentMethod?): String {
        if (paymentMethod == null) return "-"
        return when (paymentMethod.type) {
            "cash" -> context.getString(R.string.payment_info_cash)
            "vt_web" -> context.getString(R.string.payment_info_vt_web)
            "selly_payment" -> context.getString(R.string.payment_info_selly_payment)
            "bank_transfer" -> getBankAccountLabel(paymentMethod)
            else -> context.getString(R.string.invoice_generator_payment_method)
        }
    }

    /**
     * Hides the form and tutorial prompt behind the plain autofill prompt and asks the host to
     * hide the keyboard.
     */
    fun showAutofillConfirmation(transaction: Transaction) {
        binding.autoFillConfirmation.makeVisible()
        // The plain offer answers through its own pair; the product offer's pair is hidden.
        binding.cancelAutofillButton.makeVisible()
        binding.confirmAutofillButton.makeVisible()
        binding.autofillCancelButton.makeGone()
        binding.autofillConfirmButton.makeGone()
        setAutofillTextProperty(transaction)
        binding.autoFillTutorialConfirmation.makeGone()
        binding.fieldContainer.makeGone()
        binding.paymentMethodLabel.makeGone()
        binding.paymentMethodsContainer.makeGone()
        binding.sendInvoiceButtonContainer.makeGone()
        hideKeyboardListener?.invoke()
    }

    // Walks up the hierarchy until the parent is the scroll view and returns that child group.
    fun findFieldGroupForEditText(editText: EditText): ViewGroup {
        // Precondition: some ancestor's parent has the id scroll_view, since the loop has no other
        // exit.
        var current = editText.parent
        while (true) {
            val grandParent = current.parent
            if (grandParent is ViewGroup && grandParent.id == R.id.scroll_view) {
                return current as ViewGroup
            }
            current = current.parent
        }
    }

    /**
     * Like initPaymentSection, but with methods present it also feeds the clipboard text to
     * submitInvoice.
     */
    fun refreshPaymentMethods() {
        setChannelGroupGravity()
        val methods = prismTouchPresenter.getEnabledPaymentMethods()
        if (methods.isNotEmpty()) {
            populateForm(methods)
            submitCurrentInvoice()
        } else {
            showSingleFieldMode()
            clear()
        }
        linkFormFocusChain()
    }

    /**
     * Acts only in single-field mode, moving the shown group to the newly focused field.
     */
    fun handleFieldFocus(text: EditText) {
        if (binding.singleFieldBackButton.isVisible()) {
            dismissPopups()
            showFieldGroup(findFieldGroupForEditText(text))
        }
    }

    /**
     * relativeLayout9 toggles the service list.
     */
    fun setupCloseButton() {
        binding.relativeLayout9.setOnClickListener { loadShippingServiceList() }
    }

    /**
     * Product variant of the prompt: its own button pair is shown, the plain pair hidden, and
     * fixed title and message texts are set.
     */
    fun showAutofillProductConfirmation(transaction: Transaction) {
        binding.autoFillConfirmation.makeVisible()
        binding.autofillCancelButton.makeVisible()
        binding.autofillConfirmButton.makeVisible()
        binding.cancelAutofillButton.makeGone()
        binding.confirmAutofillButton.makeGone()
        binding.lightTextView.setText(R.string.invoice_autofill_title)
        binding.lightTextView2.setText(R.string.invoice_autofill_toggle_success)
        setAutofillProductTextProperty(transaction)
        binding.autoFillTutorialConfirmation.makeGone()
        binding.fieldContainer.makeGone()
        binding.paymentMethodLabel.makeGone()
        binding.paymentMethodsContainer.makeGone()
        binding.sendInvoiceButtonContainer.makeGone()
        hideKeyboardListener?.invoke()
    }

    fun clearPaymentMethods() {
        binding.paymentMethodsRadioGroup.removeAllViews()
        binding.paymentMethodLabel.makeGone()
    }

    /**
     * Shows the tutorial prompt: its first button opens the tutorial and refreshes, the second
     * only refreshes.
     */
    fun showInvoiceForm() {
        binding.boldButton2.setOnClickListener { onTutorialClick(it) }
        binding.boldButton.setOnClickListener { onRefreshPaymentMethodsClick(it) }
        binding.autoFillTutorialConfirmation.makeVisible()
        binding.autoFillConfirmation.makeGone()
        binding.fieldContainer.makeGone()
        binding.paymentMethodLabel.makeGone()
        binding.paymentMethodsContainer.makeGone()
        binding.sendInvoiceButtonContainer.makeGone()
        hideKeyboardListener?.invoke()
    }

    fun hidePaymentErrors() {
        binding.invoiceGeneratorGoToSettings.makeGone()
        binding.paymentMethodError.makeGone()
    }

    /**
     * Android calls this after inflating the view from XML. Listeners and text streams are set up
     * first, then the send button stream and the remaining click handlers.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setFocusListeners()
        bindRetryButton()
        setupShippingProviderSelection()
        setupCloseButton()
        initFieldListener()
        observeNameSuggestions()
        setUpProductSearch()
        bindSecondaryButton()
        setupMideZaBanner()
        binding.progressButton.setEnabledState(true)

        // Taps after the first are dropped for one second, so a burst of taps sends at most one
        // invoice per second. The stream ends on the first detach event, and handlers run on the
        // scheduler from io.reactivex.android.schedulers.AndroidSchedulers.mainThread().
        com.jakewharton.rxbinding2.view.RxView.clicks(binding.progressButton)
            .throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(
                com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                    .doOnNext { logDetachesNext(it) }
                    .doOnComplete { logDetachesComplete() }
            )
            .subscribe(
                { onSendInvoiceClick(it) },
                { onSendInvoiceClickError(it) },
                { onSendInvoiceClickComplete() }
            )

        binding.appCompatImageView7.setOnClickListener { onResetClicked(this, it) }
        binding.appCompatImageView8.setOnClickListener { onExpandFormClicked(it) }
        // Replaces the listener bindSecondaryButton put on defaultButton earlier in this method,
        // so a tap clears the items through onItemsChanged(null).
        binding.defaultButton.setOnClickListener { onClearItemsClicked(this, it) }
        binding.invoiceGeneratorGoToSettings.setOnClickListener { onPaymentSettingsClicked(this, it) }
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(binding.currencyTextInput2)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(
                com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                    .doOnNext { logShippingCostDetachNext(it) }
                    .doOnComplete { logShippingCostDetachComplete() }
            )
            .subscribe(
                { onShippingCostChanged(this, it) },
                { logShippingCostError(it) },
                { logShippingCostComplete() }
            )

        // Each checked change of appCompatCheckBox reruns updateDropshipperVisibility on the main
        // thread until detach.
        com.jakewharton.rxbinding2.widget.RxCompoundButton.checkedChanges(binding.appCompatCheckBox)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(
                com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                    .doOnNext { logDropshipperDetachNext(it) }
                    .doOnComplete { logDropshipperDetachComplete() }
            )
            .subscribe(
                { onDropshipperToggled(this, it) },
                { logDropshipperSwitchError(it) },
                { logDropshipperSwitchComplete() }
            )
    }

    /**
     * Hides the import button and sets lightTextInput5's end padding to page_top_spacing.
     */
    fun hideImportContactButton() {
        binding.importContactButton.makeGone()
        binding.lightTextInput5.setPadding(
            binding.lightTextInput5.paddingStart,
            binding.lightTextInput5.paddingTop,
            context.resources.getDimensionPixelSize(R.dimen.page_top_spacing),
            binding.lightTextInput5.paddingBottom
        )
    }

    private var activeFieldFocusChangeListener: ((View, Boolean) -> Unit)? = null
    /**
     * Clipboard autofill. Text of length 1 to 2999 is parsed into a transaction and its notes into
     * item queries matched against local products. The result must differ from the form before the
     * plain prompt appears; a confirmed transaction with items also gets the product prompt, and
     * only a second confirm reaches handleParsedOrder.
     */
    fun submitInvoice(clipboardText: String) {
        if (!isValidText(clipboardText)) {

            showInvalidDataError()
            return
        }

        val parsedTransaction = StringUtils.parseTransaction(clipboardText)
        val itemViewModels = StringUtils.parseNotesQuery(parsedTransaction.notes.orEmpty())

        StringUtils
            .searchLocalProducts(context, itemViewModels)
            .map { items ->
                copyWithItems(parsedTransaction, items)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { transaction ->
                showErrorIfUnchanged(transaction)
            }
            .filter { transaction ->
                shouldRequestConfirmation(transaction)
            }
            .flatMap { transaction ->
                toAutofillConfirmation(transaction)
            }
            .doOnNext { choice ->
                onAutofillConfirmed(choice)
            }
            .filter { choice ->
                shouldConfirmItems(choice)
            }
            .flatMap { choice ->
                confirmItems(choice)
            }
            .doOnNext { choice ->
                onItemsConfirmed(choice)
            }
            .filter {
                choice ->
                isConfirmed(choice)
            }
            .observeOn(AndroidSchedulers.mainThread())
            // Stop the flow once this view is detached
            .takeUntil(
                RxView.detaches(this)
                    .take(1)
                    .doOnNext { v -> logDetachNext(v) }
                    .doOnComplete { logParseOrderDetachComplete() }
            )
            .subscribe(
                {
                    choice -> handleParsedOrder(this, choice)
                },
                {
                    throwable -> logParseOrderError(throwable)
                })
    }

    fun hideShippingProviderIcon() {
        binding.shippingProviderIcon.makeGone()
        binding.shippingProviderDefault.makeVisible()
    }

    /**
     * Same pipeline as observeNameSuggestions, but on lightTextInput4 with the contact search
     * type; both filter through contactLocked, so whichever stream sees a change first consumes
     * the flag.
     */
    fun setUpProductSearch() {
        RxTextView.afterTextChangeEvents(binding.lightTextInput4)
            .doOnNext { event -> dismissSuggestions(this, event) }
            .filter { event -> isNameChangeAllowed(this, event) }
            .debounce(1000, TimeUnit.MILLISECONDS)
            .map { event -> nameEventText(event) }
            .filter {text -> isNotBlankQuery(text)}
            .observeOn(Schedulers.io())
            .flatMap { important -> searchContactSuggestions(this, important) }
            // Stop the search once this view is detached
            .takeUntil(
                RxView.detaches(this)
                    .take(1)
                    .doOnNext { v -> logDetachNext(v) }
                    .doOnComplete { logContactDetachComplete() }
            )
            .subscribe(
                {suggestions -> logContactSuggestionSuccess(suggestions)},
                {throwable -> logContactSuggestionError(throwable)},
            { logContactSuggestionComplete() }
            )
    }

    /**
     * One listener is stored in three properties; through onFieldFocusChanged it also hears
     * contact input type changes.
     */
    fun setActiveFieldFocusChangeListener(activeFieldFocusChangeListener: (View, Boolean) -> Unit) {
        this.activeFieldFocusChangeListener = activeFieldFocusChangeListener
        focusCallback = activeFieldFocusChangeListener
        onFieldFocusChanged = activeFieldFocusChangeListener
    }

    /**
     * The cursor is moved to the end after the text is set.
     */
    fun setAmountField(amount: String) {
        binding.amountField.apply {
            setText(amount)
            setSelection(length())
        }
    }

    fun setAmountFormulaField(formula: String) {
        binding.amountFormulaField.setText(formula)
    }

    fun setBackListener(backListener: () -> Unit) {
        this.backListener = backListener
    }

    /**
     * Posts so updateChannelGroupGravity reads measured widths.
     */
    fun setChannelGroupGravity() {
        binding.lightGroupView.post { updateChannelGroupGravity() }
    }

    /**
     * Each known key sets its icon and tags the image with the key; two keys switch the contact
     * field to phone input and all others to text. Unknown keys, including "", show the default
     * icon with the tag "none".
     */
    fun setChannelIcon(channel: String, selected: Boolean) {
        channelSelected = selected
        binding.apply {
            when (channel) {
                "line" -> {
                    appCompatImageView.setImageResource(R.drawable.ic_external_provider_line)
                    appCompatImageView.setTag("line")
                    setContactInputText()
                }

                "line@" -> {
                    appCompatImageView.setImageResource(R.drawable.ic_external_provider_line_oa)
                    appCompatImageView.setTag("line@")
                    setContactInputText()
                }

                "whatsapp" -> {
                    appCompatImageView.setImageResource(R.drawable.ic_external_provider_whatsapp)
                    appCompatImageView.setTag("whatsapp")
                    setContactInputPhone()
                }

                "whatsappforbusiness" -> {
                    appCompatImageView.setImageResource(R.drawable.ic_external_provider_whatsapp_business)
                    appCompatImageView.setTag("whatsappforbusiness")
                    setContactInputPhone()
                }

                "facebookmessenger" -> {
                    appCompatImageView.setImageResource(R.drawable.ic_external_provider_facebook_messenger)
                    appCompatImageView.setTag("facebookmessenger")
                    setContactInputText()
                }

                "instagram" -> {
                    appCompatImageView.setImageResource(R.drawable.ic_external_provider_instagram)
                    appCompatImageView.setTag("instagram")
                    setContactInputText()
                }

                "shopee" -> {
                    appCompatImageView.setImageResource(R.drawable.ic_external_provider_shopee)
                    appCompatImageView.setTag("shopee")
                    setContactInputText()
                }

                "tokopedia" -> {
                    appCompatImageView.setImageResource(R.drawable.ic_external_provider_tokopedia)
                    appCompatImageView.setTag("tokopedia")
                    setContactInputText()
                }

                "bukalapak" -> {
                    appCompatImageView.setImageResource(R.drawable.ic_external_provider_bukalapak)
                    appCompatImageView.setTag("bukalapak")
                    setContactInputText()
                }

                else -> {
                    appCompatImageView.setImageResource(R.drawable.ic_external_provider_default)
                    appCompatImageView.setTag("none")
                    setContactInputText()
                }
            }
        }
    }

    /**
     * Reapplies the icon for the key stored on channelIcon, keeping the current selection flag.
     */
    private fun loadChannelIcon() {
        setChannelIcon(selectedChannel, channelSelected)
    }

    fun setChannelSelected(selected: Boolean) {
        channelSelected = selected
    }

    /**
     * Runs after a channel icon is picked in popupChannelSelection; text is the channel key that
     * setChannelIcon put on the icon's tag.
     */
    fun onChannelSelected() {
        // When the picked icon has no tag, the tutorial prompt replaces the form. The key is then
        // written to channelEditText with the caret at the end, the payment rows appear with
        // transfer and pos disabled, and customer name, address and identifier are cleared.
        popupChannelSelection.dismiss()
        val text = StringUtils.getViewTag(binding.appCompatImageView)
        if (text.isEmpty()) {
            showInvoiceForm()
        }
        binding.channelEditText.setText(text)
        binding.channelEditText.setSelection(binding.channelEditText.length())
        channelSelected = true
        binding.channelEditText.setHintTextColor(ContextCompat.getColor(context, R.color.neutral_70))
        binding.channelEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_channel, 0, 0, 0)
        binding.spinnerSelect9.visibility = View.VISIBLE
        binding.stackedPayments.visibility = View.VISIBLE
        binding.payText.visibility = View.VISIBLE
        disablePaymentButton(binding.transfer)
        disablePaymentButton(binding.pos)
        binding.customerName.setText("")
        binding.addressField.getText()?.clear()
        binding.identifier.getText()?.clear()
    }

    private fun disablePaymentButton(button: View) {
        button.isEnabled = false
    }

    fun setDismissAutofillConfirmationListener(dismissAutofillConfirmationListener: () -> Unit) {
        this.dismissAutofillConfirmationListener = dismissAutofillConfirmationListener
    }

    fun setErrorListener(errorListener: (Throwable, InvoiceGeneratorRequest) -> Unit) {
        this.errorListener = errorListener
    }

    fun setFullFieldListener(fullFieldListener: () -> Unit) {
        this.fullFieldListener = fullFieldListener
    }

    fun setHideKeyboardListener(hideKeyboardListener: () -> Unit) {
        this.hideKeyboardListener = hideKeyboardListener
    }

    fun setImportContactListener(importContactListener: () -> Unit) {
        binding.defaultButton2.setOnClickListener { view -> onImportContactClicked(importContactListener, view) }
    }

    fun setProductListener(productListener: (List<InvoiceItemViewModel>?) -> Unit) {
        onItemsChanged = productListener
    }

    fun setResultListener(resultListener: (Transaction) -> Unit) {
        onInvoiceGenerated = resultListener
    }

    fun setSingleFieldListener(singleFieldListener: (Boolean) -> Unit) {
        onAmountFormulaToggled = singleFieldListener
    }

    /**
     * Tapping radioGroup toggles the channel picker.
     */
    fun bindRetryButton() {
        binding.radioGroup.setOnClickListener { view -> onChannelSelectionClicked() }
    }

    fun bindSecondaryButton() {
        binding.defaultButton.setOnClickListener { view -> onBackClick(view) }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindTouchToggle(view : LightTextInputEditText?, container : ViewGroup?) {
        view?.setOnTouchListener { v, event ->
            onFieldTouched(container, event)
        }
    }

    fun consumePendingFlag(): Boolean {
        return if (customerSelected) {
            customerSelected = false
            true
        } else {
            false
        }
    }

    /**
     * Reads and clears contactLocked in one step, so the suppression lasts for one text change.
     */
    fun consumePendingReset(): Boolean {
        return if (contactLocked) {
            contactLocked = false
            true
        } else {
            false
        }
    }

    /**
     * Each subscription shows the product prompt and binds its buttons to a new emitter.
     */
    fun createConfirmedTransactionObservable(
        initialTransaction: Transaction,
    ): Observable<Pair<Transaction, Boolean>> {
        return Observable.create { emitter ->
            showAutofillConfirmation(initialTransaction, emitter)
        }
    }

    /**
     * Each subscription shows the plain prompt and binds its buttons through
     * subscribeAutofillConfirmation.
     */
    fun createTransactionObservable(transaction: Transaction): Observable<Pair<Transaction, Boolean>> {
        return Observable.create { emitter ->
            subscribeAutofillConfirmation(transaction, emitter)
        }
    }

    /**
     * binding is assigned only when ViewUtils returns a themed inflater.
     */
    fun inflateBinding() {
        ViewUtils.createThemedInflater(context)?.let {
            binding = FormBinding6.inflate(it, this)
        }
    }

    /**
     * Shows the full total and the discounted total side by side in one disabled field;
     * applyStrikeAndDiscount styles the two parts.
     */
    fun showReadOnlyAmount() {
        binding.apply {
            amountFieldContainer.makeGone()
            discountedAmountFieldContainer.makeVisible()
            val view  = discountedAmountField
            val total = NumberUtils.formatWithoutDecimals(prismTouchPresenter.getInvoiceTotal())
            val discountedTotal =
                NumberUtils.formatWithoutDecimals(
                    TransactionUtils.getDiscountedInvoiceTotal(
                        prismTouchPresenter.invoiceItems
                    )
                )
            view.isEnabled = false
            view.setTextColor(ContextCompat.getColor(view.context, R.color.colorSpecialDisabled))
            view.setText(SpanTextHelper.applyStrikeAndDiscount(view.context, "${total} ${discountedTotal}", total, discountedTotal))
        }

    }

    /**
     * Marks the child with checkedId as selected and updates the label and stored method from it;
     * the other children are deselected, and their unchecked calls leave label and stored method
     * untouched.
     */
    fun selectPaymentMethod(checkedId: Int) {
        binding.apply {
            val group = paymentMethodsRadioGroup
            (0 until group.childCount).forEach { i ->
                val child = group.getChildAt(i)
                val selected = child.id == checkedId
                child.isSelected = selected
                val radioButton = child as? PaymentMethodRadioButton
                showPaymentLabel(selected, radioButton)
                onPaymentMethodChecked(selected, radioButton)
            }
        }
    }

    /**
     * Editable mode: the amount field is enabled, themed and linked as the name field's Next
     * target.
     */
    fun showEditableAmount() {
        binding.apply {
            amountFieldContainer.makeVisible()
            discountedAmountFieldContainer.makeGone()
            val view  = amountField
            view.isEnabled = true
            view.setTextColor(ImageHelper.getThemeAttrData(view.context, R.attr.colorBlackText))
            linkImeNavigation(nameField, amountField)
        }
    }

    /**
     * A null clipboard becomes "", which fails isValidText and only restores the form.
     */
    fun submitCurrentInvoice() {
        val text = prismTouchPresenter.getClipboardText(context)
        submitInvoice(text ?: "")
    }

    /**
     * With autofill enabled the tutorial prompt is shown; otherwise payment methods are refreshed,
     * which also tries the clipboard text.
     */
    fun updateFormState() {
        prismTouchPresenter.ensureInvoiceAutoFillDate()
        if (prismTouchPresenter.isAutoFillEnabled()) {
            showInvoiceForm()
        } else {
            refreshPaymentMethods()
        }
    }

}
