package io.zalvovia.prismtouch.dashboard.composer

import app.adapters.ShippingProviderAdapter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxAdapterView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import com.jakewharton.rxbinding2.widget.textChangeEvents
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityTransactionDetailsEditBinding
import imageview.setImageResource
import io.zalvovia.prismtouch.base.model.ShippingProviderItem
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.base.view.hideView
import io.zalvovia.prismtouch.base.view.showView
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter
import io.zalvovia.prismtouch.keyboard.prismtouch.view.InvoiceItemView
import io.zalvovia.prismtouch.keyboard.prismtouch.view.PaymentMethodRadioButton
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.reactivex.ObservableSource
import javax.inject.Inject
import textfield.amountTextOf
import textfield.textOf
import app.util.Logger
import util.isCompleteBankTransferType

@AndroidEntryPoint
class TransactionDetailsEditActivity : Hilt_TransactionDetailsEditActivity() {

    @Inject
    lateinit var transactionPresenter: TransactionPresenter

    lateinit var binding: ActivityTransactionDetailsEditBinding

    companion object {
        val TAG = TransactionDetailsEditActivity::class.java.simpleName

        @JvmStatic
        fun onAddInvoiceItem(activity: TransactionDetailsEditActivity, unit: Unit) {
            // Numbering is 1-based and taken before addView, so the new item gets the next number
            // after the existing children.
            val position = activity.binding.invoiceSection.invoiceItemContainer.childCount + 1
            val drawable = ContextCompat.getDrawable(activity, 2131232995)
            val view = InvoiceItemView(activity, position, drawable, "Transaction detail")
            activity.binding.invoiceSection.invoiceItemContainer.addView(view)
            // Deleting removes the row, then renumbers the rest so the numbers stay 1..n without
            // gaps, then recomputes the total from what is left.
            view.setDeleteItemListener {
                activity.binding.invoiceSection.invoiceItemContainer.removeView(view)
                activity.renumberInvoiceItems()
                activity.updateInvoiceTotal(activity.collectInvoiceItems())
            }
            view.setPriceChangedListener { activity.updateInvoiceTotal(activity.collectInvoiceItems()) }
            view.setQuantityChangedListener { activity.updateInvoiceTotal(activity.collectInvoiceItems()) }
            view.setSuggestionShownListener { shownView -> activity.scrollToView(shownView) }
            activity.refreshInvoiceItems()
            activity.updateInvoiceSectionVisibility()
            // Focus is posted so it is requested after the new view has been laid out, not while
            // it is still being attached.
            view.post { focusInvoiceItem(view) }
            activity.updateInvoiceTotal(activity.collectInvoiceItems())
            activity.updateSaveButtonState()
        }

        @JvmStatic
        fun checkFormComplete(activity: TransactionDetailsEditActivity, any: Any): Boolean {
            return activity.isFormComplete()
        }

        @JvmStatic
        fun hasShippingProviders(providers: List<*>): Boolean {
            return !providers.isEmpty()
        }

        @JvmStatic
        fun focusInvoiceItem(view: InvoiceItemView) {
            view.requestInputFocus()
        }

        @JvmStatic
        fun isValid(valid: Boolean): Boolean {
            return valid
        }

        @JvmStatic
        fun initOnCreate(activity: TransactionDetailsEditActivity, bundle: Bundle) {
            activity.initFields()
            activity.setupListeners()
        }

        @JvmStatic
        fun createShippingProviderAdapter(
            activity: TransactionDetailsEditActivity,
            shippingProviders: List<String>
        ): ShippingProviderAdapter {
            val providerNames = ArrayList<String>()
            // Position 0 is always a blank entry, so a transaction with no provider can still
            // match a row.
            providerNames.add("")
            // Keep the transaction's own provider selectable when the list does not offer it
            if (activity.isShippingProviderMissing(shippingProviders)) {
                providerNames.add(activity.transaction?.shipping?.shippingProvider ?: "")
            }
            providerNames.addAll(shippingProviders)
            // Availability is judged against the latest status entry only; with no status history
            // an empty status is passed.
            val status = activity.transaction?.status?.lastOrNull()?.status ?: ""
            val items = providerNames.map {
                ShippingProviderItem(it, activity.transactionPresenter.isShippingProviderAvailable(it, status))
            }
            return ShippingProviderAdapter(activity, 2131558780, items)
        }

        @JvmStatic
        fun showConfirmationDialog(activity: TransactionDetailsEditActivity, result: Boolean) {
            activity.confirmationDialog.show()
        }

        @JvmStatic
        fun applyShippingProviderAdapter(activity: TransactionDetailsEditActivity, adapter: ShippingProviderAdapter) {
            activity.binding.shippingSection.shippingProviderSpinner.adapter = adapter
            // An absent provider becomes "", which matches the blank first row of the adapter.
            val shippingProvider = activity.transaction?.shipping?.shippingProvider ?: ""
            activity.selectShippingProvider(shippingProvider, adapter)
        }

        @JvmStatic
        fun submitOrShowError(activity: TransactionDetailsEditActivity, result: Boolean) {
            // Submits only when every field passes validation; otherwise nothing is sent and the
            // invalid-fields message is shown.
            if (activity.isInputValid()) {
                activity.submitTransaction()
            } else {
                activity.showInvalidFieldsMessage()
            }
        }

        @JvmStatic
        fun canSubmit(activity: TransactionDetailsEditActivity, bundle: Bundle): Boolean {
            return activity.isInputValid()
        }

        @JvmStatic
        fun shippingProviderSelections(
            activity: TransactionDetailsEditActivity,
            adapter: ShippingProviderAdapter
        ): ObservableSource<Int> {
            return RxAdapterView.itemSelections(activity.binding.shippingSection.shippingProviderSpinner)
        }

        @JvmStatic
        fun onPaymentMethodViewClicked(activity: TransactionDetailsEditActivity, view: View) {
            activity.onPaymentMethodClicked(view.id)
        }

        @JvmStatic
        fun amountTextChanges(activity: TransactionDetailsEditActivity, bundle: Bundle): ObservableSource<TextViewTextChangeEvent> {
            return activity.binding.layoutTransactionDetails.amountSection.transactionDetailsAmountField.textChangeEvents()
        }

        @JvmStatic
        fun initOptionalInfoState(activity: TransactionDetailsEditActivity, bundle: Bundle) {
            // The arrow and the detail sections are driven by the same flag so they stay in step.
            val editable = activity.editTransactionPresenter.isEditable()
            activity.setOptionalInfoArrow(editable)
            activity.setDetailSectionsVisible(editable)
        }

        @JvmStatic
        fun selectedProviderName(activity: TransactionDetailsEditActivity, position: Int): String? {
            // The position argument is ignored; the name comes from selectedShippingProvider, and
            // is null when nothing is selected.
            val item = activity.selectedShippingProvider
            return item?.providerName
        }

        @JvmStatic
        fun onPaymentMethodButtonPosted(
            activity: TransactionDetailsEditActivity,
            paymentMethodRadioButton: PaymentMethodRadioButton
        ) {
            activity.selectPaymentMethodButton(paymentMethodRadioButton)
        }

        @JvmStatic
        fun validateAmount(activity: TransactionDetailsEditActivity, event: TextViewTextChangeEvent) {
            // The negative check runs first, so at most one error message shows at a time and a
            // negative amount never reaches the upper-bound check.
            if (amountTextOf(activity.binding.layoutTransactionDetails.amountSection.transactionDetailsAmountField).startsWith("-")) {
                showView(activity.binding.layoutTransactionDetails.amountSection.transactionDetailsAmountError)
                activity.binding.layoutTransactionDetails.amountSection.transactionDetailsAmountError.text =
                    activity.resources.getString(2131952803)
            } else if (activity.binding.layoutTransactionDetails.amountSection.transactionDetailsAmountField.numberValue >= 2147483647L) {
                showView(activity.binding.layoutTransactionDetails.amountSection.transactionDetailsAmountError)
                activity.binding.layoutTransactionDetails.amountSection.transactionDetailsAmountError.text =
                    activity.resources.getString(2131952802)
            } else {
                // The error is hidden only when neither check fails, clearing any message left by
                // an earlier edit.
                hideView(activity.binding.layoutTransactionDetails.amountSection.transactionDetailsAmountError)
            }
        }

        @JvmStatic
        fun dropshipperChanges(activity: TransactionDetailsEditActivity, bundle: Bundle): ObservableSource<Boolean> {
            return RxCompoundButton.checkedChanges(activity.binding.dropshipperSection.dropshipperRow.dropshipperSwitch)
        }

        @JvmStatic
        fun optionalInfoClicks(activity: TransactionDetailsEditActivity, bundle: Bundle): ObservableSource<Any> {
            return RxView.clicks(activity.binding.optionalInfoButton)
        }

        @JvmStatic
        fun onShippingProviderNameSelected(activity: TransactionDetailsEditActivity, name: String?) {
            // A null name is passed on as "", the same value the blank row stands for.
            activity.onShippingProviderSelected(name ?: "")
        }

        @JvmStatic
        fun onDropshipperChanged(activity: TransactionDetailsEditActivity, checked: Boolean) {
            activity.setDropshipperVisible(checked)
        }

        @JvmStatic
        fun onOptionalInfoClicked(activity: TransactionDetailsEditActivity, any: Any) {
            // toggleEditable returns the new state, which then sets both the arrow and section
            // visibility.
            val editable = activity.editTransactionPresenter.toggleEditable()
            activity.setOptionalInfoArrow(editable)
            activity.setDetailSectionsVisible(editable)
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
            confirmedAction()
        }

        @JvmStatic
        fun invoiceButtonClicks(activity: TransactionDetailsEditActivity, bundle: Bundle): ObservableSource<Any> {
            return RxView.clicks(activity.binding.invoiceSection.confirmInvoiceButton)
        }

        @JvmStatic
        fun setupShippingOnCreate(activity: TransactionDetailsEditActivity, bundle: Bundle) {
            activity.setupShipping()
        }

        @JvmStatic
        fun transactionOrEmpty(activity: TransactionDetailsEditActivity, bundle: Bundle): Transaction {
            // Falls back to Transaction.empty so the stream never emits null.
            return activity.transaction ?: Transaction.empty
        }

        @JvmStatic
        fun isChanged(changed: Boolean): Boolean {
            return changed
        }

        @JvmStatic
        fun onInvoiceButtonClicked(activity: TransactionDetailsEditActivity, any: Any) {
            activity.saveInvoiceItems(activity.collectInvoiceItems())
        }

        @JvmStatic
        fun bindTransaction(activity: TransactionDetailsEditActivity, transaction: Transaction) {
            // The presenter receives the transaction before any bind step runs.
            val presenter = activity.editTransactionPresenter
            presenter.initTransaction(transaction)
            activity.bindStatus()
            activity.bindCustomerName()
            activity.bindCustomerContact()
            activity.bindCustomerAddress()
            activity.bindAmount()
            activity.bindInvoiceItems()
            activity.bindCustomerNotes()
            activity.bindShipping()
            activity.bindDropshipper()
            activity.bindShippingFee()
        }
    }

