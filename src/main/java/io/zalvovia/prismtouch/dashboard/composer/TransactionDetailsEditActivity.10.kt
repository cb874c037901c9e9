package io.zalvovia.prismtouch.dashboard.composer

import android.view.View
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.DetailBinding
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.view.ViewUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.dashboard.model.Customer
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.model.TransactionCreatedViewEntity
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel
import io.zalvovia.prismtouch.keyboard.prismtouch.view.InvoiceItemView
import com.trello.navi2.rx.RxNavi
import io.reactivex.android.schedulers.AndroidSchedulers

@AndroidEntryPoint
class TransactionDetailsEditActivity : TransactionMixActivity() {

    // A transaction booked through shipping keeps its shipping fields read-only
    fun disableShippingFields() {
        // A null transaction compares as not true, so the shipping fields stay editable until a
        // transaction is present.
        if (transaction?.zalvoNorTransaction == true) {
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
            // When the intent carries no "Event source" extra, an empty string is logged.
            val eventSource = intent?.getStringExtra("Event source") ?: ""
            this.logGenerateInvoiceSucceeded(transaction, eventSource)
        }

        // The dialog is dismissed before the next screen starts. finish() then removes this edit
        // screen, so going back does not return to it.
        progressDialog.dismiss()

        val message = getString(R.string.add_transaction_succeed)

        ViewUtils.showShortToast(this, message)
        startActivity(TransactionCreatedActivity.newIntent(this,
            TransactionCreatedViewEntity(transaction)))
        finish()
    }

    fun showContact() {
        val contact = transaction?.customer?.contact

        with(binding.priceSection.contactLayout) {
            contactInput.setText(contact)
            // The tag keeps the contact as loaded, alongside the shown text.
            contactInput.tag = contact
        }
    }

    fun showTrackingNumber() {
        if (!isTransactionMissing()) {
            // A missing shipping or tracking number sets empty text, which clears any earlier
            // value.
            binding.ratingSection.trackingNumberInput.setText(transaction?.shipping?.trackingNumber ?: "")
        }
    }

    fun showInvoiceItemsError(it: Throwable) {
        hideInvoiceItemSection()
        binding.photoSection.loadingInvoiceItemView.hide()
        // With no items to sum, the total is typed by hand, but only when the payment type is not
        // supported.
        binding.priceSection.totalPriceLayout.totalPriceInput.isEnabled = !isPaymentTypeSupported()
        // The presenter's item list is reset to empty, so items from an earlier load are not kept
        // after a failure.
        editTransactionPresenter.setInvoiceItems(arrayListOf())
        when (it) {
            is ResultEmptyError -> {
                // Adding items by hand is offered only when the selected payment method is not
                // supported. A null type is checked as an empty string.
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
        selectChannel(customer.channel.orEmpty())
    }

    fun setupChannelSpinner() {
        val channel = transaction?.customer?.channel
        // A null channel is passed to indexOfChannel as it is.
        val position = channelAdapter.indexOfChannel(channel)
        binding.priceSection.contactLayout.channelSpinner.setSelection(position)
        binding.priceSection.contactLayout.channelSpinner.tag = position
        // The listener is attached after the initial selection, and the tag records that position.
        binding.priceSection.contactLayout.channelSpinner.onItemSelectedListener = InputTypeListener()
    }

    fun subscribeInvoiceItemsLoad() {
        compositeDisposable.add(
            RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // Each Event.CREATE emission is mapped to click events, and their outputs are
                    // merged into one stream.
                    clickEvents(it)
                }
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe(
                    {
                        onItemsChanged(it)
                    },
                    {
                        onItemsError(it)
                    },
                    {
                        onStreamComplete()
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
                    onTransactionSetup(it)
                }
        )
    }

    fun subscribeTransactionResult() {
        compositeDisposable.add(
            RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // A missing transaction is turned into a value by getTransactionOrEmpty rather
                    // than failing the stream.
                    getTransactionOrEmpty(it)
                }
                .takeUntil(
                    RxNavi.observe(
                        naviComponent,
                        Event.DESTROY
                    )
                )
                .subscribe(
                    {
                        onTransactionLoaded(it)
                    },
                    {
                        onTransactionError(it)
                    }
                )
        )
    }

    fun showInvoiceItems(result: List<InvoiceItemViewModel>?) {
        hideInvoiceItemSection()
        // While items are shown, the total is not editable by hand.
        binding.priceSection.totalPriceLayout.totalPriceInput.isEnabled = false
        if (isPaymentMethodSupported()) {
            // A null result is shown as an empty list.
            showItemsSimple(result ?: ArrayList())
        } else {
            showItemsDetailed(result ?: ArrayList())
        }
    }

    fun setDropshipperVisible(visible: Boolean) {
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
            nameInput.setText(name)
            nameInput.tag = name
        }
    }

