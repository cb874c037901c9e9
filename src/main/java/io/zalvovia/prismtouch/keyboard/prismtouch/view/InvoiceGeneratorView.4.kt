package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.ui.binding.FormBinding6
import app.ui.binding.ScrollContentBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.view.LightTextView
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.isVisible
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.dashboard.model.Dropshipper
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import java.util.concurrent.TimeUnit
import util.DisplayUtils

@Suppress("SetTextI18n")
class InvoiceGeneratorView(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    companion object {
        private const val TAG_NONE = "none"
    }

    /**
     * Resolved on first use, not at construction. Only an IMEService context gets the presenter
     * from get2; any other context gets a new presenter whose state is not shared.
     */
    private val prismTouchPresenter: PrismTouchPresenter by lazy {
        if (context is IMEService) {
            PrismTouchPresenter.get2(context)
        } else {
            PrismTouchPresenter()
        }
    }

    private lateinit var binding: FormBinding6

    private lateinit var shippingServiceBinding: ScrollContentBinding
    private val viewService: ScrollView by lazy { shippingServiceBinding.root }
    private val servicePopup: PopupWindow
    private val providerPopup: PopupWindow

    private var channelSelected = false
    private var activeField: EditText? = null
    var fullFieldListener: (() -> Unit)? = null
    var dismissAutofillConfirmationListener: (() -> Unit)? = null

    @Suppress("LongMethod")
    fun buildShippingServicePopup(shippingServiceList: List<String>): PopupWindow {
        // The same popup and container are reused on every call, so old items are removed first;
        // otherwise each rebuild would append a second list.
        shippingServiceBinding.serviceContainer.removeAllViews()

        shippingServiceList.forEach { serviceName ->
            val keyPopWindowWidth = resources.getInteger(R.integer.keypop_window_width)
            val textPadding = resources.getInteger(R.integer.keypop_text_padding)
            val keyPopTextItem = LightTextView(context).apply {
                setPadding(
                    DisplayUtils.dpToPx(textPadding),
                    DisplayUtils.dpToPx(keyPopWindowWidth),
                    DisplayUtils.dpToPx(textPadding),
                    DisplayUtils.dpToPx(keyPopWindowWidth)
                )
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                text = serviceName
                setOnClickListener { view -> onServiceSelected(serviceName, view) }
                // The check mark reflects selectedShippingProvider at build time, so the popup
                // must be rebuilt after the provider changes.
                markSelectedService(selectedShippingProvider, serviceName, this)
            }

            shippingServiceBinding.serviceContainer.addView(keyPopTextItem)
        }

        val scrollResourceIcon =
            DisplayUtils.getThemeAttrResourceId(context, R.attr.scroll_service_provider_background)

        // Always returns the single servicePopup instance with its content replaced, never a new
        // PopupWindow.
        servicePopup.contentView = viewService
        servicePopup.setBackgroundDrawable(ContextCompat.getDrawable(context, scrollResourceIcon))
        // The background drawable is set just above; PopupWindow relies on a background for
        // outside touches to dismiss it on older platform versions.
        servicePopup.isOutsideTouchable = true

        return servicePopup
    }

    fun markSelectedService(
        providerName: String,
        serviceName: String,
        keyPopTextItem: AppCompatTextView
    ) {
        // The mark is drawn only at the end side. The else branch clears it so a reused text view
        // doesn't keep a stale check.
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

    fun fillDropshipper(dropshipper: Dropshipper?) {
        // A null or empty dropshipper leaves the form as it is; the checkbox is never unchecked
        // here.
        if (dropshipper != null && dropshipper.isNotEmpty()) {
            binding.dropshipCheckbox.isChecked = true
            binding.dropshipperNameField.setText(dropshipper.name)
            binding.dropshipperPhoneField.setText(dropshipper.phoneNumber)
            updateDropshipperVisibility()
        }
    }

    fun observeNameSuggestions() {
        // Suggestions are dismissed on every event, before filtering, so they hide even for events
        // that are later dropped. A search runs only after 1000 ms without a new event, and blank
        // text is never searched. The subscription ends on the first item of the takeUntil stream.
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(binding.nameField)
            .doOnNext { dismissKeyPopSuggestions(it) }
            .filter { shouldKeepPopup(it) }
            .debounce(1000L, TimeUnit.MILLISECONDS)
            .map { textOfEvent(it) }
            .filter { it.isNotBlank() }
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap { searchCustomersByName(it) }
            .takeUntil(
                com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1L)
                    .doOnNext { logDetachNextName(it) }
                    .doOnComplete { logDetachCompletionName() }
            )
            .subscribe(
                { logCustomerNameSuccess(it) },
                { logCustomerNameError(it) },
                { logCustomerNameComplete() }
            )
    }

    fun isTransactionNotEmpty(transaction: Transaction): Boolean = transaction.isNotEmpty()

    fun adjustNameFieldPadding() {
        binding.importContactButton.makeVisible()
        binding.nameField.setPadding(
            binding.nameField.paddingStart,
            binding.nameField.paddingTop,
            context.resources.getDimensionPixelSize(R.dimen.pad_13x),
            binding.nameField.paddingBottom
        )
    }

    fun showShippingProvider(providerName: String) {
        // Makes the icon visible and hides the default label before the provider drawable is
        // applied to it.
        showDefaultShippingProvider()

        val shippingResource = binding.shippingProviderIcon
        updateProviderSelection(providerName, shippingResource)
        val shippingProviderFactory = ShippingProviderFactory(providerName).get()

        shippingProviderFactory.applyDrawableOrText(
            binding.shippingProviderIcon.getProviderImageView(), null, providerName
        )

        // A null tag means no provider is chosen; resetShippingDefault sets it back to null.
        binding.shippingProviderSelector.tag = providerName
    }

    fun hasNoPaymentMethodChecked(): Boolean =
        binding.paymentMethodsRadioGroup.children.none { it.isVisible() }

    fun clearPaymentMethodError() {
        binding.amountFieldContainer.error = null
        binding.amountFieldContainer.isErrorEnabled = false
        binding.paymentMethodError.makeGone()
    }

    fun showSingleFieldMode() {
        // The listener runs before any view in this form changes.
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

    fun setShippingService(serviceName: String) {
        binding.shippingService.setText(serviceName)
        binding.shippingServiceSelector.tag = serviceName
        val providerName = selectedShippingProvider

        markSelectedService(providerName, serviceName, binding.shippingService)
        updatePromoBanner(serviceName)
    }

    fun isFormActionView(view: View): Boolean =
        view.id == R.id.invoice_view || view.id == R.id.cancel ||
                view.id == R.id.clearAmount || view.id == R.id.showFullField ||
                view.id == R.id.hideFullField || view.id == R.id.removeShippingService

    fun resetShippingFields() {
        resetShippingDefault()
        resetShippingService()
        updatePromoBanner("")
    }

    fun showInvalidDataError() {
        // Starts from the single-field layout, then hides the autofill confirmations and shows the
        // payment method sections on top of it.
        showSingleFieldMode()
        binding.autoFillConfirmation.makeGone()
        binding.autoFillTutorialConfirmation.makeGone()

        binding.fieldContainer.makeVisible()
        binding.paymentMethodLabel.makeVisible()
        binding.paymentMethodsContainer.makeVisible()
        binding.sendInvoiceButtonContainer.makeVisible()
        updateDropshipVisibility()
    }

    fun clearInvoiceForm() {
        binding.paymentMethodsRadioGroup.clearCheck()
        setSelectedPaymentMethod(PaymentMethod.empty)
        binding.amountField.setText("")

        prismTouchPresenter.clearInvoiceItems()
        binding.addressField.setText("")
        binding.discountField.setText("")
        binding.nameField.setText("")
        binding.shippingCostField.setText("")
        binding.notesField.setText("")
        binding.dropshipperNameField.setText("")
        binding.dropshipperPhoneField.setText("")
        binding.dropshipCheckbox.isChecked = false
        prismTouchPresenter.setShippingCost("")
        prismTouchPresenter.setShippingCode("")
        prismTouchPresenter.setShippingServiceName("")
        binding.channelIcon.setImageResource(R.drawable.ic_qris)
        // The TAG_NONE tag and channelSelected = false together mark that no channel is chosen.
        binding.channelIcon.tag = TAG_NONE

        channelSelected = false
        // Runs after the presenter's shipping values are cleared, so the provider and service
        // selectors end with null tags and the default text.
        resetShippingFields()
        binding.amountFormula.setText("")
    }

    fun isSingleFieldBackVisible(): Boolean =
        binding.singleFieldBackButton.isVisible()

    fun resetShippingDefault() {
        binding.shippingProviderDefault.text = context.getString(R.string.shipping_providers)
        binding.shippingProviderSelector.tag = null
        hideShippingProviderIcon()
    }

    fun setupAmountFields() {
        binding.amountFieldContainer.makeVisible()
        binding.discountedAmountFieldContainer.makeGone()

        binding.amountField.run {
            val totalItemPrice = NumberUtils.formatWithoutDecimals(
                prismTouchPresenter.getInvoiceTotal()
            )

            // The amount is derived from the presenter's invoice total and is display-only here.
            isEnabled = false
            setTextColor(ContextCompat.getColor(context, R.color.dark_gray1))
            setText(prismTouchPresenter.buildBoldSpannable(context, totalItemPrice))
            linkImeNavigation(binding.nameField, binding.amountField)
        }
    }

    fun dismissPopups() {
        // dismiss() does nothing for a popup that isn't showing, so all four can be dismissed
        // unconditionally.
        popupChannelSelection.dismiss()
        providerPopup.dismiss()
        servicePopup.dismiss()
        keyPopSuggestions.dismiss()
    }

    fun isSameAsDefault(): Boolean =
        prismTouchPresenter.getShippingProviderName() == prismTouchPresenter.getClipboardLabel(context)

    fun resetShippingService() {
        binding.shippingService.setText(context.getString(R.string.none))
        binding.shippingServiceSelector.tag = null
        // Removes the check mark that markSelectedService may have set.
        binding.shippingService.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    fun showDefaultShippingProvider() {
        binding.shippingProviderIcon.makeVisible()
        binding.shippingProviderDefault.makeGone()
    }

    fun clearFocusedField() {
        // Deletes one character from the field that currently has input; nothing happens when no
        // field is active.
        activeField?.let { ViewUtils.deleteCharacter(it) }
    }
}
