package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import app.ui.binding.FormBinding6
import app.ui.binding.ScrollContentBinding
import app.util.ImageHelper
import app.util.SpanTextHelper
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.base.view.LightTextInputEditText
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceGeneratorRequest
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import androidx.core.content.ContextCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

class InvoiceGeneratorView : RelativeLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Resolved on first use through the Hilt entry point on the application context, not during
     * construction.
     */
    private val prismTouchPresenter by lazy {
        EntryPoints.get(context.applicationContext, PresenterEntryPoint::class.java).prismTouchPresenterKeyboard()
    }

    private val popupChannelSelection by lazy { PopupWindow(context) }

    /**
     * Forwards focus changes together with this view as the owner.
     */
    private val focusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        onFocusChanged(this, view, hasFocus)
    }

    private val keyPopSuggestions by lazy { PopupWindow(context) }

    private val viewProvider by lazy { ScrollView(context) }

    /**
     * Built eagerly during construction, so reading viewProvider here creates that ScrollView at
     * once; the lazy wrapper does not defer it.
     */
    private val providerPopup = PopupWindow(
        viewProvider,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    private val viewService by lazy { ScrollView(context) }

    /**
     * Built eagerly like providerPopup, which forces viewService into existence at construction
     * time.
     */
    private val servicePopup = PopupWindow(
        viewService,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    /**
     * Kotlin runs property initializers and init blocks in the order they are written, so this
     * runs before the properties declared below it are set. Anything inflateBinding assigned to
     * those nullable fields would be reset to null; binding is lateinit and has no initializer, so
     * it survives.
     */
    init {
        inflateBinding()
    }

    private lateinit var binding: FormBinding6
    private var keyboardBinding: ScrollContentBinding? = null
        private set

    private var onInvoiceGenerated: ((Transaction) -> Unit)? = null
    private var onItemsChanged: ((List<InvoiceItemViewModel>) -> Unit)? = null
    private var backListener: (() -> Unit)? = null
    private var fullFieldListener: (() -> Unit)? = null
    private var hideKeyboardListener: (() -> Unit)? = null
    private var onAmountFormulaToggled: ((Boolean) -> Unit)? = null
    private var activeFieldFocusChangeListener: ((View, Boolean) -> Unit)? = null
    private var errorListener: ((Throwable, InvoiceGeneratorRequest) -> Unit)? = null
    private var dismissAutofillConfirmationListener: (() -> Unit)? = null
    private var channelSelected = false
    private var customerSelected = false
    private var activeField: EditText? = null
    private var contactLocked = false

    /**
     * Invalid text stops here, before it is parsed or searched.
     */
    fun submitInvoice(clipboardText: String) {
        if (!isValidNotes(clipboardText)) {

            showInvalidDataError()
            return
        }

        val parsedTransaction = StringUtils.parseTransaction(clipboardText)
        val itemViewModels = StringUtils.parseNotesQuery(parsedTransaction.getNotes())

        // Each stage waits on the one before it. Observing on the main thread comes before the
        // callbacks that touch the view, and each filter drops the chain for that clipboard text,
        // so nothing later runs.
        StringUtils
            .searchLocalProducts(context, itemViewModels)
            .map { items ->
                copyTransactionWithItems(parsedTransaction, items)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { transaction ->
                onTransactionParsed(this, transaction)
            }
            .filter { transaction ->
                shouldShowTransaction(this, transaction)
            }
            .flatMap { transaction ->
                requestTransactionChoice(this, transaction)
            }
            .doOnNext { choice ->
                onTransactionResult(this, choice)
            }
            .filter { choice ->
                shouldProcessTransaction(this, choice)
            }
            .flatMap { choice ->
                toTransactionUpdate(this, choice)
            }
            .doOnNext { choice ->
                onTransactionAction(this, choice)
            }
            .filter {
                // Only pairs that pass isConfirmedPair reach onTransactionSelected.
                choice ->
                isConfirmedPair(choice)
            }
            .observeOn(AndroidSchedulers.mainThread())
            // Stop the flow once this view is detached
            .takeUntil(
                RxView.detaches(this)
                    .take(1)
                    .doOnNext { v -> logDetach(v) }
                    .doOnComplete { logDetachCompletion() }
            )
            .subscribe(
                {
                    choice -> onTransactionSelected(this, choice)
                },
                {
                    throwable -> logParseFormatOrderError(throwable)
                })
    }

    fun hideShippingProviderIcon() {
        makeGone(binding.shippingProviderIcon)
        makeVisible(binding.shippingProviderDefault)
    }

    fun setUpProductSearch() {
        // Dismissing suggestions happens before the filter and the debounce, so every edit hides
        // them at once. The search itself fires only after 1000 ms with no further edits.
        RxTextView.afterTextChangeEvents(binding.lightTextInput4)
            .doOnNext { event -> dismissKeySuggestions(this, event) }
            .filter { event -> shouldKeepSuggestions(this, event) }
            .debounce(1000, TimeUnit.MILLISECONDS)
            .map { event -> toSuggestionText(event) }
            .filter {text -> hasText(text)}
            .observeOn(Schedulers.io())
            .flatMap { important -> searchContacts(this, important) }
            // Stop the search once this view is detached
            .takeUntil(
                RxView.detaches(this)
                    .take(1)
                    .doOnNext { v -> logDetachNext(v) }
                    .doOnComplete { logDetachCompleteCustomer() }
            )
            .subscribe(
                {suggestions -> logCustomerSuggestionSuccess(suggestions)},
                {throwable -> logCustomerSuggestionError(throwable)},
            { logCustomerSuggestionComplete() }
            )
    }

    fun setActiveFieldFocusChangeListener(activeFieldFocusChangeListener: (View, Boolean) -> Unit) {
        this.activeFieldFocusChangeListener = activeFieldFocusChangeListener
    }

    fun setAmountField(amount: String) {
        binding.amountField.apply {
            setText(amount)
            // Moves the cursor after the last character of the new text.
            setSelection(length())
        }
    }

    fun setAmountFormulaField(formula: String) {
        binding.amountFormulaField.setText(formula)
    }

    fun setBackListener(backListener: () -> Unit) {
        this.backListener = backListener
    }

    fun setChannelGroupGravity() {
        // Posting defers the update until after the current layout pass, so the group's measured
        // size is available.
        binding.lightGroupView.post { updateChannelGroupGravity(this) }
    }

    /**
     * Each tag repeats the channel key, except an unknown channel, which is tagged "none". Only
     * the two WhatsApp keys switch the contact field to phone input.
     */
    fun setChannelIcon(channel: String, selected: Boolean) {
        channelSelected = selected
        binding.apply {
            when (channel) {
                "line" -> {
                    appCompatImageView.setImageResource(R.drawable.ic_external_provider_line)
                    appCompatImageView.setTag("line")
                    switchContactToTextInput()
                }

                "line@" -> {
                    appCompatImageView.setImageResource(R.drawable.ic_external_provider_line_oa)
                    appCompatImageView.setTag("line@")
                    switchContactToTextInput()
                }

                "whatsapp" -> {
                    appCompatImageView.setImageResource(R.drawable.ic_external_provider_whatsapp)
                    appCompatImageView.setTag("whatsapp")
                    switchContactToPhoneInput()
                }

                "whatsappforbusiness" -> {
                    appCompatImageView.setImageResource(R.drawable.ic_external_provider_whatsapp_business)
                    appCompatImageView.setTag("whatsappforbusiness")
                    switchContactToPhoneInput()
                }

                "facebookmessenger" -> {
                    appCompatImageView.setImageResource(R.drawable.ic_external_provider_facebook_messenger)
                    appCompatImageView.setTag("facebookmessenger")
                    switchContactToTextInput()
                }

                "instagram" -> {
                    appCompatImageView.setImageResource(R.drawable.ic_external_provider_instagram)
                    appCompatImageView.setTag("instagram")
                    switchContactToTextInput()
                }

                "shopee" -> {
                    appCompatImageView.setImageResource(R.drawable.ic_external_provider_shopee)
                    appCompatImageView.setTag("shopee")
                    switchContactToTextInput()
                }

                "tokopedia" -> {
                    appCompatImageView.setImageResource(R.drawable.ic_external_provider_tokopedia)
                    appCompatImageView.setTag("tokopedia")
                    switchContactToTextInput()
                }

                "bukalapak" -> {
                    appCompatImageView.setImageResource(R.drawable.ic_external_provider_bukalapak)
                    appCompatImageView.setTag("bukalapak")
                    switchContactToTextInput()
                }

                else -> {
                    appCompatImageView.setImageResource(R.drawable.ic_external_provider_default)
                    appCompatImageView.setTag("none")
                    switchContactToTextInput()
                }
            }
        }
    }

    fun setChannelSelected(selected: Boolean) {
        channelSelected = selected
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
        binding.defaultButton2.setOnClickListener { view -> onImportContactClick(importContactListener, view) }
    }

    fun setProductListener(productListener: (List<InvoiceItemViewModel>) -> Unit) {
        onItemsChanged = productListener
    }

    fun setResultListener(resultListener: (Transaction) -> Unit) {
        onInvoiceGenerated = resultListener
    }

    fun setSingleFieldListener(singleFieldListener: (Boolean) -> Unit) {
        onAmountFormulaToggled = singleFieldListener
    }

    fun bindRetryButton() {
        binding.radioGroup.setOnClickListener { view -> toggleChannelSelection(this, view) }
    }

    fun bindSecondaryButton() {
        binding.defaultButton.setOnClickListener { view -> onConfirmClick2(this, view) }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindTouchToggle(view : LightTextInputEditText?, container : ViewGroup?) {
        view?.setOnTouchListener { v, event ->
            onFieldTouch(this, container, v, event)
        }
    }

    /**
     * Read and clear: it returns true at most once per time customerSelected is set, then false
     * until it is set again.
     */
    fun consumePendingFlag(): Boolean {
        return if (customerSelected) {
            customerSelected = false
            true
        } else {
            false
        }
    }

    /**
     * Same read and clear pattern for contactLocked.
     */
    fun consumePendingReset(): Boolean {
        return if (contactLocked) {
            contactLocked = false
            true
        } else {
            false
        }
    }

    fun createConfirmedTransactionObservable(
        initialTransaction: Transaction,
    ): Observable<Pair<Transaction, Boolean>> {
        // Observable.create defers the work until subscription, so every subscriber binds the
        // buttons again against the same emitter callback.
        return Observable.create { emitter ->
            bindConfirmationButtons(this, initialTransaction, emitter)
        }
    }

    /**
     * Deferred like createConfirmedTransactionObservable, so each subscription calls
     * subscribeSendChoices anew.
     */
    fun createTransactionObservable(transaction: Transaction): Observable<Pair<Transaction, Boolean>> {
        return Observable.create { emitter ->
            subscribeSendChoices(this, transaction, emitter)
        }
    }

    fun inflateBinding() {
        // If no inflater is returned, binding stays uninitialized and the first later access to it
        // throws UninitializedPropertyAccessException.
        ViewUtils.createThemedInflater(context)?.let {
            binding = FormBinding6.inflate(it, this)
        }
    }

    fun showReadOnlyAmount() {
        binding.apply {
            makeGone(amountFieldContainer)
            makeVisible(discountedAmountFieldContainer)
            val view  = discountedAmountField
            val total = NumberUtils.formatWithoutDecimals(prismTouchPresenter.getInvoiceTotal())
            val discountedTotal =
                NumberUtils.formatWithoutDecimals(
                    TransactionUtils.getDiscountedInvoiceTotal(
                        prismTouchPresenter.getInvoiceItems()
                    )
                )
            // The discounted total is display only, so the field is disabled and greyed out.
            view.isEnabled = false
            view.setTextColor(ContextCompat.getColor(view.context, R.color.colorSpecialDisabled))
            // The two totals are joined with one space, for example "100000 90000". Both are
            // passed separately so the helper can style each part.
            view.setText(SpanTextHelper.applyStrikeAndDiscount(view.context, "${total} ${discountedTotal}", total, discountedTotal))
        }

    }

    /**
     * Exactly the child whose id equals checkedId is marked selected and all others are cleared.
     * Children that are not PaymentMethodRadioButton are handled with a null button.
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

    fun showEditableAmount() {
        binding.apply {
            makeVisible(amountFieldContainer)
            makeGone(discountedAmountFieldContainer)
            val view  = amountField
            view.isEnabled = true
            view.setTextColor(ImageHelper.getThemeAttrData(view.context, R.attr.colorBlackText))
            linkImeNavigation(nameField, amountField)
        }
    }

    fun submitCurrentInvoice() {
        val text = prismTouchPresenter.getClipboardText(context)
        // A null clipboard becomes an empty string, so it goes through the same validation as any
        // other text.
        submitInvoice(text ?: "")
    }

    fun updateFormState() {
        // The auto-fill date is ensured before the enabled check, so both branches see it set.
        prismTouchPresenter.ensureInvoiceAutoFillDate()
        if (prismTouchPresenter.isAutoFillEnabled()) {
            showInvoiceForm()
        } else {
            refreshPaymentMethods()
        }
    }

    companion object {
        /**
         * Returning false leaves the editor action unconsumed, so the default IME handling still
         * runs.
         */
        @JvmStatic
        fun ignoreEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            return false
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface PresenterEntryPoint {
        fun prismTouchPresenterKeyboard(): PrismTouchPresenter
    }
}
