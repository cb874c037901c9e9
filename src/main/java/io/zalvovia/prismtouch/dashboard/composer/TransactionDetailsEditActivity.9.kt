package io.zalvovia.prismtouch.dashboard.composer

import androidx.core.view.children
import app.ui.binding.DetailBinding
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hideView
import io.zalvovia.prismtouch.base.view.showView
import io.zalvovia.prismtouch.dashboard.model.Customer
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.UnprocessableEntityError
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel
import io.zalvovia.prismtouch.keyboard.prismtouch.view.DiscountItemView
import io.zalvovia.prismtouch.keyboard.prismtouch.view.PaymentMethodRadioButton
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.zalvovia.prismtouch.settings.payment.midtrans.model.KycRejectedError
import kotlin.math.ceil
import app.util.ListUtils

@AndroidEntryPoint
class TransactionDetailsEditActivity : Hilt_TransactionDetailsEditActivity() {
    private lateinit var binding: DetailBinding
    private var amountRefocusPending = false
    private var contactRefocusPending = false

    private var transactionPresenter:TransactionPresenter? = null
    private val progressDialog by lazy {
        createProgressDialog(this)
    }

    /**
     * Each view is removed from its old parent first, because addView throws if the child still
     * has a parent. Indices 0 to 2 put customer, results and payment at the top of the list in
     * that order.
     */
    private fun rearrangeDetailsLayout() {
        binding.priceSection.root.removeView(binding.priceSection.customerSection.root)
        binding.priceSection.root.removeView(binding.priceSection.customerResults)
        binding.priceSection.root.removeView(binding.priceSection.paymentSection.root)

        binding.list.addView(binding.priceSection.customerSection.root, 0)
        binding.list.addView(binding.priceSection.customerResults, 1)
        binding.list.addView(binding.priceSection.paymentSection.root, 2)
    }

    private fun refreshPaymentMethods() {
        val methods = if (isTransactionMissing()) {
            // A null list becomes empty, so populatePaymentMethods still clears and relabels the
            // section.
            ListUtils.copyOrEmpty(editTransactionPresenter.availablePaymentMethods)
        } else {
            ListUtils.copyOrEmpty(editTransactionPresenter.transactionPaymentMethods)
        }

        populatePaymentMethods(methods)
    }

    private fun applyTransactionStatus() {
        val statusName = transaction?.status?.firstOrNull()?.status

        // Order matters: the receipt section is placed at index 2 before the customer and payment
        // sections are inserted above it, and reorderSectionViews relies on that arrangement.
        if (isTransactionMissing()) {
            hideShippingReceiptSection()
            rearrangeDetailsLayout()
            reorderSectionViews()
            updateInvoiceVisibility()
            updatePurchaseDetailsVisibility()
            updateFieldVisibility()
            setNextFocusDown(R.id.amountField)
            binding.list.requestFocus()
            binding.list.requestFocusFromTouch()
        } else {
            // The shipping receipt is shown only for these three statuses; a missing status list
            // falls into the hidden branch.
            when (statusName) {
                "done", "processed", "shipped" -> {
                    binding.ratingSection.shippingReceiptLayout.showView()
                }

                else -> {
                    hideShippingReceiptSection()
                }
            }

            setNextFocusDown(R.id.customerNoteField)
        }

    }
    private fun subscribeToTransactionUpdates() {
        // The chain ends when the second navi event fires. The disposable is also kept in
        // compositeDisposable so it can be released together with the others.
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter { isDropshipper(it) }
                .doOnNext { applyOptionalInfoState(it) }
                .flatMap { buttonClickEvents(it) }
                .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe({ onEditableChanged(it) }, { logOptionalInfoError(it) }, { logOptionalInfoComplete() })
        compositeDisposable.add(disposable)
    }
    /**
     * Indices 4 and 5 count the sections already moved to the top, so this must run after
     * rearrangeDetailsLayout; addView throws if the index exceeds the child count.
     */
    private fun reorderSectionViews() {
        binding.list.removeView(binding.photoSection.root)
        binding.list.removeView(binding.primaryButton)
        binding.list.addView(binding.photoSection.root, 4)
        binding.list.addView(binding.primaryButton, 5)
    }
    private fun populatePaymentMethods(methods: List<PaymentMethod>) {
        clearPaymentMethod()
        binding.priceSection.paymentSection.methodLabel.showView()
        binding.priceSection.paymentSection.methodLabel.setText(R.string.payment_method)

        // Empty methods get no button. Each button keeps its PaymentMethod in its tag so
        // selectPaymentMethodById can read it back.
        methods
            .filter { it.isNotEmpty() }
            .sortedWith(PaymentMethodComparator())
            .forEach {
                val paymentMethodButton = PaymentMethodRadioButton(this, it, R.drawable.btn_payment_method)
                paymentMethodButton.id = ViewUtils.newViewId()
                paymentMethodButton.tag = it
                paymentMethodButton.contentDescription = it.type
                paymentMethodButton.setOnClickListener { view -> onPaymentOptionClicked(view) }
                // Posted so the update runs after the button has been attached and laid out.
                paymentMethodButton.post { updatePaymentMethodButton(paymentMethodButton) }
                binding.priceSection.paymentSection.radioGroup.addView(paymentMethodButton)
            }

        // Cleared first so that only the default method ends up checked.
        binding.priceSection.paymentSection.radioGroup.clearCheck()
        checkPaymentMethodRadio(pickDefaultPaymentMethod(methods))
    }

