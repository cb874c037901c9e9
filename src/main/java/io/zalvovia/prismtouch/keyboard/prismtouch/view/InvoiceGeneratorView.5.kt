package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.ui.binding.FormBinding6
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.base.view.isVisible
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.dashboard.model.Customer
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.zalvovia.prismtouch.settings.composer.SettingsActivity
import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.MideZaActivationActivity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivityExtra
import ui.textString
import app.util.SpanTextHelper
import util.StringUtils2

/**
 * Invoice form view. Each validate method shows or clears its own field's error, and returns false
 * when the form must not be submitted.
 */
class InvoiceGeneratorView @JvmOverloads constructor(
    context: Context,

) : RelativeLayout(context) {

    lateinit var binding: FormBinding6

    var onInvoiceGenerated: ((Transaction) -> Unit)? = null
    var backListener: (() -> Unit)? = null
    var dismissAutofillConfirmationListener: (() -> Unit)? = null
    var onAmountFormulaToggled: ((Boolean) -> Unit)? = null

    /**
     * The whole check is skipped when any invoice item is discounted, and then it always returns
     * true.
     */
    fun validateAmount(): Boolean {
        // This is the length of the field's text, not its value, so an empty field is caught
        // before any number is read.
        val amount = binding.amountField.textString().length
        // True when the parsed value reaches Int.MAX_VALUE or more. The empty check above takes
        // precedence over this one.
        val amountToCharge = binding.amountField.getNumberValue() >= Int.MAX_VALUE

        if (!TransactionUtils.hasDiscountedInvoiceItem(prismTouchPresenter.getInvoiceItemStates())) {
            when {
                amount == 0 -> {
                    prismTouchPresenter.onAmountEmptyError()
                    val errorMessage = context.getString(R.string.amount_error)
                    binding.currencyInputLayout.error = SpanTextHelper.applyDefaultFont(context, errorMessage)
                    binding.currencyInputLayout.isErrorEnabled = true
                    return false
                }

                amountToCharge -> {
                    prismTouchPresenter.onAmountTooHighError()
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

    fun setSelectedPaymentMethod(paymentMethod: PaymentMethod?) {
        binding.radioGroup.tag = paymentMethod
    }

    // Shows only the given field group and switches the form to single-field mode
    fun showFieldGroup(view: ViewGroup?) {
        for (i in 0 until binding.fieldTextContainer.childCount) {
            val child = binding.fieldTextContainer.getChildAt(i)
            val isViewToBeShown = view?.id == child.id
            if (!isViewToBeShown) {
                makeGone(child)
            } else {
                makeVisible(child)
            }
        }

        makeVisible(binding.singleFieldBackButton)
        makeGone(binding.sendInvoiceButtonContainer)
        makeGone(binding.buttonActionDivider)
        updateSubmitButton()
        makeGone(binding.dropshipDivider)
        // Only the linearLayout group shows the amount formula. The callback gets the same flag
        // that sets its visibility.
        if (view?.id == binding.linearLayout.id) {
            onAmountFormulaToggled?.invoke(true)
            makeVisible(binding.amountFormula)
        } else {
            onAmountFormulaToggled?.invoke(false)
            makeGone(binding.amountFormula)
        }
    }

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

    fun validateContact(): Boolean {
        val contact = binding.contactField.textString()
        if (!StringUtils2.isValidContactLength(contact)) {
            prismTouchPresenter.onContactLengthError()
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
        // Unchecked events are ignored, so deselecting a button never clears the selection. A tag
        // that is not a PaymentMethod selects null.
        if (isChecked) setSelectedPaymentMethod(button?.tag as? PaymentMethod?)
    }

    fun showKeyPopSuggestions() {
        keyPopSuggestions.show(context)
    }

    fun clear() {
        disableInputs()
        clearPaymentMethods()
        showPaymentMethodEmpty()
    }

    fun validateDropshipper(): Boolean {
        // Dropshipper fields are validated only when the switch is both checked and visible.
        // Otherwise they never block submission.
        if (binding.dropshipperSwitch.isChecked && binding.dropshipperSwitch.isVisible) {
            // Name and phone are both validated before combining the results, so both fields show
            // their errors in the same pass.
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

    fun scrollToField(view: View?) {
        // Views not listed here, and a null view, leave the scroll position unchanged.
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

    fun openPaymentMethodSettings() {
        val intent = Intent(context, SettingsActivity::class.java)
        // The target feature is set before the activity starts, so SettingsActivity can read it on
        // launch.
        SettingsActivity.setTargetFeature("update_payment_method")

        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun setCustomers(customers: List<Customer>) {
        customerSuggestionAdapter?.clearCustomers()
        customerSuggestionAdapter?.addCustomers(customers)
        showKeyPopSuggestions()
    }

    fun validateDropshipperRequiredFields(): Boolean {
        val nameStr = binding.dropshipperNameField.textString()
        val phoneNumberStr = binding.dropshipperPhoneField.textString()

        // Fails only when both fields are blank. If either one is filled, the per-field checks
        // decide.
        if (nameStr.isBlank() && phoneNumberStr.isBlank()) {
            prismTouchPresenter.onDropshipperFieldsEmptyError()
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

    fun scrollToViewWhenReady(view: View) {
        if (!prismTouchPresenter.isAutoScrollDisabled()) {
            // Posting waits until after the pending layout pass, so the bottom and height values
            // used by scrollToField are measured.
            binding.relativeLayout3.post {
                scrollToField(view)
            }
        }
    }

    fun openTutorial() {
        prismTouchPresenter.onTutorialOpened()
        val eventSource = prismTouchPresenter.getTutorialEntity()
        val tutorialExtra = TutorialActivityExtra("Keyboard", eventSource)
        val tutorialActivityIntent = TutorialActivity.newIntent(context, tutorialExtra)
        // The first attempt runs without NEW_TASK. If startActivity throws, it is retried once
        // with the flag. A second failure is not caught.
        try {
            context.startActivity(tutorialActivityIntent)
        } catch (e: Exception) {
            tutorialActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(tutorialActivityIntent)
        }
    }

    fun resetFields() {
        showSingleFieldMode()
        dismissPopups()
    }

    fun validateDropshipperName(): Boolean {
        val nameStr = binding.dropshipperNameField.textString()

        // Allowed characters are checked first, so the length error appears only for names made of
        // allowed characters.
        if (!StringUtils2.isAllowedChars(nameStr)) {
            prismTouchPresenter.onDropshipperNameError()
            val dropshipperNameMessage =
                context.getString(R.string.error_invalid_name)
            binding.inputLayout4.error =
                SpanTextHelper.applyDefaultFont(context, dropshipperNameMessage)
            binding.inputLayout4.isErrorEnabled = true
            return false
        } else {

            if (!StringUtils2.isValidNameLength(nameStr)) {
                prismTouchPresenter.onDropshipperNameError()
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

    fun openMideZaActivation() {
        val mideZaActivationActivityIntent = Intent(
            context, MideZaActivationActivity::class.java
        )
        // The "Event source" key must match the one MideZaActivationActivity reads.
        mideZaActivationActivityIntent.putExtra("Event source", "Keyboard")
        // Same fallback as openTutorial: the launch is retried once with NEW_TASK if the plain
        // start throws.
        try {
            context.startActivity(mideZaActivationActivityIntent)
        } catch (e: Exception) {
            mideZaActivationActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(mideZaActivationActivityIntent)
        }
    }
}
