package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.content.Context
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.ui.binding.FormBinding6
import graphics.applyTint
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.isVisible
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import java.util.concurrent.TimeUnit

class InvoiceGeneratorView(context: Context) : RelativeLayout(context) {

    var channelSelected = false

    // Keeps the selected method if usable, otherwise falls back by type priority.
    fun pickPaymentMethod(paymentMethods: List<PaymentMethod>): PaymentMethod? {
        // A non-empty method stored in the radio group's tag wins over the list, so a user's
        // choice survives a refresh.
        binding.radioGroup.tag?.let {
            if (it is PaymentMethod && it.isNotEmpty()) return it
        }

        // Priority order is selly_payment, vt_web, bank_transfer, cash. Other types are never
        // picked, and an empty or all-empty list yields null.
        val usable = paymentMethods.filter { it.isNotEmpty() }
        usable.firstOrNull { it.type == "selly_payment" }?.let { return it }
        usable.firstOrNull { it.type == "vt_web" }?.let { return it }
        usable.firstOrNull { it.type == "bank_transfer" }?.let { return it }
        return usable.firstOrNull { it.type == "cash" }
    }

    fun applyStoredText() {
        val current = prismTouchPresenter.getShippingProvider()
        // An empty stored provider leaves the current display untouched.
        if (current.isNotEmpty()) showShippingProvider(current)
    }

    /**
     * Ids not listed here get an empty hint.
     */
    fun getFocusedHint(id: Int): String = when (id) {
        R.id.text_input_group -> context.getString(R.string.invoice_generator_amount_focused)
        R.id.toggle_button -> context.getString(R.string.invoice_generator_contact_focused)
        R.id.text_input -> context.getString(R.string.invoice_generator_name_focused)
        else -> ""
    }

    fun tintContainers() {
        binding.dropshipCheckBoxContainer.applyTint(ContextCompat.getColor(context, R.color.grey_2))
        binding.dropshipperContainer.applyTint(ContextCompat.getColor(context, R.color.grey_2))
        binding.singleFieldBackButton.applyTint(ContextCompat.getColor(context, R.color.grey_2))
    }

    fun label(paymentMethod: PaymentMethod?): String {
        // Null shows "-". Bank transfers get a formatted label, and unknown types fall back to the
        // generic payment-method string.
        if (paymentMethod == null) return "-"
        return when (paymentMethod.type) {
            "cash" -> context.getString(R.string.payment_info_cash)
            "vt_web" -> context.getString(R.string.payment_info_vt_web)
            "selly_payment" -> context.getString(R.string.payment_info_selly_payment)
            "bank_transfer" -> formatPaymentMethodLabel(paymentMethod)
            else -> context.getString(R.string.invoice_generator_payment_method)
        }
    }

    fun showAutofillConfirmation(transaction: Transaction) {
        // Only the confirmation panel stays visible. The form, payment sections and send button
        // are hidden, and the keyboard is asked to hide if a listener is set.
        binding.autoFillConfirmation.makeVisible()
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
        // The EditText must sit somewhere under scroll_view. The result is the ancestor whose
        // parent is scroll_view, checked starting from the EditText's parent.
        var current = editText.parent
        while (true) {
            val grandParent = current.parent
            if (grandParent is ViewGroup && grandParent.id == R.id.scroll_view) {
                return current as ViewGroup
            }
            current = current.parent
        }
    }

    fun refreshPaymentMethods() {
        setChannelGroupGravity()
        val methods = prismTouchPresenter.getPaymentMethods()
        // An empty list switches to single-field mode and locks the form. The focus chain is
        // relinked in both branches.
        if (methods.isNotEmpty()) {
            populateForm(methods)
            submitCurrentInvoice()
        } else {
            showSingleFieldMode()
            lockForm()
        }
        linkFormFocusChain()
    }

