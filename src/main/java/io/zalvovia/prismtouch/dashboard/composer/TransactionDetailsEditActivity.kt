/*
 * Runs the screen that creates a new invoice or edits an existing transaction, depending on
 * whether the intent carries a Transaction. Nearly all setup is a chain started in init. Each
 * chain waits for a navi lifecycle event (CREATE, RESUME, PAUSE or ACTIVITY_RESULT), stops at
 * Event.DESTROY and is held in compositeDisposable. The form keeps each field's loaded value in
 * the view's tag, and the change checks compare the current text with that tag. The chosen payment
 * method lives only in the tag of paymentMethodValue, and the invoice items live both in the
 * presenter and in the item views or preview adapter. The save button runs the validators; a valid
 * form is sent either as an update of the existing transaction or as a new invoice request.
 */
package io.zalvovia.prismtouch.dashboard.composer

import adapter.TextSpinnerAdapter
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.forEach
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.ChannelSpinnerAdapter
import app.dashboard.view.InvoiceItemAdapter
import app.notification.ui.CustomerSuggestionAdapter
import com.trello.navi2.model.ActivityResult
import app.ui.LoadingDialog
import app.ui.binding.DetailBinding
import app.ui.getText
import app.util.ListUtils
import app.util.Logger
import app.util.SpanTextHelper
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxAdapterView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import dagger.hilt.android.AndroidEntryPoint
import ui.textValue
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.composer.BaseActivity
import io.zalvovia.prismtouch.base.model.RequestPermissionResultStatus
import io.zalvovia.prismtouch.base.model.ShippingProviderItem
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.gone
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.hideView
import io.zalvovia.prismtouch.base.view.isViewVisible
import io.zalvovia.prismtouch.base.view.isVisible
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.base.view.showView
import io.zalvovia.prismtouch.dashboard.model.Customer
import io.zalvovia.prismtouch.dashboard.model.Discount
import io.zalvovia.prismtouch.dashboard.model.Dropshipper
import io.zalvovia.prismtouch.dashboard.model.Shipping
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.model.TransactionCreatedViewEntity
import io.zalvovia.prismtouch.dashboard.presenter.EditTransactionPresenter
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.UnprocessableEntityError
import io.zalvovia.prismtouch.keyboard.price.view.PriceKeyboardPopup
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel
import io.zalvovia.prismtouch.keyboard.prismtouch.view.DiscountItemView
import io.zalvovia.prismtouch.keyboard.prismtouch.view.InvoiceItemView
import io.zalvovia.prismtouch.keyboard.prismtouch.view.PaymentMethodRadioButton
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.zalvovia.prismtouch.settings.composer.SettingsActivity
import io.zalvovia.prismtouch.settings.payment.midtrans.model.KycRejectedError
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.ceil
import pub.devrel.easypermissions.AppSettingsDialog
import app.adapters.ShippingProviderAdapter
import app.ui.smoothScrollNestedToTop
import app.util.StringUtils2
import app.util.hasThreeDashParts
import app.util.toArrayList

/**
 * Hilt injects both presenters. The chains built in init read binding and the presenters only when
 * a lifecycle event or a click reaches them.
 */
@AndroidEntryPoint
@Suppress("TooManyFunctions")
class TransactionDetailsEditActivity : Hilt_TransactionDetailsEditActivity() {

    /**
     * Used only for the shipping eligibility checks and the shipping promotion lookup.
     */
    @Inject
    lateinit var transactionPresenter: TransactionPresenter

    /**
     * Holds the transaction, the invoice item list, the payment methods and the simple-format
     * flag, loads data, and records every logged outcome of the screen.
     */
    @Inject
    lateinit var editTransactionPresenter: EditTransactionPresenter

    /**
     * Assigned by inflateBinding on the first CREATE. If the themed inflater comes back null it is
     * never assigned, and any later access throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DetailBinding

    /**
     * Read from the intent once, on first access. A null value marks a new invoice, and every
     * isTransactionMissing check reads it; later changes to the intent are not seen.
     */
    private val transaction by lazy { intent.getParcelableExtra<Transaction>(EXTRA_TRANSACTION) }

    /**
     * Shown by the save chain only when the form is valid, and dismissed by the success and error
     * handlers of both the update and the generate calls.
     */
    val progressDialog by lazy {
        ProgressDialogProvider(this).invoke()
    }

