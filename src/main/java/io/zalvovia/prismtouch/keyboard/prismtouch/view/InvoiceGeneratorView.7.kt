package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.content.Context
import android.text.InputType
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import com.bumptech.glide.Glide
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import app.ui.binding.FormBinding6
import app.extensions.ViewPropertyExtensions
import app.util.ResourceUtils
import app.util.SpanTextHelper
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.isVisible
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.dashboard.model.Customer
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod

class InvoiceGeneratorView @JvmOverloads constructor(
    context: Context,
) : RelativeLayout(context) {
    companion object {
        private const val MAX_PAYMENT_DISPLAY_LENGTH = 15
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface PresenterEntryPoint {
        fun getPrismTouchPresenter(): PrismTouchPresenter
    }

    var onFieldFocusChanged: ((View, Boolean) -> Unit)? = null
    private lateinit var binding: FormBinding6
    private var isFormDirty: Boolean = false
    private var suppressSuggestions: Boolean = false
    private val prismTouchPresenter: PrismTouchPresenter by lazy { createPresenter() }
    private var customerSelected: Boolean = false
    private val focusChangeListener: View.OnFocusChangeListener
    var activeField: EditText? = null
        private set
    var actionCallback: (() -> Unit)? = null
    var onSuggestionsVisibilityChanged: ((Boolean) -> Unit)? = null

    val activeFieldInputType: Int?
        get() = activeField?.inputType

    val selectedChannel: String
        get() = StringUtils.getViewTag(binding.channelIcon)

    /**
     * The icon comes from one of two theme attributes, chosen by the presenter's toggle state.
     */
    fun updateToggleIcon() {
        if (prismTouchPresenter.isToggleActive()) {
            Glide.with(this)
                .load(ResourceUtils.getDrawableFromAttr(context, 2130968828))
                .into(binding.toggleIcon)
        } else {
            Glide.with(this)
                .load(ResourceUtils.getDrawableFromAttr(context, 2130968829))
                .into(binding.toggleIcon)
        }
    }

    fun getShortBankAccountName(paymentMethod: PaymentMethod): String {
        val bankAccountName = paymentMethod.information?.bankAccountName ?: ""
        // A 20-character name keeps its first 15 characters plus "...", 18 characters in all.
        // Missing information gives "".
        return if (bankAccountName.length > MAX_PAYMENT_DISPLAY_LENGTH) {
            bankAccountName.take(MAX_PAYMENT_DISPLAY_LENGTH) + "..."
        } else {
            bankAccountName
        }
    }

    fun selectPaymentMethodByText(text: String?) {
        // Only the first bank whose name matches the text gets selected
        var bankMatched = false
        // Cash, vt_web and selly_payment matches do not set bankMatched, so later buttons are
        // still checked and a later match can take over the selection.
        binding.paymentMethodsRadioGroup.forEach { child ->
            val button = child as PaymentMethodRadioButton
            val method = button.tag as? PaymentMethod
            // A null or blank text selects nothing.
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

    fun applyButtonLayout(button: PaymentMethodRadioButton) {
        val sideMargin = context.resources.getDimensionPixelOffset(R.dimen.space12)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
        // Margins are horizontal only, so buttons in the group are spaced side by side.
        layoutParams.setMargins(sideMargin, 0, sideMargin, 0)
        button.layoutParams = layoutParams
    }

    /**
     * The chain starts with true, and only a form that passes validation reaches
     * buildInvoiceRequest. take(1) ends it after the first generateInvoice result, and the first
     * emission of com.jakewharton.rxbinding2.view.RxView.detaches(this) disposes it early.
     */
    fun submitInvoice() {
        io.reactivex.Observable.just(true)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { onLoadingChanged(this, it) }
            .map { validateForm(this, it) }
            .doOnNext { onValidityUpdated(this, it) }
            .filter { isTrue(it) }
            .map { buildInvoiceRequest(this, it) }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap { generateInvoice(this, it) }
            .take(1)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(
                com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                    .doOnNext { logDetachNextInvoice(it) }
                    .doOnComplete { logDetachCompletionInvoice() },
            )
            .subscribe(
                { onInvoiceResponse(this, it) },
                { onInvoiceFailure(this, it) },
                { logInvoiceComplete() },
            )
    }

    fun onCustomerSuggestionSelected(customer: Customer) {
        // Both flags are set before populateCustomer fills the fields.
        customerSelected = true
        suppressSuggestions = true
        populateCustomer(customer)
        keyPopSuggestions.dismiss()
        onSuggestionsVisibilityChanged?.invoke(false)
        // The name is read after populateCustomer, so it reflects the text just filled in.
        val name = prismTouchPresenter.readFieldText(binding.nameField)
        prismTouchPresenter.selectCustomer(customer, name)
    }

    fun focusActiveField() {
        activeField?.let { ViewUtils.showKeyboard(it) }
    }

    /**
     * Each customer list passes two filters: onSuggestionsReady runs only for lists that pass
     * containsPresenterChannel, and onPresenterCustomerSelected only for results that pass
     * containsPresenterCustomer.
     */
    fun observeCustomerSuggestions() {
        prismTouchPresenter.observeCustomers()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { onPresenterCustomersChanged(this, it) }
            .filter { containsPresenterChannel(this, it) }
            .doOnNext { onSuggestionsReady(this, it) }
            .flatMap { fetchShippingService(this, it) }
            .doOnNext { onFirstCustomerSelected(this, it) }
            .filter { containsPresenterCustomer(this, it) }
            .takeUntil(
                com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                    .doOnNext { logDetachNextPayment(it) }
                    .doOnComplete { logDetachCompletionTotal() },
            )
            .subscribe(
                { onPresenterCustomerSelected(this, it) },
                { logShippingAttributeError(it) },
            )
    }

    /**
     * The focus callback is invoked again so its listener sees the new input type while focus is
     * unchanged.
     */
    fun setContactInputPhone() {
        binding.contactField.inputType = InputType.TYPE_CLASS_PHONE
        onFieldFocusChanged?.invoke(binding.contactField, binding.contactField.isFocused)
    }

    fun setContactInputText() {
        binding.contactField.inputType = InputType.TYPE_CLASS_TEXT
        onFieldFocusChanged?.invoke(binding.contactField, binding.contactField.isFocused)
    }

    fun setDefaultShippingService() {
        prismTouchPresenter.getShippingServices(StringUtils.getViewTag(binding.shippingProviderSelection))
            .takeUntil(
                com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                    .doOnNext { onDefaultShippingDetach(it) }
                    .doOnComplete { logDetachCompletionItem() },
            )
            .subscribe(
                { onFirstServiceSelected(this, it) },
                { onDefaultShippingError(it) },
            )
    }

    fun initPaymentSection() {
        setChannelGroupGravity()
        val methods = prismTouchPresenter.getEnabledPaymentMethods()
        // With no enabled payment methods, the form still switches to single-field mode but is
        // locked.
        if (methods.isNotEmpty()) {
            populateForm(methods)
            showSingleFieldMode()
            updateDropshipVisibility()
        } else {
            showSingleFieldMode()
            lockForm()
        }
        // Linking reads each target's enabled and visible state, so it runs after the single-field
        // mode and lock have been applied.
        linkFormFocusChain()
    }

    fun linkFormFocusChain() {
        linkImeNavigation(binding.dropshipperNameField, binding.dropshipperPhoneField)
        linkImeNavigation(binding.dropshipperPhoneField, binding.nameField)
        linkImeNavigation(binding.nameField, binding.amountField)
        linkImeNavigation(binding.contactField, binding.shippingCostField)
        linkImeNavigation(binding.shippingCostField, binding.address)
    }

    fun applyDropshipColor() {
        val color = ResourceUtils.getColorFromAttr(context, 2130969794)
        ViewPropertyExtensions.setBackgroundColor(binding.dropshipCheckBoxContainer, color)
        ViewPropertyExtensions.setBackgroundColor(binding.dropshipperContainer, color)
        ViewPropertyExtensions.setBackgroundColor(binding.singleFieldBackButton, color)
    }

    /**
     * A discounted item makes the amount read-only, other items go through setupAmountFields, and
     * an empty item list leaves the amount editable.
     */
    fun updateDropshipVisibility() {
        if (prismTouchPresenter.getInvoiceItems().isNotEmpty()) {
            if (TransactionUtils.hasDiscountedInvoiceItem(prismTouchPresenter.getInvoiceItems())) {
                showReadOnlyAmount()
            } else {
                setupAmountFields()
            }
        } else {
            showEditableAmount()
        }
    }

    /**
     * The view is built with a plain constructor, so the presenter comes from the singleton
     * component through an entry point. Because it is lazy, this runs on first use.
     */
    fun createPresenter(): PrismTouchPresenter =
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            PresenterEntryPoint::class.java,
        ).getPrismTouchPresenter()

    fun showPaymentMethods(paymentMethods: List<PaymentMethod>) {
        // Buttons are rebuilt on every call, so the old ones are cleared first.
        clearPaymentMethods()
        binding.paymentMethodLabel.makeVisible()
        binding.paymentMethodLabel.setText(R.string.receivePaymentInfo)
        // Empty methods get no button, and the rest are added in PaymentMethodComparator order.
        paymentMethods
            .filter { it.isNotEmpty() }
            .sortedWith(PaymentMethodComparator())
            .forEach { paymentMethod ->
                val button = PaymentMethodRadioButton(context, paymentMethod).apply {
                    id = ViewUtils.newViewId()
                    tag = paymentMethod
                    contentDescription = paymentMethod.type
                    setOnClickListener {
                        onItemIdClick(this@InvoiceGeneratorView, it)
                    }
                    // The selection callback is posted, so it runs only after the button has been
                    // added to the group.
                    post {
                        onPaymentMethodSelected(this@InvoiceGeneratorView, this)
                    }
                }
                binding.paymentMethodsRadioGroup.addView(button)
            }
        // Any check left from the added buttons is cleared before pickPaymentMethod decides the
        // selection.
        binding.paymentMethodsRadioGroup.clearCheck()
        val selectedMethod = pickPaymentMethod(paymentMethods)
        selectPaymentMethod(selectedMethod)
    }

    fun showPaymentLabel(
        show: Boolean,
        button: PaymentMethodRadioButton?,
    ) {
        // With show false the current label text stays as it is.
        if (!show) return
        val paymentMethod = button?.getTag() as? PaymentMethod
        binding.paymentMethodLabel.text = getPaymentMethodLabel(paymentMethod)
    }

    fun setupMideZaBanner() {
        if (prismTouchPresenter.isMideZaEnabled()) {
            binding.mideZaBannerContainer.makeVisible()
            val bannerText = binding.mideZaBannerText
            bannerText.text = SpanTextHelper.getClickableText(
                bannerText.context,
                2131952791,
                listOf(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            onViewReset(this@InvoiceGeneratorView)
                        }

                        // The link keeps its colour but is drawn without an underline.
                        override fun updateDrawState(drawState: TextPaint) {
                            drawState.isUnderlineText = false
                            drawState.color = ContextCompat.getColor(bannerText.context, 2131099703)
                        }
                    },
                ),
            )
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            bannerText.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.mideZaBannerContainer.makeGone()
        }
    }

    fun linkImeNavigation(
        source: EditText,
        target: EditText,
    ) {
        // A disabled or hidden target gets no focus link. The source shows Done instead of Next,
        // so the keyboard never moves to a field the user cannot edit.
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
                onEditorAction(this, v, actionId, event)
            }
        }
    }

    fun setupShippingProviderSelection() {
        binding.shippingProviderSelection.setOnClickListener {
            setupProductSync(this, it)
        }
    }

    fun getBankAccountLabel(paymentMethod: PaymentMethod): String {
        val accountName = getShortBankAccountName(paymentMethod)
        // A null bankAccountNumber is written by string interpolation as the text "null".
        return "$accountName - ${paymentMethod.information?.bankAccountNumber}"
    }
}