    fun subscribeChangeStream() {
        compositeDisposable.add(
            RxNavi.observe(naviComponent, Event.CREATE)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    toChangeStream(it)
                }
                .map {
                    toChangeFlag(it)
                }
                .doOnNext {
                    // Every flag is logged, including false ones. Only true flags pass the filter
                    // and reach onChangeFlag.
                    logChange(it)
                }
                .filter {
                    it
                }
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    onChangeFlag(it)
                }
        )
    }


    fun showEditError(ex: Throwable, transaction: Transaction) {
        // The failure is logged before the dialog is dismissed and the message shown.
        editTransactionPresenter.logUpdateTransactionFailed(ex, transaction)

        progressDialog.dismiss()

        when (ex) {
            is NetworkError -> showTransactionMessage(getString(R.string.error_network))
            is NoInternetError -> showTransactionMessage(getString(R.string.error_no_internet))
            else -> showTransactionMessage(getString(R.string.edit_transaction_failed))
        }
    }

    fun updateInvoiceItemsVisibility() {
        // With items present, the total is locked. Otherwise it is editable only when the payment
        // type is not supported.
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
        binding.infoSection.dropshipperToggle.dropshipperCheckBox.isChecked = hasDropshipper()
        binding.infoSection.dropshipperNameLayout.dropshipperNameInput.setText(transaction?.dropshipper?.name)
        binding.infoSection.dropshipperPhoneLayout.dropshipperPhoneInput.setText(transaction?.dropshipper?.phoneNumber)
    }

    fun subscribeFocusEvents() {
        compositeDisposable.add(
            RxNavi.observe(naviComponent, Event.ACTIVITY_RESULT)
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    // Only results with isResultOk are handled. Other results are dropped.
                    it.isResultOk
                }
                .takeUntil(RxNavi.observe(naviComponent, Event.DESTROY))
                .subscribe {
                    onActivityResult(it)
                }
        )
    }

    fun onEditSuccess(transaction: Transaction) {
        editTransactionPresenter.logUpdateSucceeded(transaction)
        // Customer details are refreshed before the result is returned, since the edit may have
        // changed them.
        editTransactionPresenter.refreshCustomerDetails()

        progressDialog.dismiss()

        val message = getString(R.string.edit_transaction_succeed)

        ViewUtils.showShortToast(this, message)

        returnTransactionResult(transaction)
    }

    lateinit var binding: DetailBinding

    @JvmField
    val focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (v is InvoiceItemView) {
            // The block runs only when focus is lost. The value false is never used.
            false.takeIf { !hasFocus }?.also {
                ViewUtils.hideSoftKeyboard(v.context, v)
                v.hideSoftKeyboardFromToolbar()
                // The keyboard is hidden in three ways: from the context, from the toolbar, and by
                // adapter position.
                ViewUtils.hideSoftKeyboard(v, v.getItemAdapterPosition(), v.itemCount)
                hidePopupIfAny()
            }
        }
    }

    fun attachFocusListeners() {
        with(binding.photoSection.invoiceItemListContainer) {
            // Only the children present now get the listener. Item views added later need this to
            // run again.
            for (i in 0 until childCount) {
                getChildAt(i).let {
                    if (it is InvoiceItemView)
                        it.setFocusChangeListener(focusChangeListener)

                }
            }
        }
    }

    fun noOp() {}

    companion object

}