    /**
     * Shared by every InvoiceItemView through attachFocusListeners. Only the amount field reacts:
     * gaining focus can load suggestions, and losing focus hides every item's suggestion list.
     */
    private val focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        when {
            v.id == R.id.amount && hasFocus -> {
                // A safe cast, so a non-EditText view with this id gives null and no suggestions
                // are loaded.
                val editText = (v as? EditText)
                // the amount field sits five levels below its InvoiceItemView
                val parent =
                    v.parent.parent.parent.parent.parent
                // Anything other than an InvoiceItemView at that depth is ignored.
                if (parent is InvoiceItemView) {
                    val amount = editText?.textValue()
                    // Suggestions load only for an empty or whitespace amount. For example, ""
                    // loads them and "12" does not.
                    val shouldLoadSuggestedList = editText != null && amount != null &&
                            amount.isBlank()
                    if (shouldLoadSuggestedList) {
                        parent.loadSuggestions(false)
                    }
                }
            }
        }
        when {
            // Posted so that hideSuggestions runs after the focus change has finished, not while
            // it is still being dispatched.
            v.id == R.id.amount && !hasFocus -> postRefreshInvoiceItemViews()
        }
    }

    /**
     * Set by onCustomerSelected and read once by consumeAmountRefocus. The next contact text
     * change is then treated as the echo of the selection rather than as typing.
     */
    private var amountRefocusPending = false

    /**
     * Set by onCustomerSelected and read once by consumeContactRefocus, which drops the next name
     * text change of the name-suggestion chain.
     */
    private var contactRefocusPending = false

    /**
     * Created on first access. Both dismiss methods call hidePopup on it, so the first dismiss
     * also builds the popup.
     */
    val priceKeyboardPopup: PriceKeyboardPopup by lazy { createPriceKeyboardPopup() }

    /**
     * The chains are subscribed in the order listed here. Nothing runs until the matching
     * lifecycle event or click arrives.
     */
    init {
        subscribeToLifecycle()

        // Binds an existing transaction into the form and starts the shipping-provider setup.
        subscribeToTransactionUpdates2()

        // With no payment method available, asks whether to open the payment settings. Declining
        // closes the screen.
        subscribeChangeStream()

        // Hands the presenter the intent's transaction, or Transaction.empty for a new invoice.
        subscribeTransactionResult()

        // Sets the title and attaches the focus listener to the item views already present.
        observeDetailsEvents()

        // Selects the stored customer channel and records its position in the spinner tag.
        subscribeToSaveEvents()

        // Contact-field focus, contact search and the import-contact button.
        subscribeToContactFocus()

        // Hides the price keyboard popup as the amount field's focus changes.
        subscribeKeyboardPopupToggle()

        // Wires the retry action of the network error view.
        subscribeToTransactionLoaded()

        // Loads an existing transaction's items from the server.
        observeInvoiceItems()

        // Shows a new invoice's items from the intent and wires the confirm button.
        subscribeToInvoiceItems()

        // Fetches the payment methods and stores the default choice in the selection tag.
        bindBundleEvents()

        // Copies the stored shipping service into the presenter's searchType.
        subscribeBundleEvents()

        // Re-checks the contacts permission when the payment settings screen returns RESULT_OK.
        subscribeFocusEvents()

        // Formats the amount field and closes the price keyboard on the editor's done action.
        subscribeToPriceFormatting()

        // Wires the optional-info toggle, except for zalvoNor transactions.
        subscribeToTransactionUpdates()

        // Shows the barcode scan result in the status text.
        subscribeToStatusUpdates()

        // Name search on the customer section's name field, plus closing the suggestion list when
        // the presenter reports a selection.
        subscribeToCustomerSearch()

        // Name search on the price section's name field, plus closing the suggestions when that
        // field loses focus.
        subscribeCustomerSearch()

        // Shows or hides the dropshipper fields as the switch changes.
        subscribeToPaymentEvents()

        // Wires the remove-all-items button.
        subscribeInvoiceItemsLoad()

        // Hides the suggestion list on every customer event from the presenter.
        subscribeToCustomerEvents()

        // Applies the simple-format flag and wires the edit-items button.
        subscribeEditEvents()

        // Unknown-error retry, the scan button, and the RESUME and PAUSE handlers.
        subscribeDetailsStreams()

        // Binds the stored payment type and builds the payment method buttons.
        subscribeToDataEvents()

        // Enables the shipping spinner for an existing transaction once providers arrive.
        subscribeToSelectionEvents()

        // Adds a blank invoice item view for each tap on the add button.
        subscribeAddInvoiceItemClicks()

        // The save button: a valid form is sent to the server as a new invoice.
        subscribeDropshipperState()
    }

    /**
     * CREATE inflates the screen before any other CREATE chain touches binding, because this is
     * the first subscription made in init. The close button cancels an unchanged edit at once and
     * asks for confirmation otherwise. Activity results are handled in subscribeFocusEvents.
     */
    private fun subscribeToLifecycle() {
        // Inflation and the initial load run on the main thread, because binding and
        // setContentView must be touched there.
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                inflateBinding()
                // Sets the title. A new invoice also gets its layout rearranged here.
                handleInitialLoad(it)
            }, {
                logInitDataError(it)
            }))

        // hasUnsavedChanges is read at the moment of each click, not at CREATE, so edits made
        // after opening count.
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { closeButtonClicks(it) }
            .map { hasChangesOnClose(it) }
            .doOnNext { closeIfUnchanged(it) }
            .filter { isTrue(it) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ onCloseRequested(it) }, { logInitDataError(it) }))
    }

    /**
     * The transaction from the intent fills the form; a new invoice (no transaction) has nothing
     * to bind. The shipping fields are set up on the same CREATE.
     */
    private fun subscribeToTransactionUpdates2() {
        // setupShippingOnCreate runs before the filter, so a new invoice loads shipping providers
        // too.
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { setupShippingOnCreate(this, it) }
            .map { transactionOrEmpty(this, it) }
            .filter { isTransactionNotEmpty(it) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ bindTransaction(this, it) }, { logEditShippingError(it) }))
    }

    /**
     * Leaving the contact field re-reads the contact. Typing in it searches customers by contact,
     * except for the change that selecting a suggestion makes, which moves the focus on to the
     * amount instead. The import-contact button shows only with the contacts permission, and
     * tapping it asks for that permission.
     */
    private fun subscribeToContactFocus() {
        // RxBinding's focusChanges first emits the field's current state. An unfocused field
        // therefore hides the suggestions once, right at start.
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { customerContactFocusChanges(it) }
            .filter { isFocusLost(it) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                onCustomerContactFocusLost(it)
            }, {
                logCustomerContactFocusError(it)
            }, {
                logCustomerContactFocusComplete()
            }))

        // skipInitialValue keeps the current text from counting as an edit when the chain starts.
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { customerContactTextChanges(it) }
            .filter { event ->
                shouldHandleContactChange(event).also { handled -> if (!handled) focusAmountDelayed(event) }
            }
            .doOnNext { onCustomerContactTextChanged(it) }
            .map { contactText(it) }
            .filter { isSearchableQuery(it) }
            .flatMap { searchContactCustomers(it) }
            .filter { hasCustomers(it) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                logCustomerContactSuggestionSuccess(it)
                // searchCustomers has already shown this list in its doOnNext; this shows it again
                // with the same type, which clears the adapter and re-adds the same entries.
                onCustomersFound("contact", it)
            }, {
                logCustomerContactSuggestionError(it)
            }, {
                logCustomerContactSuggestionComplete()
            }))

        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { onCustomerSectionReady(it) }
            .map { hasContactPermission(it) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                onContactPermissionChecked(it)
            }, {
                logImportContactVisibilityError(it)
            }, {
                logImportContactVisibilityComplete()
            }))

        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { importContactClicks(it) }
            .flatMap { requestContactPermission(it) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                onContactPermissionChecked(it.isGranted)
            }, {
                logImportContactClickError(it)
            }, {
                logImportContactClickComplete()
            }))
    }

    /**
     * The amount field drives the price keyboard: focusing it closes the system keyboard popup and
     * leaving it hides the price keyboard. Touches and cursor moves are set up on CREATE.
     */
    private fun subscribeKeyboardPopupToggle() {
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                // Installs the touch and cursor listeners once per CREATE.
                setUpPriceKeyForAmount(it)
            }, {
                logPriceKeySetupError(it)
            }, {
                logPriceKeySetupComplete()
            }))

        // The initial focus state is emitted too, so the popup is hidden once when the chain
        // starts.
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { amountFocusChanges(it) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                onAmountFocusChanged(it)
            }, {
                logAmountFocusError(it)
            }, {
                logAmountFocusComplete()
            }))
    }

    /**
     * The amount field gets its formatting on CREATE, and the keyboard's done action closes the
     * price keyboard.
     */
    private fun subscribeToPriceFormatting() {
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                setupAmountField(this, it)
            }, {
                logAmountRefocusError(it)
            }, {
                logAmountRefocusComplete()
            }))

        // Any editor action on the amount input closes the price keyboard, whatever its action id.
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { RxTextView.editorActions(binding.details.amount.amountInput) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                onAmountDone(it)
            }, {
                logAmountDoneError(it)
            }, {
                logAmountDoneComplete()
            }))
    }

    /**
     * An existing transaction loads its items from the server; an empty list leaves the section
     * as it is, and a failure shows the matching error view.
     */
    private fun observeInvoiceItems() {
        // Skipped entirely for a new invoice; subscribeToInvoiceItems covers that case.
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { shouldShowInvoiceItems(it) }
            .observeOn(Schedulers.io())
            .flatMap { editTransactionPresenter.loadInvoiceItemsObservable(transaction?.id.orEmpty()) }
            .observeOn(AndroidSchedulers.mainThread())
            .filter { hasInvoiceItems(it) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ onInvoiceItemsLoaded(it) }, { onInvoiceItemsError(it) }))
    }

    /**
     * A new invoice takes its items from the intent (the keyboard's invoice generator passes
     * them, the dashboard none) and shows them with the add button; the confirm button saves the
     * items on screen.
     */
    private fun subscribeToInvoiceItems() {
        // Runs for every CREATE, so an existing transaction still passes through
        // onInvoiceSectionCreated, where it is left untouched.
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { onInvoiceSectionCreated(it) }
            .filter { isEditingAllowed(it) }
            .doOnNext { loadInvoiceItemsFromIntent(it) }
            .map { getInvoiceItemsOrEmpty(it) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ updateInvoiceItems(it) }, { logInvoiceItemsInitError(it) }))

        // Each tap re-renders the section through showInvoiceItems2 from the items currently
        // collected on screen.
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { invoiceButtonClicks(this, it) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ onInvoiceButtonClicked(this, it) }, { logInvoiceItemsInitError(it) }))
    }

    /**
     * The payment methods are set up on CREATE (the dropshipper switch and the optional-info
     * toggle are observed in subscribeToPaymentEvents and subscribeToTransactionUpdates).
     */
    private fun subscribeToDataEvents() {
        // bindPaymentType runs before refreshPaymentMethods, so the presenter changes it makes
        // come before the list is read for the buttons.
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ onPaymentMethodSelectionReady(it) }, { logPaymentMethodSelectionError(it) }))
    }

    /** The price keyboard for the amount field, with the screen's three callbacks. */
    private fun createPriceKeyboardPopup(): PriceKeyboardPopup = PriceKeyboardPopupProvider(this).invoke()

    /**
     * The hasChanges argument is not read. A confirmed close calls finish directly, with no result
     * intent and no cancel log, unlike the back button path.
     */
    private fun onCloseRequested(hasChanges: Boolean) {
        subscribeToConfirmation { finish() }
    }

    private fun logEditTransactionDiscountError(e: Throwable) {
        Logger.error(TAG, "Error in initEditTransactionDiscount", e)
    }

    /**
     * 1232 is the same value as REQUEST_CODE_SETTINGS, which openPaymentSettings passes to
     * startActivityForResult, so only that screen's results match.
     */
    private fun isEditResult(result: ActivityResult): Boolean {
        return result.requestCode() == 1232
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

    /**
     * After the payment settings return OK, the contacts permission request runs again for a new
     * invoice.
     */
    private fun onEditResult(result: ActivityResult) {
        observeDetailsEnabled()
    }

    /**
     * Posted so the scroll runs after the next layout pass, when the target view has its final
     * position.
     */
    fun scrollToView(view: View) {
        view.post { binding.transactionDetailsEditScroller.smoothScrollNestedToTop(view) }
    }

    private fun hasChangesOnClose(click: Any): Boolean {
        return hasUnsavedChanges()
    }

    private fun closeIfUnchanged(hasChanges: Boolean) {
        if (!hasChanges) {
            cancelEditing()
        }
    }

    /**
     * Used as a filter, so an empty server result never reaches onInvoiceItemsLoaded.
     */
    private fun hasInvoiceItems(list: List<InvoiceItemViewModel>): Boolean {
        return !list.isEmpty()
    }

    private fun onPaymentMethodSelectionReady(bundle: Bundle) {
        bindPaymentType()
        refreshPaymentMethods()
    }

    private fun hasCustomers(list: List<Customer>): Boolean {
        return !list.isEmpty()
    }

    /**
     * The presenter gets its own copy of the list, so later changes to the emitted list do not
     * reach it.
     */
    private fun onInvoiceItemsLoaded(list: List<InvoiceItemViewModel>) {
        val presenter = editTransactionPresenter
        presenter.setInvoiceItems(ArrayList(list))
        showInvoiceItems2(list)
    }

    private fun logPaymentMethodSelectionError(e: Throwable) {
        Logger.error(TAG, "Error in initPaymentMethodSelection", e)
    }

    private fun onCustomersFound(type: String, list: List<Customer>) {
        showCustomers(list, type)
    }

    /**
     * Logs the error, then lets showInvoiceItemsError choose the error or empty view by the
     * exception type.
     */
    private fun onInvoiceItemsError(e: Throwable) {
        Logger.error(TAG, "Error in initGetInvoiceItemsFromServer", e)
        showInvoiceItemsError(e)
    }

    private fun customerContactFocusChanges(bundle: Bundle): Observable<Boolean> {
        return RxView.focusChanges(binding.details.customerContact.contactInput)
    }

    /**
     * The bundle is not read; the listeners are set directly on the amount input.
     */
    private fun setUpPriceKeyForAmount(bundle: Bundle) {
        with(binding.details.amount.amountInput) {
            setOnTouchListener { view, event -> onAmountTouched(view, event) }
            // Every selection change moves the cursor back to the end. For example, tapping in the
            // middle of "1250" leaves the cursor after the 0.
            setOnSelectionChangedListener { _, _ -> setSelection(length()) }
        }
    }

    /**
     * The built transaction is passed along so the failure log records what was sent.
     */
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

    /**
     * Returns false, so the EditText still handles the touch itself. The popup is hidden on the
     * finger-up only.
     */
    private fun onAmountTouched(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            dismissKeyboardPopup()
        }
        return false
    }

    private fun isEditedTransactionNotEmpty(transaction: Transaction): Boolean {
        return transaction.isNotEmpty()
    }

    private fun onCustomerContactFocusLost(hasFocus: Boolean) {
        Logger.debug(TAG, "Next in customer contact focus")
        onCustomerContactChanged()
    }

    /**
     * The button is hidden when the permission is denied and shown when it is granted.
     */
    private fun onContactPermissionChecked(granted: Boolean) {
        setImportContactButtonHidden(!granted)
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

    /**
     * Applies the adapter and then re-selects the presenter's current provider. selectSpinnerItem
     * does nothing for an empty name.
     */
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
        // skipInitialValue drops the selection that setting the adapter reports, so only later
        // picks pass.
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
        if (hasFocus) {
            dismissKeyboardPopup()
        } else {
            dismissPriceKeyboard()
        }
    }

    /**
     * The position is not read; the name comes from the currently selected ShippingProviderItem,
     * or null if none is selected.
     */
    private fun selectedProviderName(position: Int): String? {
        val item = selectedShippingProviderItem
        return item?.providerName
    }

    private fun onTransactionGenerated(transaction: Transaction) {
        onTransactionCreated(transaction)
    }

    private fun customerContactTextChanges(bundle: Bundle): Observable<TextViewAfterTextChangeEvent> {
        return RxTextView.afterTextChangeEvents(binding.details.customerContact.contactInput)
            .skipInitialValue()
    }

    /**
     * Request code 777 is passed with the contacts permission and a rationale. Only the first
     * status is taken.
     */
    private fun requestContactPermission(click: Any): Observable<RequestPermissionResultStatus> {
        val rationale = getString(R.string.contact_permission_rationale)
        return requestPermissionsAndObserve(
            rationale,
            777,
            mutableListOf(Manifest.permission.READ_CONTACTS)
        ).take(1)
    }

    private fun logAmountFocusError(e: Throwable) {
        Logger.error(TAG, "Error in initPriceKeyForAmount", e)
    }

    /**
     * A null name becomes "", both for the presenter and for the promotion lookup.
     */
    private fun onShippingProviderSelected(providerName: String?) {
        editTransactionPresenter.selectShippingProvider(providerName ?: "")
        showShippingPromoBanner(providerName ?: "")
    }

    /**
     * showSaveError also dismisses the progress dialog and chooses the message.
     */
    private fun onGenerateTransactionError(e: Throwable) {
        Logger.error(TAG, "Error in generate transaction", e)
        showSaveError(e)
    }

    /**
     * The event itself is not read; the decision rests only on the one-shot flag.
     */
    private fun shouldHandleContactChange(event: TextViewAfterTextChangeEvent): Boolean {
        return !consumeAmountRefocus()
    }

    /**
     * Same visibility rule as onContactPermissionChecked, and it also logs the status through the
     * presenter.
     */
    private fun onContactPermissionResult(status: RequestPermissionResultStatus) {
        setImportContactButtonHidden(!status.isGranted)
        val presenter = editTransactionPresenter
        presenter.logPermissionResult(status)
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

    /**
     * The delay is posted on the amount input itself, so requestFocus runs on the main thread 350
     * ms later.
     */
    private fun focusAmountDelayed(event: Any) {
        binding.details.amount.amountInput.apply {
            postDelayed({ requestFocus() }, 350L)
        }
    }

    /**
     * Reads the editable at the moment the event is handled, so it holds the text after the
     * change.
     */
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
        return !query.isBlank()
    }

    private fun logAmountRefocusComplete() {
        Logger.debug(TAG, "Complete in initPriceKeyForAmount")
    }

    /**
     * Tags the lookup with "contact", which also decides where updateCustomerFieldOrder places the
     * list.
     */
    private fun searchContactCustomers(query: String): Observable<List<Customer>> {
        return searchCustomers(this, query, "contact")
    }

    private fun onAmountDone(event: Any) {
        dismissPriceKeyboard()
    }

    private fun logCustomerContactSuggestionSuccess(list: List<Customer>) {
        Logger.debug(TAG, "Success in customer contact suggestion")
    }

    private fun onInvoiceSectionCreated(bundle: Bundle) {
        // With no transaction, the whole invoice section is hidden first, including the
        // empty-state view; subscribeToInvoiceItems then shows the new invoice's items, if any,
        // with the add button.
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

    /**
     * Inverse of isEditingAllowed, so exactly one of the two invoice-item chains handles a CREATE.
     */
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

    /**
     * The bundle is not read. The recycler gets a fresh adapter and the loading view is shown;
     * showInvoiceItems2 later hides it again through hideInvoiceItemSection.
     */
    fun loadInvoiceItemsFromIntent(bundle: Bundle?) {
        setupInvoiceItemList()
        binding.layoutTransactionDetailsInvoiceItemEdit.loadingInvoiceItemView.showView()
        // get invoice items and set it in presenter
        editTransactionPresenter.setInvoiceItems(intent.getParcelableArrayListExtra("extra.invoice.items"))
    }

    /**
     * The Boolean argument is not read; the list is the presenter's current methods.
     */
    fun mapToPaymentMethods(it: Boolean): ArrayList<PaymentMethod> {
        return getPaymentMethods()
    }

    fun getInvoiceItemsOrEmpty(it: Bundle): ArrayList<InvoiceItemViewModel> {
        val invoiceItems: ArrayList<InvoiceItemViewModel>? = editTransactionPresenter.getInvoiceItems()
        // A null list from the presenter becomes an empty ArrayList, so callers never see null.
        return invoiceItems ?: ArrayList<InvoiceItemViewModel>()
    }

    fun removeAllItemsClicks(it: Bundle): ObservableSource<Unit> {
        // Each click becomes Unit, so resetInvoiceItemViews receives a value that carries nothing.
        return com.jakewharton.rxbinding2.view.RxView.clicks(binding.removeAllItemsButton).map { Unit }
    }

    fun isEmptyList(it: ArrayList<PaymentMethod>): Boolean {
        return it.isEmpty()
    }

    /**
     * Focus changes of the price section's name field. The first emission is the current focus
     * state.
     */
    fun observeCustomerNameInput(it: Bundle): ObservableSource<Boolean> {
        return com.jakewharton.rxbinding2.view.RxView.focusChanges(binding.priceSection.customerSection.customerNameInput)
    }

    /**
     * Only an empty, non-null list triggers a server reload; null does nothing.
     */
    fun onEmptyInvoiceItems(list: ArrayList<InvoiceItemViewModel>?) {
        if (list != null && list.isEmpty()) {
            subscribeTransactionUpdates()
        }
    }

    /**
     * After the views are removed, updateInvoiceItemsVisibility sees no children and shows the
     * empty state. The totals are then rebuilt from collectInvoiceItems.
     */
    fun resetInvoiceItemViews(unit: Unit) {
        binding.layoutTransactionDetailsInvoiceItemEdit.invoiceItemListContainer.removeAllViews()
        updateInvoiceItemsVisibility()
        updateInvoiceTotals(collectInvoiceItems())
    }

    fun showShippingMethodUnavailableDialog(it: ArrayList<PaymentMethod>): ObservableSource<Boolean> {
        // Offer to open the settings when there are no payment methods
        return ViewUtils.createTwoButtonDialog(
            context = this,
            confirmationTitle = getString(R.string.title),
            message = getString(R.string.message_3),
            positiveButtonText = getString(R.string.go_to_settings_button),
            negativeButtonText = getString(R.string.no_text)
        ).take(1)
    }

    fun isFalse(it: Boolean): Boolean {
        return !it
    }

    fun isNotEmptyList(it: ArrayList<InvoiceItemViewModel>): Boolean {
        return !it.isEmpty()
    }

    /**
     * A declined dialog (false) closes the screen; true leaves it open for the settings chain.
     */
    fun finishIfNotConfirmed(b1: Boolean) {
        if (!b1)
            finish()
    }

    /**
     * Reached only on focus loss, because the chain keeps false values only.
     */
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

    /**
     * The argument is not read. The section is rebuilt from whatever collectInvoiceItems returns
     * right now.
     */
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

    /**
     * The bundle is not read; the work happens in startInitialLoad.
     */
    fun handleInitialLoad(bundle: Bundle?) {
        startInitialLoad()
    }

    /**
     * True only for a new invoice, because it is the same test as isTransactionMissing.
     */
    fun isEditingAllowed(it: Bundle): Boolean {
        return isTransactionMissing()
    }

    fun logEditDiscountInitComplete() {
        Logger.info(TAG, "Complete in initEditTransactionDiscount")
    }

    fun getCustomerNameInputChanges(it: Bundle): ObservableSource<TextViewAfterTextChangeEvent> {
        return com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(binding.priceSection.customerSection.customerNameInput).skipInitialValue()
    }

    fun observeCustomerFieldClicks(it: Bundle): ObservableSource<Any?> {
        return com.jakewharton.rxbinding2.view.RxView.clicks(binding.priceSection.customerFieldSection.customerFieldView)
    }

    fun getInvoiceItems(): List<InvoiceItemViewModel> {
        return collectInvoiceItems()
    }

    /**
     * Hands the items on screen back to the presenter, which keeps the invoice's item list; the
     * item and discount callbacks call this after each change.
     */
    fun setInvoiceItems(items: List<InvoiceItemViewModel>) {
        editTransactionPresenter.setInvoiceItems(ArrayList(items))
    }

    /**
     * Renumbers the item views from 1 in container order, so a removal leaves no gap; other
     * child views are skipped.
     */
    fun refreshItemPositions() {
        val container = binding.layoutTransactionDetailsInvoiceItemEdit.invoiceItemListContainer
        var position = 1
        for (index in 0 until container.childCount) {
            val child = container.getChildAt(index)
            if (child is InvoiceItemView) {
                // For example, children [item, header, item] get positions 1 and 2, since the
                // counter advances only for item views.
                child.setPosition(position++)
            }
        }
    }

    /**
     * The first name change after a suggestion pick consumes the flag and is dropped, so the name
     * that the pick wrote in starts no new search.
     */
    fun isEditable(it: TextViewAfterTextChangeEvent): Boolean {
        return !consumeContactRefocus()
    }

    /**
     * The argument is not read; the result is the presenter's saved simple-format flag.
     */
    fun loadPresenterFlag(it: Any): Boolean {
        return editTransactionPresenter.isSimpleFormatEnabled()
    }

    fun observeShippingButtonClicks(it: Bundle): ObservableSource<Any?> {
        return com.jakewharton.rxbinding2.view.RxView.clicks(binding.ratingSection.shippingButton)
    }

    /**
     * Deliberately empty: noOp has no body.
     */
    fun refreshView() {
        noOp()
    }

    /**
     * Runs for every name change before the debounce, so suggestions close while the user is still
     * typing.
     */
    fun onNameInputSubmitted(t: TextViewAfterTextChangeEvent) {
        applyCustomerNameInput()
    }

    /**
     * With the flag on, the flag is cleared, the arrow is set collapsed and the detail sections
     * are hidden. Either way the view scrolls to the invoice items after layout.
     */
    fun onEditingFinished(b1: Boolean) {
        if (b1) {
            editTransactionPresenter.setSimpleFormat(false)
            setOptionalInfoArrow(false)
            setDetailSectionsHidden(true)
        }
        binding.transactionDetailsEditScroller.post(this::scrollToInvoiceItems)
    }

    /**
     * True for a new invoice and for a transaction whose zalvoNorTransaction is false or null.
     * Only an explicit true gives false.
     */
    fun isNotZalvoNor(it: Any): Boolean {
        return !(transaction?.zalvoNorTransaction == true)
    }

    fun applyFormula(formula: String) {
        showAmountFormula(formula)
    }

    fun getTextAsString(it: TextViewAfterTextChangeEvent): String {
        return it.editable().toString()
    }

    fun scrollToInvoiceItems() {
        binding.transactionDetailsEditScroller.smoothScrollNestedToTop(binding.layoutTransactionDetailsInvoiceItemEdit.root)
    }

    /**
     * The result comes back as an ACTIVITY_RESULT with IntentIntegrator.REQUEST_CODE, which
     * isScanRequest matches.
     */
    fun startBarcodeScan(o: Any) {
        IntentIntegrator(this)
            .setOrientationLocked(false)
            .initiateScan()
    }

    /**
     * The picked label is written into the amount field through setAmountText, with the cursor
     * placed at its end.
     */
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
     * Only InvoiceItemView children are touched; any other child in the container is skipped.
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
     * Separates scan results from the settings result that subscribeFocusEvents handles.
     */
    fun isScanRequest(it: ActivityResult): Boolean {
        return it.requestCode() == IntentIntegrator.REQUEST_CODE
    }

    fun selectCustomer(customer: Customer) {
        onCustomerSelected(customer)
    }

    fun logCustomerSuggestionsError(e1: Throwable) {
        Logger.error(TAG, "Failed in customer name suggestion ", e1)
    }

    /**
     * The bundle is not read. Each tap on the network error view's action starts a retry.
     */
    fun setupInvoiceItemErrorRetry(bundle: Bundle?) {
        binding.layoutTransactionDetailsInvoiceItemEdit.networkInvoiceItemErrorView.setActionOnClickListener { view -> retryInvoiceItemsLoad(view) }
    }

    /**
     * onBarcodeScanResult treats a null result, or one with null contents, as a cancelled scan.
     */
    fun handleScanResult(result: ActivityResult) {
        onBarcodeScanResult(IntentIntegrator.parseActivityResult(result.requestCode(), result.resultCode(), result.data()))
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

        // A fresh one-shot load. Its error path shows an error view again and re-enables it, so
        // the retry can be tapped once more.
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

    /**
     * The bundle is not read. The unknown-error view's action starts a retry through
     * retryUnknownItemsLoad.
     */
    fun setupUnknownItemErrorRetry(bundle: Bundle?) {
        binding.layoutTransactionDetailsInvoiceItemEdit.unknownInvoiceItemErrorView.setActionOnClickListener { view ->
            retryUnknownItemsLoad(
                view
            )
        }
    }

    fun applyShippingService(bundle: Bundle?) {
        // A transaction without shipping, or a new invoice, sets searchType to "".
        editTransactionPresenter.searchType = transaction?.shipping?.shippingService.orEmpty()
    }

    fun clearInvoiceItemsState() {
        updateInvoiceItemsVisibility()
    }

    fun observeAddInvoiceItemClicks(bundle: Bundle): ObservableSource<Unit> {
        // Each click becomes Unit, the value onAddInvoiceItem expects.
        return com.jakewharton.rxbinding2.view.RxView.clicks(binding.layoutTransactionDetailsInvoiceItemEdit.addInvoiceItemButton).map { Unit }
    }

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

        // Same as the network retry: a one-shot load whose error path re-enables the error view.
        subscribeTransactionUpdates()
    }

    /**
     * The bundle is not read. Emits the presenter's provider names.
     */
    fun observeEditRequests(bundle: Bundle): Observable<List<String>> {
        return editTransactionPresenter.fetchShippingProviders()
    }

    fun onDiscardChanges() {
        attachFocusListeners()
    }

    /**
     * The notes go into both the text and the tag, so a later text-to-tag comparison can tell
     * whether they were edited.
     */
    fun bindCustomerNotes() {
        val notes = transaction?.notes
        showView(binding.layoutTransactionDetails.notesSection.detailsCustomerNotesLabel)
        binding.layoutTransactionDetails.notesSection.detailsCustomerNotesField.setText(notes)
        binding.layoutTransactionDetails.notesSection.detailsCustomerNotesField.tag = notes
    }

    /**
     * Positions follow the raw child index, so non-item children still use up numbers. For
     * example, [item, header, item] gives 1 and 3, unlike refreshItemPositions, which would give 1
     * and 2.
     */
    fun renumberInvoiceItems() {
        val childCount = binding.invoiceSection.invoiceItemContainer.childCount
        for (i in 0 until childCount) {
            val childAt = binding.invoiceSection.invoiceItemContainer.getChildAt(i)
            if (childAt is InvoiceItemView) {
                childAt.setPosition(i + 1)
            }
        }
    }

    fun bindPaymentType() {
        // A null payment type leaves parts null, so the when falls to the else branch and selects
        // PaymentMethod.empty.
        val parts = transaction?.paymentType?.split("-")
        // For example, "bank_transfer-B-N-1" splits into [bank_transfer, B, N, 1], so the first
        // part picks the branch and the rest feed the bank method.
        when (parts?.get(0)) {
            "bank_transfer" -> {
                // The extra parts are read only after hasThreeDashParts accepts the
                // string; otherwise this branch sets nothing.
                if (transaction?.paymentType.hasThreeDashParts()) {
                    val method = editTransactionPresenter
                        .createBankTransferPaymentMethod(parts!![1], parts[2], parts[3])
                    // The bank method is added to the presenter's list and also chosen in the
                    // selection tag.
                    editTransactionPresenter.addPaymentMethod(method)
                    setSelectedPaymentMethod(method)
                }
            }
            "vt_web" -> {
                val method = editTransactionPresenter.createVtWebPaymentMethod()
                // The presenter's list is replaced by this single method.
                editTransactionPresenter.replacePaymentMethods(method)
                setSelectedPaymentMethod(method)
            }
            "cash" -> {
                val method = editTransactionPresenter.createCashPaymentMethod()
                // Cash is added only if it is not already there; the method created just above is
                // the one that gets selected.
                editTransactionPresenter.addCashPaymentMethodIfMissing()
                setSelectedPaymentMethod(method)
            }
            "selly_payment" -> {
                val method = editTransactionPresenter.createSellyPaymentMethod()
                // Like vt_web, the list is replaced by this single method.
                editTransactionPresenter.replacePaymentMethods(method)
                setSelectedPaymentMethod(method)
            }
            else -> setSelectedPaymentMethod(PaymentMethod.empty)
        }
        // The group is enabled only when isPaymentTypeSupported is false for the stored payment
        // type.
        binding.layoutTransactionDetails.amountSection.paymentMethodGroup.isEnabled = !isPaymentTypeSupported()
    }

    fun isCustomerAddressChanged(): Boolean {
        val address = getText(binding.layoutTransactionDetails.addressSection.detailsCustomerAddressField)
        // The tag holds the address as loaded, so any edit, including clearing the field, counts
        // as a change.
        return address != StringUtils.getViewTag(binding.layoutTransactionDetails.addressSection.detailsCustomerAddressField)
    }

    /**
     * Picks one of two drawables by raw resource id, depending on whether the optional info is
     * expanded.
     */
    fun setOptionalInfoArrow(expanded: Boolean) {
        if (expanded) {
            binding.optionalInfoArrow.setImageResource(2131232529)
        } else {
            binding.optionalInfoArrow.setImageResource(2131232533)
        }
    }

    fun updateShippingField() {
        // Missing or unparsable cost becomes 0.0. For example, "abc" gives 0.0 and "15000" gives
        // 15000.0.
        val shippingCost = transaction?.shippingCost?.toDoubleOrNull() ?: 0.0
        binding.layoutContent.rowShipping.etShipping.apply {
            // A zero cost leaves both the text and the tag untouched, so the field keeps its
            // layout default.
            if (!NumberUtils.isZero(shippingCost)) {
                val displayValue = NumberUtils.formatNumber(shippingCost)
                setText(displayValue)
                tag = displayValue
            }
            // The field is disabled only for a zalvoNor transaction.
            isEnabled = isNotZalvoNor(Unit)
        }
    }

    fun subscribeTransactionUpdates() {
        // Not tied to a lifecycle event. It starts as soon as it is called and still stops at
        // DESTROY.
        compositeDisposable.add(editTransactionPresenter.loadInvoiceItemsObservable(transaction?.id.orEmpty())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { hasInvoiceItems(it) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ items ->
                onInvoiceItemsLoaded(items)
            }, { error ->
                onInvoiceItemsError(error)
            }))
    }

    fun observeDetailsEvents() {
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                // initOnCreate sets the title and attaches the focus listener to item views that
                // already exist.
                initOnCreate(this, it)
            }, {
                logDetailsBundleError(it)
            }))
    }

    /**
     * Text compared with the tag set by updateTotalAmount; without a tag, any text counts as a
     * change.
     */
    fun isAmountChanged() =
        binding.layoutContent.layoutAmount.transactionDetailsAmountField.textValue() != StringUtils.getViewTag(
            binding.layoutContent.layoutAmount.transactionDetailsAmountField
        )

    private fun updateInvoiceTotals(items: List<InvoiceItemViewModel>) {
        // The plain amount is hidden and the discounted field takes its place for the whole
        // section.
        binding.layoutTransactionDetailsEditPurchaseDetails.amountDetails.transactionDetailsAmountField.hide()
        binding.layoutTransactionDetailsEditPurchaseDetails.amountDetails.transactionDetailsDiscountedAmountField.show()

        // Both totals are computed by TransactionUtils from the same item list and printed without
        // decimals.
        val totalCost = NumberUtils.formatWithoutDecimals(TransactionUtils.getInvoiceTotal(items))
        val totalDiscountedCost = NumberUtils.formatWithoutDecimals(TransactionUtils.getDiscountedInvoiceTotal(items))

        binding.layoutTransactionDetailsEditPurchaseDetails.amountDetails.transactionDetailsDiscountedAmountField.apply {
            // The field is disabled, so it only shows the totals: first the full total, then the
            // discounted one, styled by SpanTextHelper.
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
     * Every stream here ends when the Event.DESTROY navi event fires, and each is also held in
     * compositeDisposable.
     */
    fun subscribeCustomerSearch() {
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                observeCustomerNameInput(it)
            }
            .filter {
                // Only focus loss passes the filter.
                isFalse(it)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                onCustomerNameFocusNext(it)
            }, {
                logCustomerNameFocusError(it)
            }, {
                logCustomerNameFocusComplete()
            }))

        // Contact input is debounced before the search runs off the main thread
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // A fresh suggestion adapter is installed on every CREATE, before any typing is
                // observed.
                initCustomerSuggestionAdapter()
            }
            .flatMap {
                getCustomerNameInputChanges(it)
            }
            .filter {
                isEditable(it)
            }
            .doOnNext {
                onNameInputSubmitted(it)
            }
            .debounce(1000L, TimeUnit.MILLISECONDS)
            .map {
                // Only text that stayed unchanged for a full second arrives here. For example,
                // typing "a", "an", "ann" 200 ms apart searches only "ann".
                getTextAsString(it)
            }
            .filter { actionText ->
                isNotBlank(actionText)
            }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap {
                // searchCustomers shows the results itself, on the main thread, so the subscriber
                // below only logs.
                searchCustomersByName(it)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                logCustomerSuggestionsSuccess(it)
            }, {
                logCustomerSuggestionsError(it)
            }, {
                logCustomerSuggestionsComplete()
            }))
    }

    /** Returns the pending flag and clears it. */
    fun consumeAmountRefocus(): Boolean {
        val hadRefocus = amountRefocusPending
        if (hadRefocus) {
            amountRefocusPending = false
        }
        // For example, after one suggestion pick the first call returns true and every later call
        // returns false until the next pick.
        return hadRefocus
    }

    /**
     * Failures are turned into an empty list and empty lists are filtered out. A failed lookup and
     * a lookup with no match both emit nothing, and showCustomers only ever sees non-empty
     * lists.
     */
    fun searchCustomers(context: Context, query: String, type: String): Observable<List<Customer>> {
        return editTransactionPresenter.searchCustomersWithContacts(context, query, type)
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.just<List<Customer>>(arrayListOf()))
                .filter {
                    it.isNotEmpty()
                }
                .doOnNext {
                    // The list is already on the main thread here, because showCustomers touches
                    // the adapter and the layout.
                    showCustomers(it, type)
                }
    }

    /** Returns the pending flag and clears it. */
    fun consumeContactRefocus(): Boolean {
        val hadRefocus = contactRefocusPending
        if (hadRefocus) {
            contactRefocusPending = false
        }
        // Works like consumeAmountRefocus, but on the flag used by the name search.
        return hadRefocus
    }

    fun applyRadioButtonMargins(radioButton: PaymentMethodRadioButton) {
        // The 16dp offset goes on the left and right only; top and bottom stay 0.
        val margin = resources.getDimensionPixelOffset(R.dimen.base_16dp)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(margin, 0, margin, 0)
        // The new LayoutParams replace whatever the parent had assigned to the button.
        radioButton.layoutParams = params
    }

    /**
     * Builds the list that totals, saving and change checks all use; what it reads depends on the
     * current payment method.
     */
    fun collectInvoiceItems(): List<InvoiceItemViewModel> {
        val invoiceItemLists = arrayListOf<InvoiceItemViewModel>()
        // Only for an existing transaction whose method the presenter supports: items come from
        // the read-only preview adapter, or an empty list if there is no adapter.
        if (isPaymentMethodSupported()) {
            val invoiceItemList = invoiceItemAdapter?.getItems() ?: arrayListOf()
            invoiceItemLists.addAll(invoiceItemList)
        } else {
            // Otherwise items are read from the child views in container order. Item and discount
            // views both add entries, and any other child is skipped.
            binding.layoutTransactionInvoice.invoiceItemListContainer.forEach { view ->
                when (view) {
                    is InvoiceItemView -> {
                        invoiceItemLists.add(
                            view.getInvoiceItemData()
                        )
                    }
                    is DiscountItemView -> {
                        invoiceItemLists.add(
                            view.getInvoiceItemData()
                        )
                    }
                }
            }
        }

        return invoiceItemLists
    }

    fun onBarcodeScanResult(data: IntentResult?) {
        if (data?.contents == null) {
            ViewUtils.showShortToast(this, getString(R.string.cancel_scan))
        } else {
            // The scanned contents are written into the status text as they are.
            setStatusText(data.contents.toString())
        }
    }

    /**
     * The label, the selection tag and the field enablement are updated in that order, so
     * updateFieldsForMethod already sees the new method.
     */
    fun selectPaymentMethod(paymentMethod: PaymentMethod) {
        setPaymentMethodText(paymentMethod)
        setSelectedPaymentMethod(paymentMethod)
        updateFieldsForMethod(paymentMethod)
    }

    fun inflateBinding() {
        // Stops without setting binding or content view when no themed inflater is available.
        val inflater = ViewUtils.createThemedInflater(this) ?: return
        binding =
            DetailBinding.inflate(
                inflater
            )
        setContentView(binding.root)
    }

    /**
     * While invoice items are still loading or failed to load, nothing is saved. A message is
     * shown, the view scrolls to the history container, and the progress dialog is dismissed
     * before returning.
     */
    fun saveTransaction() {
        val isInvoiceItem = isInvoiceItemsLoadingOrFailed()

        if (isInvoiceItem) {
            showOptionalInfoAndLoadError()
            scrollToView(
                binding.layoutTransactionInvoice.containerTransactionDetailsHistory
            )
            progressDialog.dismiss()
            return
        }

        val productName = binding.layoutContent.layoutCustomerName.detailsCustomerNameField.textValue()
        val customerPhone = binding.layoutContent.layoutContact.transactionDetailsContactField.textValue()
        // A null item at the selected position becomes "none".
        val item = binding.layoutContent.layoutContact.shippingMethodSpinner.adapter.getItem(
            binding.layoutContent.layoutContact.shippingMethodSpinner.selectedItemPosition
        ) as String?
        val shippingMethod = item ?: "none"
        // Parsed and then truncated. For example, "12500.7" becomes 12500, and an empty or
        // unparsable field becomes 0.
        val currentPrice = binding.layoutContent.layoutAmount.transactionDetailsAmountField.getValue().toDoubleOrNull()?.toInt() ?: 0
        // Same parsing as the amount: "8000" gives 8000 and "abc" gives 0.
        val shippingValue = binding.layoutContent.rowShipping.etShipping.getValue().toDoubleOrNull()?.toInt() ?: 0
        val shipping = buildShipping()
        val customerNotes = binding.layoutContent.layoutNotes.detailsCustomerNotesField.textValue()

        // The dropshipper getter returns Dropshipper.empty when its checkbox is off, so hidden
        // field text is not sent.
        val dropshipper = this.dropshipper
        val paymentMethod = selectedPaymentMethod

        val customerAddress = binding.layoutContent.layoutAddress.detailsCustomerAddressField.textValue()

        // The presenter converts the collected items, so the source follows the same
        // preview-or-views rule as collectInvoiceItems.
        val transactionItems = editTransactionPresenter.toTransactionItems(collectInvoiceItems())

        val updatedTransaction = editTransactionPresenter.buildTransaction(
            productName, customerPhone, shippingMethod, currentPrice, shippingValue, shipping,
            customerNotes, dropshipper, paymentMethod,  transactionItems, customerAddress)

        // The edit call runs on the io.reactivex.schedulers.Schedulers.io() scheduler. Results failing isTransactionNotEmpty are
        // dropped before switching to the main thread, so only valid results reach
        // onEditSuccess.
        val observable = editTransactionPresenter.updateTransactionObservable(updatedTransaction)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .filter { isTransactionNotEmpty(it) }
            .observeOn(AndroidSchedulers.mainThread())

        compositeDisposable.add(observable
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                onEditSuccess(it)
            }, { error ->
                onEditTransactionError(updatedTransaction, error)
            }))
    }

    fun showAmountFormula(formula: String) {
        // The formula view's visibility is set first, then the formula text is written to
        // tvFormula.
        updateAmountFormula(formula)

        binding.layoutContent.layoutAmount.tvFormula.setText(formula)
    }

    fun isShippingMethodChanged(): Boolean {
        val shippingItem = binding.layoutContent.layoutContact.shippingMethodSpinner.selectedItemPosition
        val tag = binding.layoutContent.layoutContact.shippingMethodSpinner.tag as? Int
        // A missing tag counts as -1, so any real selection (position 0 or more) is a change until
        // a tag is stored.
        return shippingItem != (tag ?: -1)
    }

    fun subscribeEditEvents() {
        // Runs once per CREATE with the presenter's saved flag.
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .map { bundle ->
                loadPresenterFlag(bundle)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ flag ->
                onEditingFinished(flag)
            }, { e ->
                logEditDiscountInitError(e)
            }, {
                logEditDiscountInitComplete()
            }))

        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                getInvoiceItemEditClicks(it)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                // Each tap on the edit button rebuilds the discount editors from the currently
                // collected items.
                showInvoiceItems(collectInvoiceItems())
            }, {
                logEditTransactionDiscountError(it)
            }, {
                logEditTransactionDiscountComplete()
            }))
    }

    fun showCustomers(it: List<Customer>, currentActionText: String) {
        // Clearing first means each result replaces the previous list instead of adding to it.
        customerSuggestionAdapter.clearCustomers()
        customerSuggestionAdapter.addCustomers(it)
        // The type ("name" or "contact") decides where the suggestion list is moved before it is
        // shown.
        updateCustomerFieldOrder(currentActionText)
    }

    fun hasUnsavedChanges(): Boolean {
        // Any single true makes the whole result true. Because loading or failed invoice items
        // count too, leaving during a load asks for confirmation.
        val isDifferent = isCustomerAddressChanged()
                || isContactChanged()
                || hasShippingCostChanged()
                || isAmountChanged()
                || hasCustomerNotesChanged()
                || isPaymentMethodChanged()
                || isShippingMethodChanged()
                || isInvoiceItemsLoadingOrFailed()
                || isDropshipperNameChanged() || isDropshipperPhoneChanged()
                || hasShippingReceiptChanged()
                || isDropshipperToggled()
                || hasShippingReceiptChanged()
                || hasCheckboxChange()
        return isDifferent
    }

    fun applyTextSelection(suggestionText: String, padField: TextSpinnerAdapter) {
        // An empty suggestion changes nothing and starts no new search.
        if (suggestionText.isNotEmpty()) {
            // The adapter position of the text becomes the spinner selection before the names are
            // looked up again.
            val selectionEnd = padField.getPosition(suggestionText)
            binding.layoutOptions.optionSpinner.setSelection(selectionEnd)
            loadCustomerSuggestions(suggestionText)
        }
    }

    fun setAmountText(text: String) {
        binding.layoutContent.layoutAmount.transactionDetailsAmountField.apply {
            setText(text)
            // Moves the cursor after the last character of the new text.
            setSelection(length())
        }
    }

    fun isContactChanged(): Boolean {
        val current = binding.layoutContent.layoutContact.transactionDetailsContactField.textValue()
        val hasChanged =
            current != StringUtils.getViewTag(binding.layoutContent.layoutContact.transactionDetailsContactField)
        return hasChanged
    }

    fun checkPaymentMethodRadio(paymentMethod: PaymentMethod) {
        // Each radio button's tag holds its PaymentMethod. A tag of another type is read as null
        // and passed to the presenter's comparison as null.
        binding.layoutContent.layoutAmount.transactionDetailsMethodRadioGroup.forEach { child ->
            val id = child.tag as? PaymentMethod
            if (editTransactionPresenter.isSamePaymentMethod(id, paymentMethod)) {
                (child as PaymentMethodRadioButton).isChecked = true
                // Checking the button also runs selectPaymentMethod, so the label, the tag and the
                // fields follow. If no button matches, nothing is selected.
                selectPaymentMethod(id ?: PaymentMethod.empty)
            }
        }
    }

    /**
     * Each call adds one more subscription. Earlier ones keep listening on the same spinner until
     * DESTROY.
     */
    fun loadCustomerSuggestions(currentActionText: String) {
        compositeDisposable.add(loadOptions(currentActionText)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                createOptionAdapter(this, it)
            }
            .doOnNext {
                onOptionAdapterCreated(this, it)
            }
            .flatMap {
                // The spinner's initial selection is skipped, so setting the adapter does not fill
                // in the first name.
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
                setupUnknownItemErrorRetry(bundle)
            }, { throwable ->
                logDetailsError(throwable)
            }, {
                onDetailsCompleted()
            }))

        compositeDisposable.add(RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { bundle ->
                observeShippingButtonClicks(bundle)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ data ->
                startBarcodeScan(data ?: Unit)
            }, { throwable ->
                logScanError(throwable)
            }, {
                onEditEnabledDone()
            }))

        // Every RESUME re-attaches the focus listener, which also covers item views added since
        // the last attach.
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.RESUME)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ data ->
                attachFocusListeners()
            }, { throwable ->
                logPriceError(throwable)
            }, {
                onPriceDone()
            }))

        // Every PAUSE hides the price keyboard popup, so it is not left open while the screen is
        // paused.
        compositeDisposable.add(RxNavi.observe(naviComponent, Event.PAUSE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ data ->
                dismissPriceKeyboard()
            }, { throwable ->
                logDiscountError(throwable)
            }, {
                onDiscountDone()
            }))
    }

    /**
     * True whenever the checkbox differs from its initial state. With the box in its initial
     * state, it is true only if the box is checked and the name or phone was edited. For example,
     * an existing dropshipper with the box still checked and an edited phone gives true.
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

    fun isDropshipperToggled(): Boolean {
        // The initial state is "the transaction had a dropshipper", so for a new invoice a checked
        // box already counts as toggled.
        val wasEnabled = hasDropshipper()
        return wasEnabled != binding.layoutDropshipper.dropshipperToggle.cbAddDropshipper.isChecked
    }

  /**
   * A plain cast: a missing adapter or an adapter of another type throws when this is read.
   */
  private val channelAdapter: ChannelSpinnerAdapter
    get() = binding.layoutTransactionDetails.layoutContact.transactionDetailsChannelSpinner.adapter as ChannelSpinnerAdapter

  private fun setupInvoiceItemList() {
    // Nested scrolling is off, so the list moves with the outer scroller instead of scrolling on
    // its own.
    binding.layoutTransactionInvoiceEdit.invoiceItemRecyclerView.isNestedScrollingEnabled = false
    binding.layoutTransactionInvoiceEdit.invoiceItemRecyclerView.layoutManager = LinearLayoutManager(this)
    // A new, empty adapter replaces any previous one on each call.
    binding.layoutTransactionInvoiceEdit.invoiceItemRecyclerView.adapter = InvoiceItemAdapter()
  }

  private fun observeCreateEvent() {
    // onInvoiceSectionCreated runs for every event before the filter, and onEmptyInvoiceItems runs
    // even for an empty list. Only non-empty lists reach showInvoiceItems2. The subscription stops at Event.DESTROY.
    val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .doOnNext { bundle -> onInvoiceSectionCreated(bundle) }
      .filter { bundle -> isEditingAllowed(bundle) }
      .doOnNext { bundle -> loadInvoiceItemsFromIntent(bundle) }
      .map { bundle -> getInvoiceItemsOrEmpty(bundle) }
      .doOnNext { list -> onEmptyInvoiceItems(list) }
      .filter { list -> list.isNotEmpty() }
      .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
      .subscribe({ list -> showInvoiceItems2(list) }, { e -> e.printStackTrace() })
    compositeDisposable.add(disposable)
  }

  private fun submitTransaction() {
    // An invoice opened for editing (a transaction in the intent) is saved over itself.
    if (!isTransactionMissing()) return saveTransaction()
    // The raw field value is passed on unparsed, unlike the update path, which converts it to Int.
    val amount = binding.layoutTransactionDetails.layoutPayment.transactionDetailsAmountField.getValue()
    val notes = getText(binding.layoutTransactionDetails.layoutNotes.detailsCustomerNotesField)
    val address = getText(binding.layoutTransactionDetails.layoutAddress.detailsCustomerAddressField)
    val customerName = getText(binding.layoutTransactionDetails.layoutCustomerName.detailsCustomerNameField)
    val contact = getText(binding.layoutTransactionDetails.layoutContact.transactionDetailsContactField)
    val dropshipper = this.dropshipper
    val status = binding.layoutTransactionDetails.layoutStatus.transactionDetailsStatusField.textValue()
    val shipping = buildShipping()
    // A null channel at the selected position becomes "none".
    val channel = channelAdapter.getItem(
      binding.layoutTransactionDetails.layoutContact.transactionDetailsChannelSpinner.selectedItemPosition
    ) ?: "none"
    val paymentMethod = selectedPaymentMethod
    // The presenter converts the collected items into request entries for the new invoice.
    val items = editTransactionPresenter.toInvoiceItemRequests(collectInvoiceItems())
    val request = editTransactionPresenter.buildInvoiceGeneratorRequest(
      amount, notes, address, customerName, contact, dropshipper, status, shipping, channel, paymentMethod, items
    )
    // Results rejected by isTransactionNotEmpty reach neither callback, so a rejected update ends
    // silently. The subscription is registered in compositeDisposable and stops at Event.DESTROY.
    val disposable = editTransactionPresenter.generateTransactionObservable(request)
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .filter { transaction -> isTransactionNotEmpty(transaction) }
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
      .subscribe({ transaction -> onTransactionGenerated(transaction) }, { e -> onGenerateTransactionError(e) })
    compositeDisposable.add(disposable)
  }

  private fun getPaymentMethods(): ArrayList<PaymentMethod> {
    // Copies the presenter's list into a new ArrayList.
    return editTransactionPresenter.getPaymentMethods2().toArrayList()
  }

  private fun describePaymentMethod(paymentMethod: PaymentMethod): String {
    // For example, account name "ABCDEFGHIJKLMNOPQ" and number "123" give "ABCDEFGHIJKLMNO... -
    // 123". A null number prints as "null".
    return formatBankAccountName(paymentMethod) + " - ${paymentMethod.information?.bankAccountNumber}"
  }

  private fun hasDropshipper(): Boolean {
    // False for a new invoice and for a transaction whose dropshipper is null or empty.
    return transaction?.dropshipper?.isNotEmpty() == true
  }

  private fun isInvoiceItemsLoadingOrFailed(): Boolean {
    // True while any of the loading, unknown-error or network-error views is visible. Saving and
    // the unsaved-change check both stop on it.
    return binding.layoutTransactionInvoiceEdit.loadingInvoiceItemView.isVisible() ||
        binding.layoutTransactionInvoiceEdit.unknownInvoiceItemErrorView.isVisible() ||
        binding.layoutTransactionInvoiceEdit.networkInvoiceItemErrorView.isVisible()
  }

  private fun hasInvoiceItems(): Boolean {
    // Counts every child, so a non-item child alone also makes this true.
    return binding.layoutTransactionInvoiceEdit.invoiceItemListContainer.childCount > 0
  }

  private fun areInvoiceItemsValid(): Boolean {
    var valid = true
    // A hidden container counts as valid and is not checked at all.
    if (binding.layoutTransactionInvoiceEdit.invoiceItemListContainer.isVisible()) {
      val container = binding.layoutTransactionInvoiceEdit.invoiceItemListContainer
      for (index in 0 until container.childCount) {
        val child = container.getChildAt(index)
        // every item is validated so each one shows its own errors
        if (child is InvoiceItemView && !child.validateAll()) {
          valid = false
        }
      }
    }
    return valid
  }

  private fun isDetailsComplete(): Boolean {
    // Both checks run before the &&, so both sets of error labels are updated even when the first
    // one fails.
    val dropshipperValid = validateDropshipperDetails()
    val shippingValid = isShippingValid()
    return dropshipperValid && shippingValid
  }

  private fun isPaymentMethodChanged(): Boolean {
    // payment type is stored as type-bankName-bankAccountName-bankAccountNumber
    val transactionData = transaction?.paymentType?.split("-")
    // The bank comparison applies only when both the selection and the stored type are
    // bank_transfer. For example, stored "cash" with "cash" selected is unchanged, and "vt_web"
    // selected is a change.
    return if (isBankTransfer(selectedPaymentMethod.type?:"", transactionData?.get(0) ?:"")) {
      // For a bank transfer with a stored type, this reports a change when bank name, account
      // name or account number differs, because the three checks are joined with ||.
      if (StringUtils2.isNotNullOrEmpty(transaction?.paymentType)) {
        (transactionData?.getOrNull(1) != selectedPaymentMethod.information?.bankName ||
            transactionData?.getOrNull(2) != selectedPaymentMethod.information?.bankAccountName ||
            transactionData?.getOrNull(3) != selectedPaymentMethod.information?.bankAccountNumber)
      } else {
        // For a new invoice transactionData is null, so this is a change unless the selected type
        // is also null.
        transactionData?.get(0) != selectedPaymentMethod.type
      }
    } else {
      transactionData?.get(0) != selectedPaymentMethod.type
    }
  }

  private fun isDropshipperNameChanged(): Boolean {
    // A null dropshipper compares against "", so an empty field on a new invoice counts as
    // unchanged.
    return getText(binding.layoutDropshipper.layoutDropshipperName.detailsDropshipperName) != (transaction?.dropshipper?.name
        ?: "") //checks if the entered dropshipper name differs from the existing one
  }

  private fun isDropshipperPhoneChanged(): Boolean {
    return getText(binding.layoutDropshipper.layoutDropshipperPhone.detailsDropshipperPhone) != (transaction?.dropshipper?.phoneNumber
        ?: "") //checks if the entered dropshipper phone differs from the existing one
  }

  /**
   * Text compared with the tag set when the name was loaded.
   */
  private fun isCustomerNameChanged() = getText(binding.layoutTransactionDetails.layoutCustomerName.detailsCustomerNameField) != StringUtils.getViewTag(binding.layoutTransactionDetails.layoutCustomerName.detailsCustomerNameField)

  private fun isFormValid(): Boolean {
    // all validators run so that every error is shown at once
    val detailsComplete = isDetailsComplete()
    val customerNameValid = validateCustomerName()
    val contactValid = validateContact()
    val amountValid = validateAmount()
    val invoiceItemsValid = areInvoiceItemsValid()
    val paymentMethodValid = validatePaymentMethod()
    // For example, if only the contact is invalid, the other validators still run and hide their
    // own errors, and only the contact error stays.
    return detailsComplete && customerNameValid && contactValid && amountValid && invoiceItemsValid && paymentMethodValid
  }

  private fun validatePaymentMethod(): Boolean {
    // Equality with PaymentMethod.empty, which selectedPaymentMethod returns when the tag holds no
    // PaymentMethod.
    if(selectedPaymentMethod == PaymentMethod.empty) {
      editTransactionPresenter.logEmptyPaymentMethodFailure()
      binding.layoutTransactionDetails.layoutPayment.transactionDetailsMethodError.show()
      binding.layoutTransactionDetails.layoutPayment.transactionDetailsMethodError.text = resources.getString(R.string.select_corresponding_payment_method)
      return false
    }
    binding.layoutTransactionDetails.layoutPayment.transactionDetailsMethodError.hide()
    return true
  }

  private fun validateCustomerName(): Boolean {
    if (!StringUtils2.isValidName(getText(binding.layoutTransactionDetails.layoutCustomerName.detailsCustomerNameField))) {
      // The failure log differs between creating and updating; the error text shown is the same.
      if (isTransactionMissing()) {
        editTransactionPresenter.logInvalidCustomerNameFailure()
      } else {
        editTransactionPresenter.logUpdateFailedInvalidCustomerName()
      }

      binding.layoutTransactionDetails.layoutCustomerName.detailsCustomerNameError.show()
      binding.layoutTransactionDetails.layoutCustomerName.detailsCustomerNameError.text = resources.getString(R.string.customer_name_error)
      return false
    }
    binding.layoutTransactionDetails.layoutCustomerName.detailsCustomerNameError.hide()
    return true
  }

  private fun validateContact(): Boolean {
    // Same pattern as the name: a create or update log, then the error label is shown or hidden.
    if (!StringUtils2.isValidContact(getText(binding.layoutTransactionDetails.layoutContact.transactionDetailsContactField))) {
      if (isTransactionMissing()) {
        editTransactionPresenter.logInvalidCustomerContactFailure()
      } else {
        editTransactionPresenter.logUpdateFailedInvalidContact()
      }

      binding.layoutTransactionDetails.layoutContact.transactionDetailsContactError.show()
      binding.layoutTransactionDetails.layoutContact.transactionDetailsContactError.text = resources.getString(R.string.customer_contact_error)
      return false
    }
    binding.layoutTransactionDetails.layoutContact.transactionDetailsContactError.hide()
    return true
  }

  private fun validateAmount(): Boolean {
    val value = binding.layoutTransactionDetails.layoutPayment.transactionDetailsAmountField.text
    // The checks run in order and the first failing one sets the message. For example, "" logs and
    // shows the empty-value error, "-5" the negative error, and 3000000000 the too-large error.
    return if (value.isNullOrBlank()) {
      if (isTransactionMissing()) {
        editTransactionPresenter.logEmptyProductPriceFailure()
      } else {
        editTransactionPresenter.logUpdateFailedEmptyPrice()
      }
      binding.layoutTransactionDetails.layoutPayment.transactionDetailsAmountError.show()
      binding.layoutTransactionDetails.layoutPayment.transactionDetailsAmountError.text = resources.getString(R.string.amount_error_message)
      false
    } else if (value.startsWith("-")) {
      binding.layoutTransactionDetails.layoutPayment.transactionDetailsAmountError.show()
      binding.layoutTransactionDetails.layoutPayment.transactionDetailsAmountError.text = resources.getString(R.string.this_value_cnt_be_negative)
      false
    } else if (binding.layoutTransactionDetails.layoutPayment.transactionDetailsAmountField.getNumberValue() >= Int.MAX_VALUE) {
      binding.layoutTransactionDetails.layoutPayment.transactionDetailsAmountError.show()
      binding.layoutTransactionDetails.layoutPayment.transactionDetailsAmountError.text = resources.getString(R.string.error_too_large_int_val)
      false
    } else {
      binding.layoutTransactionDetails.layoutPayment.transactionDetailsAmountError.hide()
      true
    }
  }

  private fun selectChannel(value: String) {
    // The spinner position comes from the adapter's index for the channel name.
    binding.layoutTransactionDetails.layoutContact.transactionDetailsChannelSpinner.setSelection(channelAdapter.indexOfChannel(value))
  }

  private fun selectSpinnerItem(value: String, adapter: ShippingProviderAdapter) {
    // An empty name leaves the spinner's current selection as it is.
    if (value.isNotEmpty()) {
      val position = adapter.indexOfProvider(value)
      binding.layoutShipping.shippingProviderSpinner.setSelection(position)
    }
  }

  private fun finishWithResult() {
    // The cancel is logged and the original transaction is returned with RESULT_CANCELED.
    editTransactionPresenter.logUpdateTransactionCancelled(transaction)
    Intent().run {
      putExtra("extra.transaction", transaction as Parcelable?)
      setResult(Activity.RESULT_CANCELED, this)
    }
    dismissKeyboardPopup()
    // Uses the superclass's back handling, which the override in this class does not call.
    super.onBackPressed()
    // Slide animation used on this path; cancelEditing uses a different pair.
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
  }

  private fun hasInvoiceItemChanges(): Boolean {
    if (binding.layoutTransactionInvoiceEdit.invoiceItemListContainer.isVisible()) {
      // A new invoice whose only row is the default row compares the presenter's list against an
      // empty list, so the untouched default row alone is not a change.
      return editTransactionPresenter.getInvoiceItems() != if (isTransactionMissing() && isInvoiceItemsEmpty()) {
        mutableListOf<Any>()
      } else {
        collectInvoiceItems()
      }
    }
    // A hidden container never counts as changed.
    return false
  }

  /**
   * A plain cast, like channelAdapter: the list must already hold a CustomerSuggestionAdapter.
   */
  private val customerSuggestionAdapter: CustomerSuggestionAdapter
    get() = binding.layoutTransactionDetails.customerSuggestionList.adapter as CustomerSuggestionAdapter

    fun cancelEditing() {
        editTransactionPresenter.logUpdateTransactionCancelled(transaction)
        val intent = Intent()
        intent.putExtra(
            "extra.transaction",
            getIntent().getParcelableExtra<Parcelable>("extra.transaction") as? Transaction
        )
        setResult(RESULT_CANCELED, intent)
        finish()
        // Called right after finish; this animation pair differs from the one used in
        // finishWithResult.
        overridePendingTransition(
            R.anim.customer_details_enter,
            R.anim.customer_details_exit
        )
    }

    // Keeps the current selection if it is set, otherwise prefers selly payment, VT web, bank transfer, then cash.
    fun pickDefaultPaymentMethod(
        methods: List<PaymentMethod>,
    ): PaymentMethod? {
        val selectedPaymentMethod =
            binding.customerSection.paymentSection.paymentMethodValue.tag as? PaymentMethod
        // An existing non-empty selection in the tag always wins over the list.
        if (selectedPaymentMethod?.isNotEmpty() == true) return selectedPaymentMethod

        // Methods with an empty value are skipped. For example, [cash, bank_transfer] with nothing
        // selected gives bank_transfer, and a list with none of the four types gives null.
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
        // Emits once. Only a new invoice passes the first filter.
        val disposable = io.reactivex.Observable.just(isTransactionMissing())
            .filter {
                it
            }
            .map {
                // An empty list means the permission is already held, and the chain ends there.
                missingPermissions()
            }
            .filter {
                it.isNotEmpty()
            }
            .flatMap {
                // Uses the same rationale and request code as the import-contact button and takes
                // only the first status.
                requestPermissionsAndObserve(getString(R.string.contact_permission_rationale), 777, it).take(1)
            }
            .doOnNext { granted ->
                editTransactionPresenter.logPermissionResult(granted)
            }
            .map { status -> !status.isGranted }
            .filter { launchSettings ->
                launchSettings
            }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                AppSettingsDialog.Builder(this).build().show()
            }
        compositeDisposable.add(disposable)
    }

    fun setCustomerNameNextFocusDownId(nextFocusId: Int) {
        binding.customerSection.customerNameSection.customerNameField.nextFocusDownId = nextFocusId
    }

    val dropshipper: Dropshipper
        get() {
            // Only a checked box yields a dropshipper, built from the current name and phone text.
            return if (binding.infoSection.dropshipperToggle.dropshipperCheckbox.isChecked) {
                with(binding) {
                    val name = infoSection.dropshipperNameSection.dropshipperName.textValue()
                    val phone = infoSection.dropshipperPhoneSection.dropshipperPhone.textValue()
                    Dropshipper(name, phone)
                }
            } else {
                Dropshipper.empty
            }
        }

    fun setPaymentMethodText(paymentMethod: PaymentMethod) {
        // The label text depends on the method type; null gives "-".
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
            .subscribe({ paymentMethods ->
                val defaultPaymentMethod = pickDefaultPaymentMethod(paymentMethods)
                // A null default is still written to the tag, so an earlier selection is cleared.
                // The label changes only when a method was found.
                setSelectedPaymentMethod(defaultPaymentMethod)
                if (defaultPaymentMethod != null) {
                    setPaymentMethodText(defaultPaymentMethod)
                }
            }, { error ->
                error.printStackTrace()
            })
        compositeDisposable.add(disposable)
    }

    fun setSelectedPaymentMethod(paymentMethod: PaymentMethod?) {
        // This tag is the only place the selection is kept. selectedPaymentMethod and
        // pickDefaultPaymentMethod both read it.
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
                // Only true values pass, and each one closes the suggestion list.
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
                RxTextView.afterTextChangeEvents(
                    binding.customerSection.customerNameSection.customerNameField
                )
            }
            .filter {
                // Text equal to the loaded name (the tag) is ignored, so filling the field from
                // the transaction starts no search.
                it.editable().toString() != StringUtils.getViewTag(binding.customerSection.customerNameSection.customerNameField)
            }
            .doOnNext {
                binding.customerSection.customerSuggestionResults.hide()
            }
            .debounce(1000, TimeUnit.MILLISECONDS)
            .map { it.editable().toString() }
            .filter {
                // An empty string stops here, but whitespace-only text is still searched.
                it.isNotEmpty()
            }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap {
                // searchCustomers shows the results itself; the empty subscriber only keeps the
                // chain alive.
                searchCustomers(this, it, "name")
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
        // The edited transaction goes back with RESULT_OK under the same key the intent used.
        intent.putExtra("extra.transaction", transaction)
        setResult(RESULT_OK, intent)
        finish()
    }

    fun getPaymentMethodLabel(paymentMethod: PaymentMethod?): String {
        return if (paymentMethod != null) {
            // For example, "cash" gives the cash label, and an unknown type gives the generic
            // payment-method label.
            when (paymentMethod.type) {
                "bank_transfer" -> describePaymentMethod(paymentMethod)
                "vt_web" -> getString(R.string.payment_info_vt_web)
                "cash" -> getString(R.string.payment_info_cash)
                "selly_payment" -> getString(R.string.payment_info_selly_payment)
                else -> getString(R.string.invoice_generator_payment_method)
            }
        } else {
            "-"
        }
    }

    fun setStatusText(status: String) {
        binding.shippingSection.statusText.text = status
    }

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
                // Every presenter event hides the list, whatever value it carries.
                binding.customerSection.customerSuggestionResults.hide()
            }, { error ->
                error.printStackTrace()
            }, {
            })
        compositeDisposable.add(disposable)
    }

    // Re-inserts the customer suggestion list at the position that belongs to the given field.
    fun updateCustomerFieldOrder(apprTransactionType: String) {
        // The suggestion list lives in bodySection only while isTransactionMissing(), and in
        // customerContainer otherwise. It must be detached before addView below, because Android
        // throws IllegalStateException for a child that already has a parent.
        if (isTransactionMissing()) {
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
        // For example, "name" on a new invoice inserts at index 1 of bodySection, "name" on an
        // existing one at index 2 of customerContainer, "contact" on a new invoice at index 2 and
        // on an existing one at index 3 of customerContainer.
        if (apprTransactionType == "name") {
            if (isTransactionMissing()) {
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
        } else if (isTransactionMissing()) {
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
        // Shown only after it has been re-inserted in its new place.
        binding.customerSection.customerSuggestionResults.show()
    }

    fun updateSubmitButtonLabel() {
        // Picks one of two raw string resource ids, depending on whether an invoice is being
        // created or edited.
        binding.contentTitle.text = getString(
            if (isTransactionMissing()) {
                2131954165
            } else {
                2131954201
            }
        )
    }

    fun createShippingProviderAdapter(listOfService: List<String>): ShippingProviderAdapter {
        // An empty list gives an adapter with one blank, ineligible item, so the spinner still has
        // an entry.
        return if (listOfService.isEmpty()) {
            val servicesList = listOf(ShippingProviderItem("", false))
            ShippingProviderAdapter(this, R.layout.drop_down_item, servicesList)
        } else {
            val shippingProvider = selectedShippingProvider
            // Eligibility uses the first status entry of the transaction, or "" when there is
            // none.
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
            ShippingProviderAdapter(this, R.layout.drop_down_item, services)
        }
    }

    val selectedShippingProvider: ShippingProviderItem?
        get() = binding.shippingSection.shippingSpinner.selectedItem as? ShippingProviderItem

    fun subscribeToSelectionEvents() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .filter {
                // Only an existing transaction passes.
                !isTransactionMissing()
            }
            .flatMap {
                editTransactionPresenter.fetchShippingProviders()
            }
            .map {
                // The providers themselves are not used; only whether a provider is selected at
                // that moment decides whether the spinner is enabled.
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
        // Text compared with the tag; a field with no tag counts as changed once it holds any
        // text.
        return binding.customerSection.customerNotesSection.customerNotesField.textValue() !=
            StringUtils.getViewTag(binding.customerSection.customerNotesSection.customerNotesField)
    }

    fun showInvoiceItems(invoiceItems: List<InvoiceItemViewModel>) {
        editTransactionPresenter.logOpenProductDiscountSucceeded()
        binding.photoSection.invoiceItemListContainer.show()
        // The add button is shown and then hidden two lines later, so it ends hidden.
        binding.photoSection.addInvoiceItemButton.show()
        binding.photoSection.saveDiscountItemButton.show()
        binding.photoSection.addInvoiceItemButton.hide()
        binding.photoSection.addDiscountButton.hide()
        binding.photoSection.invoiceItemTitle.show()
        binding.photoSection.invoiceItemListContainer.removeAllViews()
        for (item in invoiceItems) {
            // Each item becomes a DiscountItemView, prefilled from the item's own discount.
            addDiscountItemToContainer(item)
        }
    }

    private fun isShippingProviderInvalid(shippingProviders: List<String>): Boolean {
        val transactionProvider = transaction?.shipping?.shippingProvider

        // True only when the stored provider is non-blank and not in the list. For example, stored
        // "X" with ["A", "B"] is true, and stored "" is false.
        return !shippingProviders.contains(transactionProvider)
                && transaction?.shipping?.shippingProvider != null
                && transaction?.shipping?.shippingProvider.orEmpty().isNotBlank()
    }

    private fun clearPaymentMethod() {
        // Removes the old method views and hides the label before the buttons are rebuilt.
        binding.layoutTransactionDetailsEditPurchaseDetails.amountDetails.paymentMethodContainer.removeAllViews()
        binding.layoutTransactionDetailsEditPurchaseDetails.amountDetails.transactionDetailsMethodLabel.hide()
    }

    private fun isTransactionMissing(): Boolean {
        return transaction == null
    }

    private fun hideInvoiceItemSection() {
        // Resets every state view of the section, so a caller can then show exactly one.
        binding.layoutTransactionDetailsInvoiceItemEdit.unknownInvoiceItemErrorView.hide()
        binding.layoutTransactionDetailsInvoiceItemEdit.networkInvoiceItemErrorView.hide()
        binding.layoutTransactionDetailsInvoiceItemEdit.invoiceItemListPreview.hide()
        binding.layoutTransactionDetailsInvoiceItemEdit.noInvoiceItemView.hide()
        binding.layoutTransactionDetailsInvoiceItemEdit.loadingInvoiceItemView.hide()
        binding.layoutTransactionDetailsInvoiceItemEdit.invoiceItemListContainer.hide()
        binding.removeAllItemsButton.hide()
        binding.layoutTransactionDetailsInvoiceItemEdit.addInvoiceItemButton.hide()
    }

    private fun updatePurchaseDetailsVisibility() {
        // The dropshipper container is shown only while the presenter's isMideZaEnabled is true.
        if (editTransactionPresenter.isMideZaEnabled()) {
            binding.layoutTransactionDetailsDropshipperDetailsEdit.dropshipperContainer.show()
        } else {
            binding.layoutTransactionDetailsDropshipperDetailsEdit.dropshipperContainer.hide()
        }
    }

    private fun subscribeToTransactionLoaded() {
        // Ends at the first Event.DESTROY emission. The disposable is also added to compositeDisposable.
        RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { bundle -> setupInvoiceItemErrorRetry(bundle) }
            .let { compositeDisposable.add(it) }
    }

    private fun subscribeToTransactionUpdates() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter { isNotZalvoNor(it) }
                .doOnNext { initOptionalInfoState(this, it) }
                .flatMap { optionalInfoClicks(this, it) }
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({ onOptionalInfoClicked(this, it) }, { logOptionalInfoError(it) }, { logOptionalInfoComplete() })
        compositeDisposable.add(disposable)
    }

    private fun subscribeToStatusUpdates() {
        RxNavi.observe(naviComponent, Event.ACTIVITY_RESULT)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { isScanRequest(it) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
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
        // The provider comes from the shipping spinner and the status from the first status entry,
        // or "" when there is none.
        val promoData = transactionPresenter.getPromotionInfo(
            this,
            selectedShippingProvider?.providerName.orEmpty(),
            trackingNumber,
            transaction?.status?.firstOrNull()?.status.orEmpty()
        )

        // A pair fills both placeholders of the annotated promotion text; null hides the banner.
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

    /**
     * The result is TransactionUtils.isGatewayPaymentType for the stored payment type.
     */
    private fun isPaymentTypeSupported(): Boolean {
        val paymentType = transaction?.paymentType

        return TransactionUtils.isGatewayPaymentType(paymentType)
    }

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
        ViewUtils.createMessageDialog(this, message.orEmpty())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe()
    }

    private fun showKycRejectedAndFinish() {
        // The local cache is cleared before the message is shown and the screen closes.
        editTransactionPresenter.clearLocalCache()
        ViewUtils.showShortToast(this, getString(R.string.kyc_rejected_error))
        finish()
    }

    private fun buildShipping(): Shipping {
        // The provider comes from one spinner and the service from the other; the tracking number
        // comes from the receipt field, and the last value is always null.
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
        // Blank or whitespace formulas hide the view.
        if (!formula.isBlank()) {
            symbolView.show()
        } else {
            symbolView.hide()
        }
    }

    private fun postRefreshInvoiceItemViews() {
        // Posted so the suggestions are hidden after the focus change has finished.
        binding.layoutTransactionDetailsInvoiceItemEdit.invoiceItemListContainer.post { refreshInvoiceItemViews() }
    }

    private fun isBankTransfer(oldPaymentType: String?, newPaymentType: String?): Boolean {
        // True only when both sides are "bank_transfer"; any other pair gives false.
        return oldPaymentType == "bank_transfer" && newPaymentType == "bank_transfer"
    }

    private fun hasShippingReceiptChanged(): Boolean {
        // Compared with the stored tracking number, or "" when there is none, so on a new invoice
        // any text is a change.
        return binding.layoutTransactionDetailsEditShippingDetails.shippingReceiptField.textValue() != transaction?.shipping?.trackingNumber.orEmpty()
    }

    private fun hasShippingCostChanged(): Boolean {
        return binding.layoutTransactionDetailsEditPurchaseDetails.shippingCostDetails.transactionDetailsShippingCostField.textValue() !=
                StringUtils.getViewTag(binding.layoutTransactionDetailsEditPurchaseDetails.shippingCostDetails.transactionDetailsShippingCostField)
    }

    private fun updateAmountFieldsFromTransaction() {
        binding.layoutTransactionDetailsEditPurchaseDetails.amountDetails.transactionDetailsAmountField.hide()
        binding.layoutTransactionDetailsEditPurchaseDetails.amountDetails.transactionDetailsDiscountedAmountField.show()

        // Same display as updateInvoiceTotals, but both totals come from the stored transaction
        // instead of the on-screen items.
        val totalCost = NumberUtils.formatWithoutDecimals(TransactionUtils.getOriginalTotal(transaction))
        val totalDiscountedCost = NumberUtils.formatWithoutDecimals(TransactionUtils.getDiscountedTotal(transaction))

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

    private fun isInvoiceItemsEmpty(): Boolean {
        // Check whether current user input is just a default/empty state.
        val empty = collectInvoiceItems()
            .let { items ->
                val empty = InvoiceItemViewModel("", 1, 0, Discount.empty)
                // Relies on ==. For example, one row equal to InvoiceItemViewModel("", 1, 0,
                // Discount.empty) gives true, while two such rows, or one row with any field set,
                // give false.
                items == listOf(empty)
            }

        return empty
    }

    private fun setDetailSectionsHidden(hidden: Boolean) {
        // Hiding also hides the remove-all button. Showing brings it back only when the item
        // container has children.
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

            if (hasInvoiceItems()) {
                binding.removeAllItemsButton.show()
            } else {
                binding.removeAllItemsButton.hide()
            }
        }
    }

    fun hasShippingProviderChanged(): Boolean {
        // Both names are upper-cased, so "abc" and "ABC" count as the same. No provider on either
        // side gives "".
        val newShippingName = selectedShippingProvider?.providerName?.uppercase() ?: ""
        val oldShippingName = transaction?.shipping?.shippingProvider?.uppercase() ?: ""
        return newShippingName != oldShippingName
    }

    fun updateProductDetailsLayout() {
        binding.priceSection.block2.submitButton.showView()
        // Only the right padding changes; the other three keep their current values.
        binding.priceSection.block2.amountInput.setPadding(
            binding.priceSection.block2.amountInput.paddingLeft,
            binding.priceSection.block2.amountInput.paddingTop,
            resources.getDimensionPixelSize(R.dimen._11px),
            binding.priceSection.block2.amountInput.paddingBottom)
    }

    fun dismissPriceKeyboard() {
        priceKeyboardPopup.hidePopup()
    }

    fun hasShippingServiceChanged(): Boolean {
        val newShippingName = selectedShippingProviderItem?.providerName?.uppercase() ?: ""
        // Same case-insensitive test as for the provider, applied to the service spinner and the
        // stored service.
        val oldShippingName = transaction?.shipping?.shippingService?.uppercase() ?: ""
        return newShippingName != oldShippingName
    }

    fun showInvoiceItemsEditable(list: List<InvoiceItemViewModel>) {
        binding.photoSection.listLayout.showView()
        binding.photoSection.primaryButton.showView() // add button
        binding.photoSection.secondaryButton.hideView()
        binding.photoSection.titleView.showView()
        binding.photoSection.subtitleView.hideView()

        binding.photoSection.listLayout.removeAllViews()
        list.forEach {
            // The index is read before the add, so the views are numbered 1 to n in list order.
            val index = binding.photoSection.listLayout.childCount + 1
            val backgroundDrawable =
                ContextCompat.getDrawable(this, R.drawable.rounded_background_light_gray)
            val invoiceItemView = InvoiceItemView(
                this,
                index,
                backgroundDrawable,
                "Transaction detail")
            invoiceItemView.setItem(it)
            binding.photoSection.listLayout.addView(invoiceItemView)
            // Delete, price and quantity changes go to callback objects that get this activity.
            invoiceItemView.setDeleteItemListener(EditableRemoveInvoiceItemAction(this, invoiceItemView))
            invoiceItemView.setPriceChangedListener(EditableInvoiceItemsRefreshAction(this))
            invoiceItemView.setQuantityChangedListener(EditableInvoiceItemsRefreshAction(this))
            invoiceItemView.setSuggestionShownListener { shownView -> scrollToView(shownView) }
            // The focus listener and the visibility update run once per item; an empty list runs
            // neither.
            attachFocusListeners()
            updateInvoiceItemsVisibility()
        }
    }

    fun hideCustomerSuggestions() {
        binding.priceSection.recyclerView.hideView()
    }

    fun initCustomerSuggestionAdapter() {
        binding.priceSection.recyclerView.layoutManager = LinearLayoutManager(this)
        // A fresh adapter replaces any earlier one, dropping the old suggestions.
        binding.priceSection.recyclerView.adapter = CustomerSuggestionAdapter(CustomerSelectedCallback(this))
    }

    fun subscribeUnknownItemErrorRetry() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { setupUnknownItemErrorRetry(it) }
        compositeDisposable.add(disposable)
    }

    fun subscribeEditRequests() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Runs on the main thread before the switch to io.
                applyShippingService(it)
            }
            .observeOn(Schedulers.io())
            .flatMap {
                observeEditRequests(it)
            }
            .filter { it.isNotEmpty() }
            .map { createShippingProviderAdapter(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                onShippingAdapterReady(it)
            }
            .flatMap {
                // Only picks after the adapter is set pass, since shippingProviderSelections skips
                // the initial value.
                shippingProviderSelections(it)
            }
            .map {
                // An unknown item yields "", which matches the empty form used by
                // hasShippingProviderChanged.
                selectedProviderName(it)?.uppercase() ?: ""
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({
                onShippingProviderSelected(it)
            }) {
                it.printStackTrace()
            }
        compositeDisposable.add(disposable)
    }

    fun validateDropshipperDetails(): Boolean {
        val neededInfo = listOf(
            binding.infoSection.includeContent.searchInput.textValue(),
            binding.infoSection.includeFooter.input.textValue())

        // With dropshipping enabled, name and phone may not both be left blank
        if (binding.infoSection.includeHeader.checkBox.isChecked) {
            // Only both blank fails. One filled value passes, and both labels are then hidden.
            if (neededInfo.all { it.isBlank() }) {
                if (isTransactionMissing())
                    editTransactionPresenter.logIncompleteDropshipperFailure()
                else
                    editTransactionPresenter.logUpdateFailedIncompleteDropshipper()

                binding.infoSection.includeContent.inputLabel.showView()
                binding.infoSection.includeContent.inputLabel.text =
                    resources.getString(R.string.dashboard_missing_shipping_info_message)
                binding.infoSection.includeFooter.label.showView()
                binding.infoSection.includeFooter.label.text =
                    resources.getString(R.string.dashboard_missing_shipping_info_message)
                return false
            }

            binding.infoSection.includeContent.inputLabel.hideView()
            binding.infoSection.includeFooter.label.hideView()
        }
        return true
    }

    fun showInvoiceItemsPreview(list: List<InvoiceItemViewModel>?) {
        binding.photoSection.recycler.showView()
        binding.photoSection.primaryButton.hideView()
        binding.photoSection.secondaryButton.hideView()
        binding.photoSection.titleView.hideView()
        binding.photoSection.subtitleView.showView()

        // A null list becomes empty for both the adapter and the totals.
        invoiceItemAdapter?.setItems(list ?: arrayListOf())
        updateInvoiceTotals(list ?: arrayListOf())
    }

    fun subscribeAddInvoiceItemClicks() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                observeAddInvoiceItemClicks(it)
            }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                // Each tap adds one blank item view through the companion helper.
                onAddInvoiceItem(this, it)
            }
        compositeDisposable.add(disposable)
    }

    fun subscribeDropshipperState() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                observeRetryThrottled(it)
            }
            .map {
                // All validators run on every tap, so error labels show even when the form is
                // rejected.
                checkFormComplete(this, it)
            }
            .doOnNext {
                // The dialog is shown only for a valid form; each submit path dismisses it in its
                // result handler.
                if (it) progressDialog.show()
            }
            .subscribe {
                // This chain has no takeUntil(DESTROY); it stops only through compositeDisposable.
                submitOrShowError(this, it)
            }
        compositeDisposable.add(disposable)
    }

    fun validateDropshipperName(): Boolean {
        // The error label is only ever shown here, never hidden.
        val valid = StringUtils2.isValidName(binding.infoSection.includeContent.searchInput.textValue())
        if (!valid) {
            if (isTransactionMissing()) editTransactionPresenter.logInvalidDropshipperNameFailure() else editTransactionPresenter.logUpdateFailedInvalidDropshipperName()
            binding.infoSection.includeContent.inputLabel.showView()
            binding.infoSection.includeContent.inputLabel.text =
                resources.getString(R.string.dashboard_missing_third_party_name_message)
        }
        return valid
    }

    fun showOptionalInfoAndLoadError() {
        // Loading wins over the error views. With none of them visible, no toast is shown.
        if (binding.photoSection.loadingView.isViewVisible())
            ViewUtils.showShortToast(this, getString(R.string.invoice_items_load_in_progress))
        else if (binding.photoSection.retryErrorView.isViewVisible() || binding.photoSection.errorView.isViewVisible())
            ViewUtils.showShortToast(this, getString(R.string.invoice_items_load_failed))
    }

    fun validateDropshipperPhone(): Boolean {
        // Like the name check, it shows its label on failure and never hides it.
        val valid = StringUtils2.isValidPhone(binding.infoSection.includeFooter.input.textValue())
        if (!valid) {
            if (isTransactionMissing()) editTransactionPresenter.logInvalidDropshipperContactFailure() else editTransactionPresenter.logUpdateFailedInvalidDropshipperContact()
            binding.infoSection.includeFooter.label.showView()
            binding.infoSection.includeFooter.label.text =
                resources.getString(R.string.error_invalid_phone)
        }
        return valid
    }

    fun updateDiscountedAmountFields() {
        binding.priceSection.block2.amountInput.showView()
        binding.priceSection.block2.noteInput.hideView()
    }

    fun subscribeLoadComplete() {
        val disposable = RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe {
                setupInvoiceItemErrorRetry(it)
            }
        compositeDisposable.add(disposable)
    }

    fun openPaymentSettings() {
        val i = Intent(this, SettingsActivity::class.java)
        //Change the setting view to payment setting view
        SettingsActivity.pendingSource = "update_payment_method"
        // The result returns with REQUEST_CODE_SETTINGS and is picked up by subscribeFocusEvents.
        startActivityForResult(i, REQUEST_CODE_SETTINGS)
    }

    fun showOptionalInfo() {
        binding.content.showView()
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // With no changes the screen closes at once; otherwise only a confirmed dialog closes it.
        // In both cases the superclass back handling runs inside finishWithResult.
        if (hasUnsavedChanges()) {
            subscribeToConfirmation { finishWithResult() }
        } else {
            finishWithResult()
        }
    }

    private fun rearrangeDetailsLayout() {
        // Each view is removed before it is added again, because a view that still has a parent
        // cannot be added elsewhere.
        binding.priceSection.root.removeView(binding.priceSection.customerSection.root)
        binding.priceSection.root.removeView(binding.priceSection.customerResults)
        binding.priceSection.root.removeView(binding.priceSection.paymentSection.root)

        binding.list.addView(binding.priceSection.customerSection.root, 0)
        binding.list.addView(binding.priceSection.customerResults, 1)
        binding.list.addView(binding.priceSection.paymentSection.root, 2)
    }

    private fun refreshPaymentMethods() {
        // A new invoice lists every available method; an existing one lists the presenter's
        // methods as returned by getPaymentMethods2. Both are copied before use.
        val methods = if (isTransactionMissing()) {
            ListUtils.copyList(editTransactionPresenter.getAvailablePaymentMethods())
        } else {
            ListUtils.copyList(editTransactionPresenter.getPaymentMethods2())
        }

        populatePaymentMethods(methods)
    }

    private fun applyTransactionStatus() {
        val statusName = transaction?.status?.firstOrNull()?.status

        // A new invoice moves sections, applies the simple-format flag and focuses the list. The
        // three view moves run before the visibility updates.
        if (isTransactionMissing()) {
            hideShippingReceiptSection()
            rearrangeDetailsLayout()
            reorderSectionViews()
            updateInvoiceItemsVisibility()
            updatePurchaseDetailsVisibility()
            updateFieldVisibility()
            setCustomerNameNextFocusDownId(R.id.amountField)
            binding.list.requestFocus()
            binding.list.requestFocusFromTouch()
        } else {
            // Only the first status entry is used. For example, "shipped" shows the receipt
            // layout, and "pending" or no status hides it.
            when (statusName) {
                "done", "processed", "shipped" -> {
                    binding.ratingSection.shippingReceiptLayout.showView()
                }

                else -> {
                    hideShippingReceiptSection()
                }
            }

            // From the name field, the next focus goes to the notes for an existing transaction
            // and to the amount for a new one.
            setCustomerNameNextFocusDownId(R.id.customerNoteField)
        }

    }

    private fun reorderSectionViews() {
        binding.list.removeView(binding.photoSection.root)
        binding.list.removeView(binding.primaryButton)
        // Runs after the moves done earlier in applyTransactionStatus, so indexes 4 and 5 count
        // the views already placed at 0 to 2.
        binding.list.addView(binding.photoSection.root, 4)
        binding.list.addView(binding.primaryButton, 5)
    }

    private fun populatePaymentMethods(methods: List<PaymentMethod>) {
        // The old buttons are removed first, so calling this again does not duplicate them.
        clearPaymentMethod()
        binding.priceSection.paymentSection.methodLabel.showView()
        binding.priceSection.paymentSection.methodLabel.setText(R.string.payment_method)

        methods
            .filter { it.isNotEmpty() }
            .sortedWith(PaymentMethodComparator())
            .forEach {
                val paymentMethodButton = PaymentMethodRadioButton(this, it, R.drawable.btn_payment_method)
                // A generated id, so selectPaymentMethodById can find the tapped button among the
                // others.
                paymentMethodButton.id = ViewUtils.newViewId()
                paymentMethodButton.tag = it
                paymentMethodButton.contentDescription = it.type
                paymentMethodButton.setOnClickListener { view -> onPaymentMethodViewClicked(this, view) }
                // Posted, so the margins are applied after the button has been added to the group.
                paymentMethodButton.post { onPaymentMethodButtonPosted(this, paymentMethodButton) }
                binding.priceSection.paymentSection.radioGroup.addView(paymentMethodButton)
            }

        // The group is cleared before the default is checked, so at most the default ends up
        // checked.
        binding.priceSection.paymentSection.radioGroup.clearCheck()
        checkPaymentMethodRadio(pickDefaultPaymentMethod(methods) ?: PaymentMethod.empty)
    }

    private fun selectPaymentMethodById(selectedId: Int) {
        binding.priceSection.paymentSection.radioGroup
            .children
            .forEach {
                // Every button's selected state is updated, so the previously selected one is
                // cleared.
                val selected = it.id == selectedId
                it.isSelected = selected

                if(selected) {
                    selectPaymentMethod((it as? PaymentMethodRadioButton)?.tag as? PaymentMethod ?: PaymentMethod.empty)
                }
            }
    }

    private fun subscribeToAmountChanges() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap { amountTextChanges(this, it) }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { validateAmount(this, it) }
        compositeDisposable.add(disposable)
    }

    private fun hideShippingReceiptSection() {
        binding.list.removeView(binding.ratingSection.shippingReceiptSection)
        // The section is moved to index 2 first; only its inner layout is hidden, so it keeps that
        // place.
        binding.list.addView(binding.ratingSection.shippingReceiptSection, 2)

        binding.ratingSection.shippingReceiptLayout.hideView()
    }

    private fun addDiscountItemToContainer(item: InvoiceItemViewModel) {
        val view = DiscountItemView(this).apply {
            setItem(item)
            setPreFilledDiscountValue(item)
            // Discount changes go to ApplyDiscountCallback, which gets both the view and this
            // activity.
            setDiscountValueChangedListener(ApplyDiscountCallback(this, this@TransactionDetailsEditActivity))
        }
        binding.photoSection.discountContainer.addView(view)

        // Re-applied after each addition; only InvoiceItemView children receive the listener.
        attachFocusListeners()
    }

    private fun subscribeToPaymentEvents() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap { dropshipperChanges(this, it) }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ onDropshipperChanged(this, it) }, { logDropshipperError(it) }, { logDropshipperComplete() })
        compositeDisposable.add(disposable)
    }

    private fun formatBankAccountName(method: PaymentMethod): String {
        val name = method.information?.bankAccountName.orEmpty()
        val maxLength = 15
        // For example, a 20-character name gives its first 15 characters plus "..."; a
        // 15-character name is left as it is.
        return if (name.length > maxLength) name.take(maxLength) + "..." else name
    }

    private fun updateFieldsForMethod(method: PaymentMethod) {
        //do not allow the amount to be edited once a discount has been applied
        binding.priceSection.paymentSection.amountField.setEnabled(binding.photoSection.discountContainer.childCount == 0)

        binding.priceSection.noteSection.noteField.setEnabled(true)

        // For bank transfer, the amount and the note are editable only for a new invoice, which
        // overrides the discount rule above, and the note's hint is cleared.
        if (method.type == "bank_transfer") {
            binding.priceSection.paymentSection.amountField.setEnabled(transaction == null)
            binding.priceSection.noteSection.noteField.setHint("")
            binding.priceSection.noteSection.noteField.setEnabled(transaction == null)
        }
    }

    private fun onCustomerSelected(customer: Customer) {
        // Both flags are set before showCustomer writes the fields, so the text changes it causes
        // are recognized and dropped.
        contactRefocusPending = true
        amountRefocusPending = true
        showCustomer(customer)

        binding.priceSection.customerResults.hideView()
        editTransactionPresenter.onCustomerSelected()

        editTransactionPresenter.logSelectCustomerSuggestionSucceeded(customer,
            editTransactionPresenter.getSearchTypeFromFocus(binding.priceSection.customerSection.customerNameField))
    }

    private fun dismissKeyboardPopup() {
        priceKeyboardPopup.hidePopup()
    }

    private fun showShippingAddress() {
        val shippingAddress = transaction?.shippingAddress
        // The address goes into both the text and the tag, so a text-to-tag comparison can detect
        // later edits.
        binding.priceSection.shippingSection.shippingAddressField.setText(shippingAddress)
        binding.priceSection.shippingSection.shippingAddressField.tag = shippingAddress
    }

    private fun subscribeToSaveEvents() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ setupChannelSpinner() }, { logSpinnerError(it) })
        compositeDisposable.add(disposable)
    }

    private fun showSaveError(error: Throwable) {
        // The failure is logged with Transaction.empty, since no invoice was created.
        editTransactionPresenter.logGenerateInvoiceFailure(error, Transaction.empty)
        progressDialog.dismiss()

        when (error) {
            is KycRejectedError -> showKycRejectedAndFinish()
            is NetworkError -> showTransactionMessage(getString(R.string.error_network))
            is NoInternetError -> showTransactionMessage(getString(R.string.error_no_internet))
            is UnprocessableEntityError -> showTransactionMessage(error.errorMessage ?: getString(R.string.add_transaction_failed))
            else -> {
                showTransactionMessage(getString(R.string.add_transaction_failed))
            }
        }
    }

    private fun subscribeToConfirmation(action: () -> Unit) {
        val disposable = ViewUtils.showUnsavedChangesWarningAlt(this)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter { isConfirmed(it) }
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe { invokeConfirmedAction(action, it) }
        compositeDisposable.add(disposable)
    }

    private fun updateTotalAmount() {
        // Goods amount is the total minus the shipping cost. For example, total "150000" and
        // shipping "20000" give 130000.0; a missing or unparsable value counts as 0.0.
        val totalAmount = (transaction?.totalAmount?.let {
            it.toDoubleOrNull()
        } ?: 0.0).minus(transaction?.shippingCost?.let {
            it.toDoubleOrNull()
        } ?: 0.0)
        val formattedAmount = NumberUtils.formatWithoutDecimals(totalAmount)

        //update total amount value and tag
        priceKeyboardPopup.setResultValue(ceil(totalAmount).toLong())
        binding.priceSection.paymentSection.amountField.tag = formattedAmount
        // The amount field is disabled when the stored payment type passes isPaymentTypeSupported.
        binding.priceSection.paymentSection.amountField.setEnabled(!isPaymentTypeSupported())

        // Discounted items switch to the struck-through display; otherwise the plain amount field
        // is shown.
        if (TransactionUtils.hasDiscountedItem(transaction)) {
            updateAmountFieldsFromTransaction()
        } else {
            updateSectionVisibility()
        }
    }

    // A transaction booked through shipping keeps its shipping fields read-only
    fun disableShippingFields() {
        if (transaction?.zalvoNorTransaction == true) {
            // Disabled, unclickable and faded to 40 percent opacity; the address and destination
            // inputs are disabled too.
            binding.ratingSection.courierButton.isEnabled = false
            binding.ratingSection.courierButton.isClickable = false
            binding.ratingSection.courierButton.alpha = 0.4f
            binding.ratingSection.courierLabel.alpha = 0.4f

            binding.ratingSection.serviceButton.isEnabled = false
            binding.ratingSection.serviceButton.isClickable = false
            binding.ratingSection.serviceButton.alpha = 0.4f
            binding.ratingSection.serviceLabel.alpha = 0.4f

            binding.ratingSection.trackingNumberInput.isEnabled = false

            binding.priceSection.addressLayout.addressInput.isEnabled = false
            binding.priceSection.destinationLayout.destinationInput.isEnabled = false
        }
    }

    fun onTransactionCreated(transaction: Transaction) {
        with(editTransactionPresenter) {
            // A missing "Event source" extra is logged as "".
            val eventSource = intent?.getStringExtra("Event source") ?: ""
            this.logGenerateInvoiceSucceeded(transaction, eventSource)
        }

        progressDialog.dismiss()

        val message = getString(R.string.add_transaction_succeed)

        ViewUtils.showShortToast(this, message)
        startActivity(TransactionCreatedActivity.createIntent(this,
            TransactionCreatedViewEntity(transaction)))
        // The created screen is started before this one finishes, so it opens in its place.
        finish()
    }

    fun showContact() {
        val contact = transaction?.customer?.contact

        with(binding.priceSection.contactLayout) {
            // The contact goes into both the text and the tag for the change check.
            contactInput.setText(contact)
            contactInput.tag = contact
        }
    }

    fun showTrackingNumber() {
        if (!isTransactionMissing()) {
            // A new invoice leaves the field untouched; a missing tracking number writes "".
            binding.ratingSection.trackingNumberInput.setText(transaction?.shipping?.trackingNumber ?: "")
        }
    }

    fun showInvoiceItemsError(it: Throwable) {
        hideInvoiceItemSection()
        binding.photoSection.loadingInvoiceItemView.hide()
        binding.priceSection.totalPriceLayout.totalPriceInput.isEnabled = !isPaymentTypeSupported()
        // The presenter's items are cleared, so an error never leaves a stale item list behind.
        editTransactionPresenter.setInvoiceItems(arrayListOf())
        when (it) {
            is ResultEmptyError -> {
                // An empty result on a method the presenter does not support shows the editable
                // container and the add button. The empty-state view shows either way.
                if (!editTransactionPresenter.isPaymentMethodSupported(selectedPaymentMethod.type.orEmpty())) {
                    binding.photoSection.invoiceItemListContainer.show()
                    binding.photoSection.addInvoiceItemButton.show()
                }
                binding.photoSection.noInvoiceItemView.show()
            }
            is NoInternetError -> {
                binding.photoSection.networkInvoiceItemErrorView.show()
                binding.photoSection.networkInvoiceItemErrorView.isEnabled = true
                binding.photoSection.networkInvoiceItemErrorView.setDescription(getString(R.string.error_no_internet))
            }
            is NetworkError -> {
                binding.photoSection.networkInvoiceItemErrorView.show()
                binding.photoSection.networkInvoiceItemErrorView.isEnabled = true
                binding.photoSection.networkInvoiceItemErrorView.setDescription(getString(R.string.error_network))
            }
            else -> {
                binding.photoSection.unknownInvoiceItemErrorView.show()
                binding.photoSection.unknownInvoiceItemErrorView.isEnabled = true
                binding.photoSection.unknownInvoiceItemErrorView.setDescription(getString(R.string.invoice_items_load_failed))
            }
        }
    }

    fun showCustomer(customer: Customer) {
        binding.priceSection.nameLayout.nameInput.setText(customer.name)
        binding.priceSection.contactLayout.contactInput.setText(customer.contact)
        binding.priceSection.addressLayout.addressInput.setText(customer.address)
        // A null channel becomes "", which goes through indexOfChannel like any other name.
        selectChannel(customer.channel.orEmpty())
    }

    fun setupChannelSpinner() {
        val channel = transaction?.customer?.channel
        val position = channelAdapter.indexOfChannel(channel)
        binding.priceSection.contactLayout.channelSpinner.setSelection(position)
        // The loaded position is kept in the tag as the baseline for later comparisons.
        binding.priceSection.contactLayout.channelSpinner.tag = position
        // The spinner's listener is set after the initial selection.
        binding.priceSection.contactLayout.channelSpinner.onItemSelectedListener = InputTypeListener(this)
    }

    fun subscribeInvoiceItemsLoad() {
        compositeDisposable.add(
            RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // Each Event.CREATE emission is mapped to click events, and their outputs are
                    // merged into one stream.
                    removeAllItemsClicks(it)
                }
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe(
                    {
                        // Each tap removes every item view and recomputes the totals.
                        resetInvoiceItemViews(it)
                    },
                    {
                        logInvoiceItemsButtonError(it)
                    },
                    {
                        logInvoiceItemsButtonComplete()
                    }
                )
        )
    }

    fun subscribeBundleEvents() {
        compositeDisposable.add(
            RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(
                    RxNavi.observe(
                        naviComponent,
                        Event.DESTROY
                    )
                )
                .subscribe {
                    // Runs on each CREATE, so the presenter's searchType is always taken from the
                    // current transaction.
                    applyShippingService(it)
                }
        )
    }

    fun subscribeTransactionResult() {
        compositeDisposable.add(
            RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // A missing transaction is turned into a value by transactionOrEmpty rather
                    // than failing the stream.
                    transactionOrEmpty(this, it)
                }
                .takeUntil(
                    RxNavi.observe(
                        naviComponent,
                        Event.DESTROY
                    )
                )
                .subscribe(
                    {
                        // The presenter always gets a transaction; a new invoice gives
                        // Transaction.empty.
                        editTransactionPresenter.setTransaction(it)
                    },
                    {
                        logInitDataError(it)
                    }
                )
        )
    }

    fun showInvoiceItems2(result: List<InvoiceItemViewModel>?) {
        hideInvoiceItemSection()
        // The total price input is disabled whenever items are shown, in either mode.
        binding.priceSection.totalPriceLayout.totalPriceInput.isEnabled = false
        // An existing transaction whose method the presenter supports gets the read-only preview;
        // all others get editable item views.
        if (isPaymentMethodSupported()) {
            showInvoiceItemsPreview(result ?: ArrayList())
        } else {
            showInvoiceItemsEditable(result ?: ArrayList())
        }
    }

    fun setDropshipperVisible(visible: Boolean) {
        // Only the name and phone containers change; the switch itself stays visible.
        if (visible) {
            binding.infoSection.dropshipperNameLayout.containerDetailsDropshipperName.show()
            binding.infoSection.dropshipperPhoneLayout.containerDetailsDropshipperPhone.show()
        } else {
            binding.infoSection.dropshipperNameLayout.containerDetailsDropshipperName.hide()
            binding.infoSection.dropshipperPhoneLayout.containerDetailsDropshipperPhone.hide()
        }
    }

    fun showCustomerName() {
        val name = transaction?.customer?.name

        with(binding.priceSection.nameLayout) {
            // The name goes into both the text and the tag for the change check.
            nameInput.setText(name)
            nameInput.tag = name
        }
    }

    fun subscribeChangeStream() {
        compositeDisposable.add(
            RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    paymentMethodsMissingAnswers(it)
                }
                .map {
                    shouldLaunchSettings(it)
                }
                .doOnNext {
                    // Every answer is seen here: a declined dialog closes the screen. Only a true
                    // answer passes the filter and opens the payment settings.
                    finishIfNotConfirmed(it)
                }
                .filter {
                    // Only a true answer reaches openPaymentSettings.
                    it
                }
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    openPaymentSettings()
                }
        )
    }

    fun showEditError(ex: Throwable, transaction: Transaction) {
        // The failure is logged together with the transaction that was sent.
        editTransactionPresenter.logUpdateTransactionFailed(ex, transaction)

        progressDialog.dismiss()

        // Network problems get their own messages; every other error shows the generic edit
        // failure.
        when (ex) {
            is NetworkError -> showTransactionMessage(getString(R.string.error_network))
            is NoInternetError -> showTransactionMessage(getString(R.string.error_no_internet))
            else -> showTransactionMessage(getString(R.string.edit_transaction_failed))
        }
    }

    fun updateInvoiceItemsVisibility() {
        // With items, the total price input is locked and the remove-all and discount buttons are
        // shown. Without items, the input is enabled only when isPaymentTypeSupported is false.
        if (hasInvoiceItems()) {
            binding.priceSection.totalPriceLayout.totalPriceInput.isEnabled = false

            binding.photoSection.noInvoiceItemView.hide()
            binding.removeAllItemsButton.show()
            binding.photoSection.addDiscountButton.show()
            binding.photoSection.transactionDetailsInvoiceItemTitle.hide()
        } else {
            binding.priceSection.totalPriceLayout.totalPriceInput.isEnabled = !isPaymentTypeSupported()
            binding.photoSection.noInvoiceItemView.show()
            binding.removeAllItemsButton.hide()
            binding.photoSection.addDiscountButton.hide()
            binding.photoSection.transactionDetailsInvoiceItemTitle.show()
        }
    }

    fun showDropshipper() {
        // The box starts checked only when the transaction had a non-empty dropshipper.
        binding.infoSection.dropshipperToggle.dropshipperCheckBox.isChecked = hasDropshipper()
        binding.infoSection.dropshipperNameLayout.dropshipperNameInput.setText(transaction?.dropshipper?.name)
        binding.infoSection.dropshipperPhoneLayout.dropshipperPhoneInput.setText(transaction?.dropshipper?.phoneNumber)
    }

    fun subscribeFocusEvents() {
        compositeDisposable.add(
            RxNavi.observe(naviComponent, Event.ACTIVITY_RESULT)
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    // Only settings results with RESULT_OK are handled. Other results are dropped.
                    it.resultCode() == Activity.RESULT_OK && isEditResult(it)
                }
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    onEditResult(it)
                }
        )
    }

    fun onEditSuccess(transaction: Transaction) {
        editTransactionPresenter.logUpdateSucceeded(transaction)
        // A refresh event is posted before the screen closes, so the customer details can reload.
        editTransactionPresenter.postRefreshCustomerDetailsEvent()

        progressDialog.dismiss()

        val message = getString(R.string.edit_transaction_succeed)

        ViewUtils.showShortToast(this, message)

        // Closes with RESULT_OK and the updated transaction.
        returnTransactionResult(transaction)
    }

    fun attachFocusListeners() {
        with(binding.photoSection.invoiceItemListContainer) {
            for (i in 0 until childCount) {
                getChildAt(i).let {
                    // Only InvoiceItemView children get the shared listener; setting it again on
                    // the same view replaces the earlier one.
                    if (it is InvoiceItemView)
                        it.setFocusChangeListener(focusChangeListener)

                }
            }
        }
    }

    /**
     * With no payment method to offer, the dialog asks whether to open the payment settings; its
     * answer is emitted once.
     */
    private fun paymentMethodsMissingAnswers(bundle: Bundle): Observable<Boolean> =
        Observable.just(getPaymentMethods())
            .filter { isEmptyList(it) }
            .flatMap { showShippingMethodUnavailableDialog(it) }

    /** An edit of the contact, or leaving its field, drops the suggestions shown for the old text. */
    private fun onCustomerContactChanged() {
        hideCustomerSuggestions()
    }

    /**
     * The contact section only installs a fresh suggestion adapter.
     */
    private fun initCustomerContact() {
        initCustomerSuggestionAdapter()
    }

    /** Leaving or submitting the name field closes the name suggestions. */
    private fun applyCustomerNameInput() {
        hideCustomerSuggestions()
    }

    private fun refreshShippingState() {
        // Locks the shipping fields when the transaction is a zalvoNor one; otherwise nothing
        // changes.
        disableShippingFields()
    }

    /**
     * The title follows create or edit. A new invoice gets its layout from applyTransactionStatus
     * here, because bindTransaction runs only for an existing transaction.
     */
    private fun startInitialLoad() {
        updateSubmitButtonLabel()
        if (isTransactionMissing()) {
            applyTransactionStatus()
        }
    }

    private fun postBind(view: View) {
        // Posted scroll, so the target is scrolled into view after layout.
        scrollToView(view)
    }

    private fun logDetailsBundleError(e: Throwable) {
        Logger.error(TAG, "Error in init details", e)
    }

    private fun logDetailsError(e: Throwable) {
        Logger.error(TAG, "Error in unknown invoice item retry", e)
    }

    private fun onDetailsCompleted() {
        Logger.debug(TAG, "Complete in unknown invoice item retry")
    }

    private fun onEditEnabledDone() {
        Logger.debug(TAG, "Complete in scan")
    }

    private fun logPriceError(e: Throwable) {
        Logger.error(TAG, "Error in resume focus listeners", e)
    }

    private fun onPriceDone() {
        Logger.debug(TAG, "Complete in resume focus listeners")
    }

    private fun logDiscountError(e: Throwable) {
        Logger.error(TAG, "Error in pause price keyboard", e)
    }

    private fun onDiscountDone() {
        Logger.debug(TAG, "Complete in pause price keyboard")
    }

    private fun logOptionsError(e: Throwable) {
        Logger.error(TAG, "Error in customer options", e)
    }

    /** A tracking number needs a shipping provider picked for it. */
    private fun isShippingValid(): Boolean =
        !hasShippingReceiptChanged() || selectedShippingProvider?.providerName.orEmpty().isNotEmpty()

    private fun showInvalidFieldsMessage() {
        // A single toast; the field error labels set by the validators stay visible.
        ViewUtils.showShortToast(this, getString(R.string.invalid_fields_message))
    }

    /** Without discounted items the plain amount shows instead of the discounted one. */
    private fun updateSectionVisibility() {
        binding.layoutTransactionDetailsEditPurchaseDetails.amountDetails.transactionDetailsDiscountedAmountField.hide()
        binding.layoutTransactionDetailsEditPurchaseDetails.amountDetails.transactionDetailsAmountField.show()
    }

    /** The optional details of a new invoice follow the saved simple-format setting. */
    private fun updateFieldVisibility() {
        val expanded = editTransactionPresenter.isSimpleFormatEnabled()
        setOptionalInfoArrow(expanded)
        setDetailSectionsHidden(!expanded)
    }

    /** The amount field keeps its cursor after the last digit. */
    private fun initAmountField() {
        val amountField = binding.layoutTransactionDetails.amountSection.transactionDetailsAmountField
        amountField.setOnSelectionChangedListener(KeepCursorAtEndCallback(amountField))
    }

    /** Loads the shipping providers into the spinner; later picks go to onShippingProviderSelected. */
    private fun setupShipping() {
        compositeDisposable.add(editTransactionPresenter.fetchShippingProviders()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { hasShippingProviders(it) }
            .map { createShippingProviderAdapter(this, it) }
            .doOnNext { applyShippingProviderAdapter(this, it) }
            .flatMap { shippingProviderSelections(this, it) }
            .map { selectedProviderName(this, it) }
            .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ onShippingProviderNameSelected(this, it) }, { logSelectProviderError(it) }))
    }

    /** The names of the customers that match the text. */
    private fun loadOptions(query: String): Observable<List<String>> =
        editTransactionPresenter.searchCustomersWithContacts(this, query, "name")
            .map { customers -> customers.map { it.name.orEmpty() } }

    /** The contacts permission, when it is not held yet. */
    private fun missingPermissions(): List<String> =
        listOf(Manifest.permission.READ_CONTACTS).filterNot { hasPermissions(listOf(it)) }

    /**
     * Empty on purpose; refreshView calls it.
     */
    fun noOp() {}

    /**
     * Static helpers that get the activity passed in explicitly; the chains pass this as that
     * argument.
     */
    companion object {

        /**
         * The key the transaction is read under; the result intents write the same literal
         * "extra.transaction".
         */
        const val EXTRA_TRANSACTION = "extra.transaction"

        @JvmStatic
        fun createOptionAdapter(activity: TransactionDetailsEditActivity, options: List<String>): TextSpinnerAdapter =
            TextSpinnerAdapter(activity, R.layout.row_spinner3, R.id.text, options)

        @JvmStatic
        fun onOptionAdapterCreated(activity: TransactionDetailsEditActivity, adapter: TextSpinnerAdapter) {
            activity.binding.layoutOptions.optionSpinner.adapter = adapter
        }

        @JvmStatic
        fun optionSelections(activity: TransactionDetailsEditActivity, adapter: TextSpinnerAdapter): Observable<Int> =
            RxAdapterView.itemSelections(activity.binding.layoutOptions.optionSpinner).skipInitialValue()

        @JvmStatic
        fun selectionLabel(activity: TransactionDetailsEditActivity, position: Int): String =
            activity.binding.layoutOptions.optionSpinner.getItemAtPosition(position) as? String ?: ""

        @JvmStatic
        fun onSelectionLabel(activity: TransactionDetailsEditActivity, label: String) {
            activity.applyCustomerSuggestion(label)
        }
        @JvmField
        val TAG = TransactionDetailsEditActivity::class.java.simpleName

        @JvmStatic
        fun onAddInvoiceItem(activity: TransactionDetailsEditActivity, unit: Unit) {
            // The new view is numbered one past the current child count. For example, two existing
            // children give position 3.
            val position = activity.binding.invoiceSection.invoiceItemContainer.childCount + 1
            val drawable = ContextCompat.getDrawable(activity, 2131232995)
            val view = InvoiceItemView(activity, position, drawable, "Transaction detail")
            activity.binding.invoiceSection.invoiceItemContainer.addView(view)
            // Removing a view renumbers the rest and recomputes the totals from the items still on
            // screen.
            view.setDeleteItemListener {
                activity.binding.invoiceSection.invoiceItemContainer.removeView(view)
                activity.renumberInvoiceItems()
                activity.updateInvoiceTotals(activity.collectInvoiceItems())
            }
            view.setPriceChangedListener { activity.updateInvoiceTotals(activity.collectInvoiceItems()) }
            view.setQuantityChangedListener { activity.updateInvoiceTotals(activity.collectInvoiceItems()) }
            view.setSuggestionShownListener { shownView -> activity.scrollToView(shownView) }
            activity.refreshInvoiceItems(Unit)
            activity.updateInvoiceItemsVisibility()
            // Posted, so the name field takes focus after the new view has been laid out.
            view.post { focusInvoiceItem(view) }
            activity.updateInvoiceTotals(activity.collectInvoiceItems())
            activity.updateSubmitButtonLabel()
        }

        @JvmStatic
        fun checkFormComplete(activity: TransactionDetailsEditActivity, any: Any): Boolean {
            // The argument is not read; all form validators run.
            return activity.isFormValid()
        }

        @JvmStatic
        fun hasShippingProviders(providers: List<*>): Boolean {
            // Used as a filter, so an empty provider list stops the shipping chain.
            return !providers.isEmpty()
        }

        @JvmStatic
        fun focusInvoiceItem(view: InvoiceItemView) {
            // Focuses the item's name field.
            view.requestNameFocus()
        }

        @JvmStatic
        fun isValid(valid: Boolean): Boolean {
            // Identity, for use in filter.
            return valid
        }

        @JvmStatic
        fun initOnCreate(activity: TransactionDetailsEditActivity, bundle: Bundle) {
            // Sets the title before attaching focus listeners to existing item views.
            activity.updateSubmitButtonLabel()
            activity.attachFocusListeners()
        }

        @JvmStatic
        fun createShippingProviderAdapter(
            activity: TransactionDetailsEditActivity,
            shippingProviders: List<String>
        ): ShippingProviderAdapter {
            val providerNames = ArrayList<String>()
            // The first entry is always "", a blank choice.
            providerNames.add("")
            // Keep the transaction's own provider selectable when the list does not offer it
            if (activity.isShippingProviderInvalid(shippingProviders)) {
                // For example, stored "X" with the list ["A"] gives ["", "X", "A"], so the stored
                // provider stays selectable.
                providerNames.add(activity.transaction?.shipping?.shippingProvider ?: "")
            }
            providerNames.addAll(shippingProviders)
            // Unlike the service adapter, eligibility here uses the last status entry, or "" when
            // there is none.
            val status = activity.transaction?.status?.lastOrNull()?.status ?: ""
            val items = providerNames.map {
                ShippingProviderItem(it, activity.transactionPresenter.isProviderEligible(it, status))
            }
            // The adapter uses a raw layout resource id.
            return ShippingProviderAdapter(activity, 2131558780, items)
        }

        @JvmStatic
        fun showConfirmationDialog(activity: TransactionDetailsEditActivity, result: Boolean) {
            // The Boolean is not read; a confirmed dialog closes through finishWithResult.
            activity.subscribeToConfirmation { activity.finishWithResult() }
        }

        @JvmStatic
        fun applyShippingProviderAdapter(activity: TransactionDetailsEditActivity, adapter: ShippingProviderAdapter) {
            activity.binding.shippingSection.shippingProviderSpinner.adapter = adapter
            // Selects the stored provider; an empty name leaves the selection unchanged.
            val shippingProvider = activity.transaction?.shipping?.shippingProvider ?: ""
            activity.selectSpinnerItem(shippingProvider, adapter)
        }

        @JvmStatic
        fun submitOrShowError(activity: TransactionDetailsEditActivity, result: Boolean) {
            // true submits the form; false shows the invalid-fields toast.
            if (result) {
                activity.submitTransaction()
            } else {
                activity.showInvalidFieldsMessage()
            }
        }

        @JvmStatic
        fun canSubmit(activity: TransactionDetailsEditActivity, bundle: Bundle): Boolean {
            // Same check as checkFormComplete.
            return activity.isFormValid()
        }

        @JvmStatic
        fun shippingProviderSelections(
            activity: TransactionDetailsEditActivity,
            adapter: ShippingProviderAdapter
        ): ObservableSource<Int> {
            // No skipInitialValue here, so the selection present when the chain subscribes is
            // emitted too.
            return RxAdapterView.itemSelections(activity.binding.shippingSection.shippingProviderSpinner)
        }

        @JvmStatic
        fun onPaymentMethodViewClicked(activity: TransactionDetailsEditActivity, view: View) {
            // Selection is resolved by the tapped view's generated id.
            activity.selectPaymentMethodById(view.id)
        }

        @JvmStatic
        fun amountTextChanges(activity: TransactionDetailsEditActivity, bundle: Bundle): ObservableSource<TextViewTextChangeEvent> {
            // Emits the current text first, then every change.
            return RxTextView.textChangeEvents(activity.binding.layoutTransactionDetails.amountSection.transactionDetailsAmountField)
        }

        @JvmStatic
        fun initOptionalInfoState(activity: TransactionDetailsEditActivity, bundle: Bundle) {
            // The flag sets both the arrow and the section visibility, as onOptionalInfoClicked
            // does after a toggle.
            val editable = activity.editTransactionPresenter.isSimpleFormatEnabled()
            activity.setOptionalInfoArrow(editable)
            activity.setDetailSectionsHidden(!editable)
        }

        @JvmStatic
        fun selectedProviderName(activity: TransactionDetailsEditActivity, position: Int): String? {
            // The position is not read; the name comes from the current spinner selection.
            val item = activity.selectedShippingProvider
            return item?.providerName
        }

        @JvmStatic
        fun onPaymentMethodButtonPosted(
            activity: TransactionDetailsEditActivity,
            paymentMethodRadioButton: PaymentMethodRadioButton
        ) {
            // Runs after the button is attached, from the post set up in populatePaymentMethods.
            activity.applyRadioButtonMargins(paymentMethodRadioButton)
        }

        @JvmStatic
        fun validateAmount(activity: TransactionDetailsEditActivity, event: TextViewTextChangeEvent) {
            // Unlike the form validator, an empty field raises no error here. For example, "-1"
            // shows the negative error and 2147483647 the too-high error.
            if (getText(activity.binding.layoutTransactionDetails.amountSection.transactionDetailsAmountField).startsWith("-")) {
                showView(activity.binding.layoutTransactionDetails.amountSection.transactionDetailsAmountError)
                activity.binding.layoutTransactionDetails.amountSection.transactionDetailsAmountError.text =
                    activity.resources.getString(R.string.invoice_items_amount_validation_message)
            } else if (activity.binding.layoutTransactionDetails.amountSection.transactionDetailsAmountField.getNumberValue() >= 2147483647L) {
                showView(activity.binding.layoutTransactionDetails.amountSection.transactionDetailsAmountError)
                activity.binding.layoutTransactionDetails.amountSection.transactionDetailsAmountError.text =
                    activity.resources.getString(R.string.invoice_items_amount_too_high_validation_message)
            } else {
                hideView(activity.binding.layoutTransactionDetails.amountSection.transactionDetailsAmountError)
            }
        }

        @JvmStatic
        fun dropshipperChanges(activity: TransactionDetailsEditActivity, bundle: Bundle): ObservableSource<Boolean> {
            // Emits the switch's current state first.
            return RxCompoundButton.checkedChanges(activity.binding.dropshipperSection.dropshipperRow.dropshipperSwitch)
        }

        @JvmStatic
        fun optionalInfoClicks(activity: TransactionDetailsEditActivity, bundle: Bundle): ObservableSource<Any> {
            // Each tap on the optional-info button.
            return RxView.clicks(activity.binding.optionalInfoButton)
        }

        @JvmStatic
        fun onShippingProviderNameSelected(activity: TransactionDetailsEditActivity, name: String?) {
            // A null name becomes "".
            activity.onShippingProviderSelected(name ?: "")
        }

        @JvmStatic
        fun onDropshipperChanged(activity: TransactionDetailsEditActivity, checked: Boolean) {
            // Shows the name and phone fields only while the switch is on.
            activity.setDropshipperVisible(checked)
        }

        @JvmStatic
        fun onOptionalInfoClicked(activity: TransactionDetailsEditActivity, any: Any) {
            // toggleSimpleFormat returns the new state, which then sets both the arrow and section
            // visibility.
            val editable = activity.editTransactionPresenter.toggleSimpleFormat()
            activity.setOptionalInfoArrow(editable)
            activity.setDetailSectionsHidden(!editable)
        }

        @JvmStatic
        fun logEditShippingError(error: Throwable) {
            Logger.logError(TAG, "error in initEditShipping", error)
        }

        @JvmStatic
        fun setupAmountField(activity: TransactionDetailsEditActivity, bundle: Bundle) {
            activity.initAmountField()
        }

        @JvmStatic
        fun logDropshipperError(error: Throwable) {
            Logger.logError(TAG, "Error in dropshipper switch change", error)
        }

        @JvmStatic
        fun logOptionalInfoError(error: Throwable) {
            Logger.logError(TAG, "Error in initOptionalInfo", error)
        }

        @JvmStatic
        fun isConfirmed(confirmed: Boolean): Boolean {
            // Identity, used to keep only confirmed answers.
            return confirmed
        }

        @JvmStatic
        fun logSpinnerError(error: Throwable) {
            Logger.logError(TAG, "Error in init spinner", error)
        }

        @JvmStatic
        fun logDropshipperComplete() {
            Logger.log(TAG, "Complete in dropshipper change")
        }

        @JvmStatic
        fun logOptionalInfoComplete() {
            Logger.log(TAG, "Complete in initOptionalInfo")
        }

        @JvmStatic
        fun invokeConfirmedAction(confirmedAction: () -> Unit, result: Boolean) {
            // The Boolean is not read; the stored action runs.
            confirmedAction()
        }

        @JvmStatic
        fun invoiceButtonClicks(activity: TransactionDetailsEditActivity, bundle: Bundle): ObservableSource<Any> {
            // Each tap on the confirm button of the invoice section.
            return RxView.clicks(activity.binding.invoiceSection.confirmInvoiceButton)
        }

        @JvmStatic
        fun setupShippingOnCreate(activity: TransactionDetailsEditActivity, bundle: Bundle) {
            // Starts the provider load and the selection chain.
            activity.setupShipping()
        }

        @JvmStatic
        fun transactionOrEmpty(activity: TransactionDetailsEditActivity, bundle: Bundle): Transaction {
            // Never null: a missing transaction becomes Transaction.empty.
            return activity.transaction ?: Transaction.empty
        }

        @JvmStatic
        fun isChanged(changed: Boolean): Boolean {
            // Identity, for use in filter.
            return changed
        }

        @JvmStatic
        fun onInvoiceButtonClicked(activity: TransactionDetailsEditActivity, any: Any) {
            // Re-renders the section from the items collected on screen.
            activity.showInvoiceItems2(activity.collectInvoiceItems())
        }

        @JvmStatic
        fun bindTransaction(activity: TransactionDetailsEditActivity, transaction: Transaction) {
            val presenter = activity.editTransactionPresenter
            // The presenter gets the transaction before any of the display steps below read it.
            presenter.setTransaction(transaction)
            // Layout and the receipt visibility come first; then each field is filled and its tag
            // set where a change check reads it.
            activity.applyTransactionStatus()
            activity.showCustomerName()
            activity.showContact()
            activity.showShippingAddress()
            activity.updateTotalAmount()
            activity.updateInvoiceItemsVisibility()
            activity.bindCustomerNotes()
            activity.showTrackingNumber()
            activity.showDropshipper()
            // Runs last, after the other fields are filled.
            activity.updateShippingField()
        }

        /**
         * Shared by openPaymentSettings and isEditResult to match the settings screen's result.
         */
        private const val REQUEST_CODE_SETTINGS = 1232

    }
}
