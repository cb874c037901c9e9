package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.Manifest
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.forEach
import databinding.InvoiceGeneratorBinding
import extensions.textValue
import app.keyboard.util.KeyboardUtils
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.dashboard.model.Customer
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceGeneratorRequest
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import pub.devrel.easypermissions.EasyPermissions
import app.util.SpanTextHelper
import app.util.StringUtils2
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

class InvoiceGeneratorView(context: Context) :
    RelativeLayout(context) {
    /**
     * Created on first use with this view's context.
     */
    private val prismTouchPresenter: PrismTouchPresenter by lazy { PrismTouchPresenter(context) }
    private lateinit var binding: InvoiceGeneratorBinding
    private var channelSelected = false
    var onInvoiceGenerated: ((Transaction) -> Unit)? = null
    private var errorListener: ((Throwable, InvoiceGeneratorRequest) -> Unit)? = null
    var dismissAutofillConfirmationListener: (() -> Unit)? = null
    var onAmountFormulaToggled: ((Boolean) -> Unit)? = null
    var fieldFocusListener: ((View, Boolean) -> Unit)? = null

    companion object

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
        // The send button gets its default label back along with its enabled state.
        binding.sendButton.setEnabledState(true)
        binding.sendButton.setButtonText(context.getString(R.string.invoice_generator_send))

        binding.importContactButton.isEnabled = true
    }

    fun validatePhoneNumber(): Boolean {
        val phoneNumber = binding.dropshipperPhoneField.textValue()
        // Format is checked before length, so a number failing both shows only the format error.
        // Both failures are tracked.
        if (!StringUtils2.isPhoneNumber(phoneNumber)) {
            prismTouchPresenter.trackInvalidDropshipperContactFailure()
            binding.dropshipperPhoneLayout.error = SpanTextHelper
                .applyDefaultFont(
                    context, context.getString(2131952247)
                )
            binding.dropshipperPhoneLayout.isErrorEnabled = true
            return false
        } else if (!StringUtils2.isValidContactLength(phoneNumber)) {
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

    fun searchCustomers(
        query: String,
        type: String
    ): Observable<List<Customer>> {
        // Search errors are turned into an empty list, so one failed request does not end the
        // stream. Results are moved to the main thread before doOnNext, because that callback
        // works on views.
        return prismTouchPresenter.searchCustomers(context, query, type)
            .onErrorResumeNext(Observable.just(ArrayList<Customer>()))
            .filter { customers: List<Customer> -> shouldShowSuggestions(this, customers) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { customers: List<Customer> ->
                onCustomersLoaded(this, customers)
            }
    }

    fun updateSubmitButton() {
        if (isSingleFieldBackVisible && isContactInputFocused) {
            tintContainers()
        } else {
            applyContainerTint()
        }
    }

    fun populateForm(metadata: List<PaymentMethod>) {
        // update shipping view
        binding.shippingCostField.setText(prismTouchPresenter.getShippingCost())
        // Inputs are enabled before the payment methods are built and the saved state is restored.
        enableAllInputs()

        // update pay view
        populatePaymentMethods(metadata)
        restoreFormState()
        updateFormState()
    }

    /**
     * One shared listener reads fieldFocusListener when focus changes, so a callback assigned
     * after setFocusListeners still receives the events.
     */
    private val focusChangeListener =
        View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
            fieldFocusListener?.invoke(view, hasFocus)
        }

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
     * Every validator runs before the results are combined, so each invalid field shows its error
     * at once; chaining them with && would stop at the first failure and leave later fields
     * unmarked.
     */
    fun validateForm(): Boolean {
        val dropshipperValid = validateDropshipper()
        val nameValid = validateName()
        val contactValid = validateContact()
        val amountValid = validateAmount()
        val paymentValid = validatePaymentMethod()

        // Only the first failure in the order name, contact, amount, payment is scrolled to. A
        // dropshipper failure alone shows its error but causes no scroll.
        if (!nameValid) {
            scrollToField(binding.nameField)
        } else if (!contactValid) {
            scrollToField(binding.contactField)
        } else if (!amountValid) {
            scrollToField(binding.amountField)
        } else if (!paymentValid) {
            // The payment list has no single view to scroll to, so the offset adds the heights
            // stacked below the shipping cost container up to the payment label.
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

    fun updateDropshipperVisibility() {
        // the dropshipper section is hidden while the presenter has it disabled
        if (!(prismTouchPresenter.isDropshipperEnabled())) {
            binding.dropshipperContainer.makeGone()
            binding.dropshipCheckBoxContainer.makeGone()
            binding.dropshipDivider.makeGone()
            if (!binding.dropshipperToggle.isChecked) {
                applyContainerTint()
            }
        } else {
            binding.dropshipperContainer.makeVisible()
            binding.dropshipCheckBoxContainer.makeVisible()
            binding.dropshipDivider.makeVisible()
            if (binding.dropshipperToggle.isChecked) {
                tintContainers()
            } else {
                // With the feature enabled but the toggle off, only the form container is hidden
                // again. The checkbox and divider stay visible so the toggle can still be switched
                // on.
                binding.dropshipperContainer.makeGone()
                applyContainerTint()
            }
        }
    }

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
            onPrimaryClick(
                this, v
            )
        }

        // address changes are observed until this view is detached
        RxTextView.afterTextChangeEvents(binding.addressField)
            .observeOn(AndroidSchedulers.mainThread())
            .map { change -> toAddressText(change) }
            .takeUntil(
                RxView.detaches(this)
                    .take(1)
                    .doOnNext {  }
                    .doOnComplete {  })
            .subscribe({ text ->
                onAddressChanged(this, text)
            }, { ex ->
            }, {  })

        val amountField = binding.amountField
        // Every selection change moves the cursor back to the end of the amount text, so it cannot
        // be placed mid-number.
        amountField.onSelectionChangedListener = { _, _ ->
            amountField.setSelection(amountField.length())
        }
    }

    fun validateName(): Boolean {
        if (!StringUtils2.isValidNameLength(binding.nameField.textValue())) {
            prismTouchPresenter.trackInvalidCustomerNameFailure()
            binding.nameLayout.error = SpanTextHelper
                .applyDefaultFont(context, context.getString(2131953031))
            binding.nameLayout.isErrorEnabled = true
            return false
        }
        // clear + remove the error view
        binding.nameLayout.error = null
        binding.nameLayout.isErrorEnabled = false
        return true
    }

    fun checkContactsPermission() {
        // The import button is hidden only when both the READ_CONTACTS check and overlay
        // permission pass. Otherwise the name field padding is adjusted instead.
        if (EasyPermissions.hasPermissions(
                context, Manifest.permission.READ_CONTACTS
            ) && KeyboardUtils.canDrawOverlays(context)
        ) {
            hideImportContactButton()
        } else {
            adjustNameFieldPadding()
        }
    }

    fun validatePaymentMethod(): Boolean {
        // Only the empty-selection failure is tracked. The no-checked case just shows its message.
        if (hasNoPaymentMethodChecked()) {
            binding.paymentMethodError.text = context.getString(2131952280)
            binding.paymentMethodError.makeVisible()
            return false
        } else if (selectedPaymentMethod.isEmpty()) {
            prismTouchPresenter.trackEmptyPaymentFailure()
            binding.paymentMethodError.text = context.getString(2131952283)
            binding.paymentMethodError.makeVisible()
            return false
        }

        // success case: hide errors
        binding.paymentMethodError.makeGone()
        return true
    }

    fun selectPaymentMethod(method: PaymentMethod) {
        // checks every radio button whose tag is the given payment method
        binding.paymentMethodsRadioGroup.forEach { child ->
            if ((child.tag as? PaymentMethod) == method) {
                val button = child as PaymentMethodRadioButton
                button.isChecked = true
                updatePaymentMethodSelection(true, button)
            }
        }
    }
}