    fun bindCustomerNotes() {
        val notes = transaction?.notes
        // The label is always shown, even when the notes are null or empty.
        showView(binding.layoutTransactionDetails.notesSection.detailsCustomerNotesLabel)
        binding.layoutTransactionDetails.notesSection.detailsCustomerNotesField.setText(notes)
        // The tag keeps the bound value so later text can be compared against it, as
        // isCustomerAddressChanged does for the address field.
        binding.layoutTransactionDetails.notesSection.detailsCustomerNotesField.tag = notes
    }

    fun scrollToView(view: View) {
        // Posted so the scroll uses the view's position after the suggestion has been laid out.
        view.post { scrollToViewAfterPost(this, view) }
    }

    fun renumberInvoiceItems() {
        val childCount = binding.invoiceSection.invoiceItemContainer.childCount
        for (i in 0 until childCount) {
            val childAt = binding.invoiceSection.invoiceItemContainer.getChildAt(i)
            if (childAt is InvoiceItemView) {
                // Numbers come from the child index, so any child that is not an InvoiceItemView
                // still uses up a number.
                childAt.setPosition(i + 1)
            }
        }
    }

    fun bindPaymentType() {
        // The payment type is a "-" separated string; for example "bank_transfer-a-b-c" splits
        // into four parts, and parts 1 to 3 feed the bank transfer method. A null payment type
        // gives null parts and falls to the empty method.
        val parts = transaction?.paymentType?.split("-")
        when (parts?.get(0)) {
            "bank_transfer" -> {
                // The extra parts are read only after isCompleteBankTransferType accepts the
                // string; otherwise this branch sets nothing.
                if (isCompleteBankTransferType(transaction?.paymentType)) {
                    val method = editTransactionPresenter
                        .createBankTransferMethod(parts!![1], parts[2], parts[3])
                    editTransactionPresenter.setBankTransferMethod(method)
                    setPaymentMethod(method)
                }
            }
            "vt_web" -> {
                val method = editTransactionPresenter.getVtWebPaymentMethod()
                editTransactionPresenter.selectPaymentMethod(method)
                setPaymentMethod(method)
            }
            "cash" -> {
                val method = editTransactionPresenter.getCashPaymentMethod()
                editTransactionPresenter.selectCashPaymentMethod()
                setPaymentMethod(method)
            }
            "selly_payment" -> {
                val method = editTransactionPresenter.getPlatformPaymentMethod()
                editTransactionPresenter.selectPaymentMethod(method)
                setPaymentMethod(method)
            }
            else -> setPaymentMethod(PaymentMethod.empty)
        }
        // Runs after every branch, so the payment method group is disabled whenever the payment is
        // locked, whatever type was bound.
        binding.layoutTransactionDetails.amountSection.paymentMethodGroup.isEnabled = !isPaymentLocked()
    }

    fun isCustomerAddressChanged(): Boolean {
        val address = textOf(binding.layoutTransactionDetails.addressSection.detailsCustomerAddressField)
        // The tag holds the address as it was bound, so any edit, including clearing the field,
        // counts as a change.
        return address != StringUtils.tagText(binding.layoutTransactionDetails.addressSection.detailsCustomerAddressField)
    }

    fun setOptionalInfoArrow(expanded: Boolean) {
        // The arrow image follows the expanded state; both images are set here so it never keeps a
        // stale one.
        if (expanded) {
            setImageResource(binding.optionalInfoArrow, 2131232529)
        } else {
            setImageResource(binding.optionalInfoArrow, 2131232533)
        }
    }
}