    fun handleFieldFocus(text: EditText) {
        // Focus changes do nothing unless the single-field back button is showing.
        if (binding.singleFieldBackButton.isVisible()) {
            dismissPopups()
            showFieldGroup(findFieldGroupForEditText(text))
        }
    }

    fun setupCloseButton() {
        binding.relativeLayout9.setOnClickListener { onShippingProviderSelectClick(it) }
    }

    fun showAutofillProductConfirmation(transaction: Transaction) {
        binding.autoFillConfirmation.makeVisible()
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
        binding.radioGroup.removeAllViews()
        binding.paymentMethodLabel.makeGone()
    }

    fun showInvoiceForm() {
        binding.boldButton2.setOnClickListener { onConfirmClick(it) }
        binding.boldButton.setOnClickListener { onCancelButtonClick(it) }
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

    override fun onFinishInflate() {
        super.onFinishInflate()
        setFocusListeners()
        bindRetryButton()
        setShippingClickListener()
        setupCloseButton()
        initFieldListeners()
        observeNameSuggestions()
        setUpProductSearch()
        bindSecondaryButton()
        updatePaymentBanner()
        binding.progressButton.setEnabledState(true)

        // Taps after the first are dropped for one second, so a burst of taps sends at most one
        // invoice per second. The stream ends on the first detach event, and handlers run on the
        // scheduler from io.reactivex.android.schedulers.AndroidSchedulers.mainThread().
        com.jakewharton.rxbinding2.view.RxView.clicks(binding.progressButton)
            .throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(
                com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                    .doOnNext { logProviderDetachNext(it) }
                    .doOnComplete { logProviderDetachComplete() }
            )
            .subscribe(
                { onSendInvoiceClick(it) },
                { logSendInvoiceClickError(it) },
                { logSendInvoiceClickComplete() }
            )

        binding.appCompatImageView7.setOnClickListener { onSendButtonClick(it) }
        binding.appCompatImageView8.setOnClickListener { onAddClick(it) }
        binding.defaultButton.setOnClickListener { onItemsClick(it) }
        binding.invoiceGeneratorGoToSettings.setOnClickListener { onSaveClick(it) }
        // Shipping-cost changes stop being delivered on the first detach event, like the send
        // button stream.
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(binding.currencyTextInput2)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(
                com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                    .doOnNext { logDetachNextItem(it) }
                    .doOnComplete { logDetachCompletionAddress() }
            )
            .subscribe(
                { onShippingCostChanged(it) },
                { logShippingCostError(it) },
                { logShippingCostComplete() }
            )

        // Checkbox changes also stop on the first detach event.
        com.jakewharton.rxbinding2.widget.RxCompoundButton.checkedChanges(binding.appCompatCheckBox)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(
                com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                    .doOnNext { logDetachNextTotal(it) }
                    .doOnComplete { logDetachCompletionTax() }
            )
            .subscribe(
                { onRefreshRequested(it) },
                { logDropshipperSwitchError(it) },
                { logDropshipperChangeComplete() }
            )
    }

    fun hideImportContactButton() {
        binding.importContactButton.makeGone()
        // Only the end padding changes, to page_top_spacing. The other three sides keep their
        // values.
        binding.lightTextInput5.setPadding(
            binding.lightTextInput5.paddingStart,
            binding.lightTextInput5.paddingTop,
            context.resources.getDimensionPixelSize(R.dimen.page_top_spacing),
            binding.lightTextInput5.paddingBottom
        )
    }

    companion object

    /**
     * Created on first access, not during construction, and bound to this view.
     */
    private val prismTouchPresenter: PrismTouchPresenter by lazy { PrismTouchPresenter(this) }

    /**
     * Must be assigned before onFinishInflate runs, because that method reads it right away.
     */
    lateinit var binding: FormBinding6
    var dismissAutofillConfirmationListener: (() -> Unit)? = null
    var hideKeyboardListener: (() -> Unit)? = null
}