    private fun selectPaymentMethodById(selectedId: Int) {
        binding.priceSection.paymentSection.radioGroup
            .children
            .forEach {
                // Every child is updated, so at most one button stays marked selected; a button
                // without a PaymentMethod tag selects PaymentMethod.empty.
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
            .flatMap { amountChangeEvents(it) }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe { validateAmount(it) }
        compositeDisposable.add(disposable)
    }
    private fun hideShippingReceiptSection() {
        binding.list.removeView(binding.ratingSection.shippingReceiptSection)
        binding.list.addView(binding.ratingSection.shippingReceiptSection, 2)

        binding.ratingSection.shippingReceiptLayout.hideView()
    }
    private fun addDiscountItemToContainer(item: InvoiceItemViewModel) {
        val view = DiscountItemView(this).apply {
            setItem(item)
            setPreFilledDiscountValue(item)
            setDiscountValueChangedListener(object : DiscountItemView.DiscountValueChangedListener {
                override fun onAmountChanged(item: InvoiceItemViewModel, view: DiscountItemView) {
                    validateTransaction()
                }
            })
        }
        binding.photoSection.discountContainer.addView(view)

        // Called after addView so the new discount view is included.
        attachFocusListeners()
    }

    private fun subscribeToPaymentEvents() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap { fieldChangeEvents(it) }
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ setDropshipperSwitch(it) }, { logDropshipperError(it) }, { logDropshipperComplete() })
        compositeDisposable.add(disposable)
    }

    private fun formatBankAccountName(method: PaymentMethod): String {
        val name = method.information?.bankAccountName.orEmpty()
        val maxLength = 15
        // Names longer than 15 characters keep their first 15 and gain "...", so the result is at
        // most 18 characters; a name of exactly 15 is left as is.
        return if (name.length > maxLength) name.take(maxLength) + "..." else name
    }

    private fun updateFieldsForMethod(method: PaymentMethod) {
        //do not allow the amount to be edited once a discount has been applied
        binding.priceSection.paymentSection.amountField.setEnabled(binding.photoSection.discountContainer.childCount == 0)

        binding.priceSection.noteSection.noteField.setEnabled(true)

        // This runs after the general rules above, so for bank transfers it overrides the discount
        // check: amount and note are editable only when there is no transaction.
        if (TransactionUtils.isBankTransfer(method.type)) {
            binding.priceSection.paymentSection.amountField.setEnabled(transaction == null)
            binding.priceSection.noteSection.noteField.setHint("")
            binding.priceSection.noteSection.noteField.setEnabled(transaction == null)
        }
    }
    private fun onCustomerSelected(customer: Customer) {
        contactRefocusPending = true
        amountRefocusPending = true
        showCustomer(customer)

        binding.priceSection.customerResults.hideView()

        editTransactionPresenter.logSelectCustomerSuggestionSucceeded(customer,
            editTransactionPresenter.getSearchTypeFromFocus(binding.priceSection.customerSection.customerNameField))
    }

    private fun dismissKeyboardPopup() {
        priceKeyboardPopup.dismiss()
    }
    private fun showShippingAddress() {
        val shippingAddress = transaction?.shippingAddress
        binding.priceSection.shippingSection.shippingAddressField.setText(shippingAddress)
        // The tag keeps the loaded address, which is null when there is no transaction.
        binding.priceSection.shippingSection.shippingAddressField.tag = shippingAddress
    }

    private fun subscribeToSaveEvents() {
        val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.CREATE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent, Event.DESTROY))
            .subscribe({ onInitComplete(it) }, { logSpinnerError(it) })
        compositeDisposable.add(disposable)
    }

    private fun showSaveError(error: Throwable) {
        editTransactionPresenter.logGenerateInvoiceFailure(error, Transaction.empty)
        progressDialog.dismiss()

        // The progress dialog is already dismissed before any message is shown. A validation error
        // shows the server message when it has one, and the generic failure text otherwise.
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
                .subscribe { runConfirmedAction(action, it) }
        compositeDisposable.add(disposable)
    }
    private fun updateTotalAmount() {
        // Null or unparsable totals and shipping costs count as 0.0. For a total of "150000.5" and
        // shipping of "20000", the amount is 130000.5; the keyboard gets ceil(130000.5) = 130001,
        // while the field tag keeps the formatted value without decimals.
        val totalAmount = (transaction?.totalAmount?.let {
            it.toDoubleOrNull()
        } ?: 0.0).minus(transaction?.shippingCost?.let {
            it.toDoubleOrNull()
        } ?: 0.0)
        val formattedAmount = NumberUtils.formatWithoutDecimals(totalAmount)

        //update total amount value and tag
        priceKeyboardPopup.setAmount(ceil(totalAmount).toLong())
        binding.priceSection.paymentSection.amountField.tag = formattedAmount
        binding.priceSection.paymentSection.amountField.setEnabled(!isPaymentTypeSupported())

        if (TransactionUtils.isShippingTransaction(transaction)) {
            updateAmountFieldsFromTransaction()
        } else {
            updateSectionVisibility()
        }
    }

    companion object
}
