package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.forEach
import app.ui.binding.FormBinding6
import app.ui.binding.ScrollContentBinding
import extension.textValue
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.base.view.LightTextView
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.makeGone
import io.zalvovia.prismtouch.base.view.makeVisible
import io.zalvovia.prismtouch.dashboard.model.Customer
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import java.util.Locale
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import util.ColorUtils
import app.util.Logger
import app.util.ResourceUtils
import app.util.SpanTextHelper
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent

class InvoiceGeneratorView(context: Context) : RelativeLayout(context) {

    var channelSelected: Boolean = false
    private lateinit var binding: FormBinding6
    private lateinit var shippingProviderBinding: ScrollContentBinding
    private lateinit var channelSelectionBinding: ScrollContentBinding

    private var activeField: EditText? = null
    private var onItemsChanged: ((List<InvoiceItemViewModel>) -> Unit)? = null
    private var dismissAutofillConfirmationListener: (() -> Unit)? = null

    private val prismTouchPresenter by lazy { PrismTouchPresenter(context) }
    private val popupChannelSelection by lazy { PopupWindow(context) }
    private val focusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        if (hasFocus && view is EditText) activeField = view
    }
    private val viewProvider: ScrollView by lazy { shippingProviderBinding.root }
    private val shippingProviderPopup = PopupWindow(context)

    // Shows the channel picker over the channel selector, or hides it when already open
    private fun onChannelSelectionClicked() {
        if (popupChannelSelection.isShowing) {
            popupChannelSelection.dismiss()
        } else {
            val height = binding.channelSelectionContainer.height
            // A negative y-offset of the anchor's height lifts the popup so its top lines up with
            // the selector's top rather than its bottom. With a 48 px container the offset is -48,
            // so the list covers the selector instead of hanging below it.
            popupChannelSelection.showAsDropDown(binding.channelSelectionContainer, 0, -height)
        }
    }

    private fun onExpandFormClicked(view: View) {
        expandForm()
        focusField(view)
    }

    private fun onAutofillConfirmed(pair: Pair<Transaction, Boolean>) {
        val transaction = pair.first
        val confirmed = pair.second
        // A declined autofill discards the transaction. A confirmed one without items is accepted
        // here. A confirmed one with items is accepted neither here nor by discard;
        // shouldConfirmItems selects it for the item confirmation step. Tracking runs in every
        // case.
        if (!confirmed) {
            onTransactionDiscarded(transaction)
        } else if (!prismTouchPresenter.hasItems(transaction)) {
            onTransactionAccepted(transaction)
        }
        if (confirmed && prismTouchPresenter.isSimpleFormatEnabled()) {
            expandForm()
        }
        prismTouchPresenter.trackAutofillConfirmation(context, confirmed, transaction)
    }

    private fun shouldConfirmItems(pair: Pair<Transaction, Boolean>): Boolean =
        pair.second && prismTouchPresenter.hasItems(pair.first)

    // Emits the user's answer to the autofill confirmation and completes
    private fun showAutofillConfirmation(transaction: Transaction, subscriber: ObservableEmitter<Pair<Transaction, Boolean>>) {
        showAutofillConfirmationDialog(transaction)
        // Each button sends exactly one answer and then completes. Calling this again replaces
        // both listeners, so an earlier subscriber no longer receives clicks.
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

    private fun onFieldTouched(group: ViewGroup, event: MotionEvent): Boolean {
        // Only the finger-up event counts as a tap. Returning false leaves the event unconsumed,
        // so the field still handles focus and cursor placement.
        if (event.action == MotionEvent.ACTION_UP) {
            handleFieldTap(group)
        }
        return false
    }

    private fun confirmItems(pair: Pair<Transaction, Boolean>): ObservableSource<Pair<Transaction, Boolean>> =
        requestAutofillConfirmation(pair.first)

    private fun onItemsConfirmed(pair: Pair<Transaction, Boolean>) {
        val transaction = pair.first
        val confirmed = pair.second
        // Declining the items still accepts the transaction's other fields. Either answer is
        // recorded as the items-autofilled flag.
        if (!confirmed) {
            onTransactionAccepted(transaction)
        }
        prismTouchPresenter.setItemsAutofilled(confirmed)
    }

    private fun shouldHandleTextChange(): Boolean = !isSuggestionBlocked()

    private fun toText(event: TextViewAfterTextChangeEvent): String = event.editable().toString()

    private fun isConfirmed(pairTransactionConfirmed: Pair<Transaction, Boolean>): Boolean =
        pairTransactionConfirmed.second

    /**
     * Whitespace-only text counts as having no content.
     */
    private fun hasContent(text: String): Boolean = !text.isBlank()

    private fun logDetachNext(value: Any) {
        Logger.log(TAG, "Next in detaches")
    }

    fun insertCharacter(character: String) {
        // The text goes to the field that gained focus most recently, because focus loss never
        // clears activeField. Before any field has focused, this does nothing.
        activeField?.let { ViewUtils.insertText(it, character) }
    }

    fun updateFieldVisibility() {
        binding.fieldTextContainer.forEach { view ->
            if (view.id == R.id.mideZaCardView) {
                updateMideZaBanner()
            } else {
                if (prismTouchPresenter.isSimpleFormatEnabled()) {
                    if (isFormActionView(view)) makeVisible(view)
                    else makeGone(view)
                } else {
                    makeVisible(view)
                }
            }
        }
    }

    /**
     * The form is cleared before filling because populateFields leaves notes untouched when the
     * transaction's notes are blank. Without the clear, notes from the previous transaction would
     * remain. The item callback runs last, after the fields hold the new transaction.
     */
    fun onTransactionLoaded(transaction: Transaction) {
        showInvalidDataError()
        clearInvoiceForm()
        populateFields(transaction)
        dismissAutofillConfirmationListener?.invoke()
        prismTouchPresenter.saveShippingOrigin(context)
        prismTouchPresenter.setIsOrderAutoFill()
        onItemsChanged?.invoke(prismTouchPresenter.toInvoiceItems(transaction))
    }

    fun isSpecialFieldActive(): Boolean =
        activeField?.id == 2131362633 || activeField?.id == 2131362635

    fun showPaymentMethodEmpty() {
        makeVisible(binding.invoiceGeneratorGoToSettings)
        binding.invoiceGeneratorGoToSettings.apply {
            text = SpanTextHelper.makeBold(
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

    fun isPaymentMethodEmptyAction(): Boolean {
        // Both sides are lowercased with Locale.ROOT, so the match ignores case and does not shift
        // with the device locale. The expected text is the same string resource
        // showPaymentMethodEmpty puts on the button.
        val buttonText = binding.submitButton.findViewById<TextView>(2131362251).text.toString()
            .lowercase(Locale.ROOT)
        val actionText = context.getString(2131953425).lowercase(Locale.ROOT)
        return buttonText == actionText
    }

    fun expandForm() {
        // Simple format is turned off before the relayout so updateFormLayout builds the expanded
        // form. The preference is saved only afterwards.
        prismTouchPresenter.disableSimpleFormat()
        updateFormLayout()
        prismTouchPresenter.saveFormatPreference()
    }

    fun onTransactionDiscarded(transaction: Transaction) {
        // Unlike acceptance, this neither clears nor refills the form, so whatever the user typed
        // stays.
        showInvalidDataError()
        dismissAutofillConfirmationListener?.invoke()
        prismTouchPresenter.saveShippingOrigin(context)
    }

    fun isFormUnchanged(transaction: Transaction) =
            binding.nameField.textValue() == transaction.customer?.name &&
                    binding.contactField.textValue() == transaction.customer?.contact &&
                    binding.address.textValue() == transaction.shippingAddress &&
                    binding.notes.textValue() == transaction.notes

    fun createShippingProviderPopup(shippingProviderList: List<String>): PopupWindow {
        // Old rows are removed first so repeated calls do not stack duplicates. The same popup
        // instance is reused and returned each time.
        shippingProviderBinding.content.removeAllViews()
        for (provider in shippingProviderList) {
            val verticalPadding = resources.getInteger(2131427406)
            val horizontalPadding = resources.getInteger(2131427389)
            // An empty provider is shown as a text option instead of a logo
            val view: View = if (provider.isEmpty()) {
                LightTextView(context)
            } else {
                ShippingProviderImageView(context)
            }
            view.setPadding(
                ResourceUtils.dpToPx(horizontalPadding),
                ResourceUtils.dpToPx(verticalPadding),
                ResourceUtils.dpToPx(horizontalPadding),
                ResourceUtils.dpToPx(verticalPadding)
            )
            if (provider.isEmpty()) {
                (view as LightTextView).text = context.getString(2131952816)
            } else {
                val imageView = view as ShippingProviderImageView
                ShippingProviderFactory(provider).get().applyDrawableOrText(imageView.providerImageView, null, provider)
                imageView.providerImageView.scaleType = ImageView.ScaleType.FIT_START
            }
            updatePromoIndicator(provider, view)
            view.setOnClickListener { clicked -> onShippingProviderClicked(provider, clicked) }
            view.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            shippingProviderBinding.content.addView(view)
        }
        val background = ResourceUtils.resolveAttribute(context, 2130969921)
        shippingProviderPopup.contentView = viewProvider
        shippingProviderPopup.setBackgroundDrawable(androidx.core.content.ContextCompat.getDrawable(context, background))
        shippingProviderPopup.isOutsideTouchable = true
        return shippingProviderPopup
    }

    fun updateShippingPromoBanner(shippingOption: String) {
        val promo = prismTouchPresenter.getShippingPromo(context, selectedShippingProvider, shippingOption)
        if (promo != null) {
            makeVisible(binding.shippingPromoBannerContainer)
            binding.shippingPromoBannerText.text =
                SpanTextHelper.formatBold(context, 2131953553, null, promo.first, promo.second)
        } else {
            makeGone(binding.shippingPromoBannerContainer)
        }
    }

    fun populateFields(transaction: Transaction) {
        binding.nameField.setText(transaction.customer?.name)
        binding.contactField.setText(transaction.customer?.contact)
        binding.address.setText(transaction.shippingAddress)

        fillDropshipper(transaction.dropshipper)

        // A blank value never overwrites notes already in the field.
        if (!transaction.notes.isNullOrBlank()) {
            binding.notes.setText(transaction.notes)
        }

        preselectPaymentMethod(transaction.paymentInfo)
    }

    fun isValidText(string: String?): Boolean =
        StringUtils.isNotEmpty(string) && string!!.length < 3000

    fun updatePromoIndicator(provider: String, view: View) {
        // Both the promo and non-promo paths set the indicator explicitly. A reused row therefore
        // never keeps a badge from an earlier provider.
        if (prismTouchPresenter.hasShippingPromo(provider)) {
            if (view is LightTextView) {
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, androidx.appcompat.content.res.AppCompatResources.getDrawable(context, 2131232727), null)
                view.compoundDrawablePadding = resources.getDimensionPixelSize(2131166128)
            } else if (view is ShippingProviderImageView) {
                view.showPromoBadge()
            }
        } else if (view is LightTextView) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else if (view is ShippingProviderImageView) {
            view.hidePromoBadge()
        }
    }

    fun populateCustomer(customer: Customer) {
        binding.nameField.setText(customer.name)
        binding.contactField.setText(customer.contact)
        binding.address.setText(customer.address)
        val channel = customer.channel
        // A customer with no channel is passed as an empty string.
        setChannelIcon(channel ?: "", true)
    }

    fun shouldRequestConfirmation(transaction: Transaction): Boolean =
        !isFormUnchanged(transaction) && isTransactionNotEmpty(transaction) && !isSameAsDefault()

    companion object {
        private val TAG = InvoiceGeneratorView::class.java.simpleName
    }
}
