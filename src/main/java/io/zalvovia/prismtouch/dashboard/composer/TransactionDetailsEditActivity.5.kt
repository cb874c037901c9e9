package io.zalvovia.prismtouch.dashboard.composer

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.trello.navi2.Event
import dagger.hilt.android.AndroidEntryPoint
import app.dashboard.view.InvoiceItemAdapter
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.adapter.ChannelAdapter
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.base.view.hide
import io.zalvovia.prismtouch.base.view.isVisible
import io.zalvovia.prismtouch.base.view.show
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter
import io.zalvovia.prismtouch.keyboard.prismtouch.view.CustomerSuggestionAdapter
import io.zalvovia.prismtouch.keyboard.prismtouch.view.InvoiceItemView
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import shipping.provider.ShippingProviderAdapter
import app.ui.getText
import app.util.toArrayList
import util.StringUtils2
import app.ui.binding.DetailBinding

@AndroidEntryPoint
class TransactionDetailsEditActivity : Hilt_TransactionDetailsEditActivity() {
  private lateinit var binding: DetailBinding
  private lateinit var transactionPresenter: TransactionPresenter
  /**
   * On gaining focus, the new-customer hint shows only when there are no suggestions and the name
   * has at least two characters: "Al" with zero suggestions shows it, while "A" hides it.
   */
  private val focusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
    if (hasFocus) {
      if (view.id == R.id.label_bank_account) {
        binding.layoutBankAccount.bankAccountToggle.toggle()
      }

      val adapter = binding.layoutTransactionDetails.customerSuggestionList.adapter as CustomerSuggestionAdapter
      if (adapter.itemCount == 0 && getText(binding.layoutTransactionDetails.layoutCustomerName.detailsCustomerNameField).length > 1) {
        binding.layoutTransactionDetails.layoutCustomerName.newCustomerIcon.visibility = View.VISIBLE
        binding.layoutTransactionDetails.layoutCustomerName.newCustomerHint.visibility = View.VISIBLE
        binding.layoutTransactionDetails.layoutCustomerName.newCustomerHint.text = resources.getString(R.string.this_will_create_new_customer)
      } else {
        binding.layoutTransactionDetails.layoutCustomerName.newCustomerIcon.visibility = View.GONE
        binding.layoutTransactionDetails.layoutCustomerName.newCustomerHint.visibility = View.GONE
      }
    }
  }
  private val channelAdapter: ChannelAdapter
    get() = binding.layoutTransactionDetails.layoutContact.transactionDetailsChannelSpinner.adapter as ChannelAdapter

  private fun setupInvoiceItemList() {
    // Nested scrolling is turned off so the list scrolls together with its parent.
    binding.layoutTransactionInvoiceEdit.invoiceItemRecyclerView.isNestedScrollingEnabled = false
    binding.layoutTransactionInvoiceEdit.invoiceItemRecyclerView.layoutManager = LinearLayoutManager(this)
    binding.layoutTransactionInvoiceEdit.invoiceItemRecyclerView.adapter = InvoiceItemAdapter()
  }

  private fun observeCreateEvent() {
    // onCreateEvent runs for every event before the filter, and onItemsRead runs even for an empty
    // list. Only non-empty lists reach showItems. The subscription stops at Event.DESTROY.
    val disposable = com.trello.navi2.rx.RxNavi.observe(naviComponent(), Event.CREATE)
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .doOnNext { bundle -> onCreateEvent(bundle) }
      .filter { bundle -> shouldLoadItems(bundle) }
      .doOnNext { bundle -> onLoadItems(bundle) }
      .map { bundle -> readItems(bundle) }
      .doOnNext { list -> onItemsRead(list) }
      .filter { list -> list.isNotEmpty() }
      .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent(), Event.DESTROY))
      .subscribe({ list -> showItems(list) }, { e -> e.printStackTrace() })
    disposables().a(disposable)
  }

  private fun submitTransaction() {
    val amount = binding.layoutTransactionDetails.layoutPayment.transactionDetailsAmountField.value
    val notes = getText(binding.layoutTransactionDetails.layoutNotes.detailsCustomerNotesField)
    val address = getText(binding.layoutTransactionDetails.layoutAddress.detailsCustomerAddressField)
    val customerName = getText(binding.layoutTransactionDetails.layoutCustomerName.detailsCustomerNameField)
    val contact = getText(binding.layoutTransactionDetails.layoutContact.transactionDetailsContactField)
    val dropshipper = buildDropshipper()
    val status = binding.layoutTransactionDetails.layoutStatus.transactionDetailsStatusField.value
    val shipping = buildShipping()
    val channel = channelAdapter.getItem(
      binding.layoutTransactionDetails.layoutContact.transactionDetailsChannelSpinner.selectedItemPosition
    ) ?: "none"
    val paymentMethod = selectedPaymentMethod
    val items = editTransactionPresenter.toInvoiceItemRequests(collectInvoiceItems())
    val request = editTransactionPresenter.buildInvoiceRequest(
      amount, notes, address, customerName, contact, dropshipper, status, shipping, channel, paymentMethod, items
    )
    // Results rejected by isValidTransaction reach neither callback, so a rejected update ends
    // silently. The subscription is registered in disposables() and stops at Event.DESTROY.
    val disposable = editTransactionPresenter.updateTransaction(request)
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .filter { transaction -> isValidTransaction(transaction) }
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .takeUntil(com.trello.navi2.rx.RxNavi.observe(naviComponent(), Event.DESTROY))
      .subscribe({ transaction -> onTransactionUpdated(transaction) }, { e -> onTransactionUpdateFailed(e) })
    disposables().a(disposable)
  }

  private fun getPaymentMethods(): ArrayList<PaymentMethod> {
    return editTransactionPresenter.getPaymentMethods().toArrayList()
  }

  private fun describePaymentMethod(paymentMethod: PaymentMethod): String {
    return formatBankAccountName(paymentMethod) + " - ${paymentMethod.information?.bankAccountNumber}"
  }

  private fun hasDropshipper(): Boolean {
    // True only when a dropshipper exists and is not empty.
    return transaction?.dropshipper?.isNotEmpty() == true
  }

  private fun isInvoiceItemsSettled(): Boolean {
    // True while the loading view or either error view is visible.
    return binding.layoutTransactionInvoiceEdit.loadingInvoiceItemView.isVisible() ||
        binding.layoutTransactionInvoiceEdit.unknownInvoiceItemErrorView.isVisible() ||
        binding.layoutTransactionInvoiceEdit.networkInvoiceItemErrorView.isVisible()
  }

  private fun hasInvoiceItems(): Boolean {
    // Counts child views in the container, not adapter items.
    return binding.layoutTransactionInvoiceEdit.invoiceItemListContainer.childCount > 0
  }

  private fun areInvoiceItemsValid(): Boolean {
    // A flag is used instead of an early return so that every item is validated.
    var valid = true
    if (binding.layoutTransactionInvoiceEdit.invoiceItemListContainer.isVisible()) {
      val container = binding.layoutTransactionInvoiceEdit.invoiceItemListContainer
      for (index in 0 until container.childCount) {
        val child = container.getChildAt(index)
        // every item is validated so each one shows its own errors
        if (child is InvoiceItemView && !child.validateAll()) {
          valid = false
        }
      }
    }
    return valid
  }

  private fun isDetailsComplete(): Boolean {
    // Each check runs on its own line so none is skipped by && short-circuiting, and every error
    // is shown.
    val dropshipperNameValid = isDropshipperNameValid()
    val dropshipperPhoneValid = isDropshipperPhoneValid()
    val shippingValid = isShippingValid()
    return dropshipperNameValid && dropshipperPhoneValid && shippingValid
  }

  private fun isPaymentMethodChanged(): Boolean {
    // payment type is stored as type-bankName-bankAccountName-bankAccountNumber
    val transactionData = transaction?.paymentType?.split("-")
    // paymentType is split on "-". A null or empty paymentType is passed to isBankTransfer as an
    // empty string.
    return if (isBankTransfer(selectedPaymentMethod.type?:"", transactionData?.get(0) ?:"")) {
      // For a bank transfer with a stored type, this reports a change only when bank name, account
      // name and account number all differ, because the three checks are joined with &&.
      if (StringUtils2.isNotNullOrEmpty(transaction?.paymentType)) {
        (transactionData?.get(1) != selectedPaymentMethod.information?.bankName &&
            transactionData?.get(2) != selectedPaymentMethod.information?.bankAccountName &&
            transactionData?.get(3) != selectedPaymentMethod.information?.bankAccountNumber)
      } else {
        // Reached when paymentType is null or empty. Then transactionData is null, so this is true
        // unless the selected type is also null.
        transactionData?.get(0) != selectedPaymentMethod.type
      }
    } else {
      transactionData?.get(0) != selectedPaymentMethod.type
    }
  }

  private fun isDropshipperNameChanged(): Boolean {
    return getText(binding.layoutDropshipper.layoutDropshipperName.detailsDropshipperName) != (transaction?.dropshipper?.name
        ?: "") //checks if the entered dropshipper name differs from the existing one
  }

  private fun isDropshipperPhoneChanged(): Boolean {
    return getText(binding.layoutDropshipper.layoutDropshipperPhone.detailsDropshipperPhone) != (transaction?.dropshipper?.phoneNumber
        ?: "") //checks if the entered dropshipper phone differs from the existing one
  }

  /**
   * The saved name is read from the field's view tag, not from the transaction.
   */
  private fun isCustomerNameChanged() = getText(binding.layoutTransactionDetails.layoutCustomerName.detailsCustomerNameField) != StringUtils.getViewTag(binding.layoutTransactionDetails.layoutCustomerName.detailsCustomerNameField)

  private fun isFormValid(): Boolean {
    // all validators run so that every error is shown at once
    val detailsComplete = isDetailsComplete()
    val customerNameValid = validateCustomerName()
    val contactValid = validateContact()
    val amountValid = validateAmount()
    val invoiceItemsValid = areInvoiceItemsValid()
    val paymentMethodValid = validatePaymentMethod()
    return detailsComplete && customerNameValid && contactValid && amountValid && invoiceItemsValid && paymentMethodValid
  }

  private fun validatePaymentMethod(): Boolean {
    // Compared against the PaymentMethod.empty sentinel, which marks that nothing has been
    // selected.
    if(selectedPaymentMethod == PaymentMethod.empty) {
      editTransactionPresenter.onPaymentMethodInvalid()
      binding.layoutTransactionDetails.layoutPayment.transactionDetailsMethodError.show()
      binding.layoutTransactionDetails.layoutPayment.transactionDetailsMethodError.text = resources.getString(R.string.select_corresponding_payment_method)
      return false
    }
    binding.layoutTransactionDetails.layoutPayment.transactionDetailsMethodError.hide()
    return true
  }

  private fun validateCustomerName(): Boolean {
    // The presenter is told whether this failure happened while creating or editing, based on
    // isTransactionMissing().
    if (!StringUtils2.isValidName(getText(binding.layoutTransactionDetails.layoutCustomerName.detailsCustomerNameField))) {
      if (isTransactionMissing()) {
        editTransactionPresenter.onCreateCustomerNameInvalid()
      } else {
        editTransactionPresenter.onEditCustomerNameInvalid()
      }

      binding.layoutTransactionDetails.layoutCustomerName.detailsCustomerNameError.show()
      binding.layoutTransactionDetails.layoutCustomerName.detailsCustomerNameError.text = resources.getString(R.string.customer_name_error)
      return false
    }
    binding.layoutTransactionDetails.layoutCustomerName.detailsCustomerNameError.hide()
    return true
  }

  private fun validateContact(): Boolean {
    if (!StringUtils2.isValidContact(getText(binding.layoutTransactionDetails.layoutContact.transactionDetailsContactField))) {
      if (isTransactionMissing()) {
        editTransactionPresenter.onCreateContactInvalid()
      } else {
        editTransactionPresenter.onEditContactInvalid()
      }

      binding.layoutTransactionDetails.layoutContact.transactionDetailsContactError.show()
      binding.layoutTransactionDetails.layoutContact.transactionDetailsContactError.text = resources.getString(R.string.customer_contact_error)
      return false
    }
    binding.layoutTransactionDetails.layoutContact.transactionDetailsContactError.hide()
    return true
  }

  /**
   * The checks run in order: blank, then a leading "-", then size. Only the blank case is reported
   * to the presenter.
   */
  private fun validateAmount(): Boolean {
    val value = binding.layoutTransactionDetails.layoutPayment.transactionDetailsAmountField.text
    return if (value.isNullOrBlank()) {
      if (isTransactionMissing()) {
        editTransactionPresenter.onCreateAmountInvalid()
      } else {
        editTransactionPresenter.onEditAmountInvalid()
      }
      binding.layoutTransactionDetails.layoutPayment.transactionDetailsAmountError.show()
      binding.layoutTransactionDetails.layoutPayment.transactionDetailsAmountError.text = resources.getString(R.string.amount_error_message)
      false
    } else if (value.startsWith("-")) {
      binding.layoutTransactionDetails.layoutPayment.transactionDetailsAmountError.show()
      binding.layoutTransactionDetails.layoutPayment.transactionDetailsAmountError.text = resources.getString(R.string.this_value_cnt_be_negative)
      false
    } else if (binding.layoutTransactionDetails.layoutPayment.transactionDetailsAmountField.numberValue >= Int.MAX_VALUE) {
      binding.layoutTransactionDetails.layoutPayment.transactionDetailsAmountError.show()
      binding.layoutTransactionDetails.layoutPayment.transactionDetailsAmountError.text = resources.getString(R.string.error_too_large_int_val)
      false
    } else {
      binding.layoutTransactionDetails.layoutPayment.transactionDetailsAmountError.hide()
      true
    }
  }

  private fun selectChannel(value: String) {
    binding.layoutTransactionDetails.layoutContact.transactionDetailsChannelSpinner.setSelection(channelAdapter.indexOfChannel(value))
  }

  private fun selectSpinnerItem(value: String, adapter: ShippingProviderAdapter) {
    // An empty value leaves the current spinner selection unchanged.
    if (value.isNotEmpty()) {
      val position = adapter.indexOfProvider(value)
      binding.layoutShipping.shippingProviderSpinner.setSelection(position)
    }
  }

  /**
   * The result is always RESULT_CANCELED and carries the current transaction, which may be null.
   */
  private fun finishWithResult() {
    editTransactionPresenter.onEditCancelled(transaction)
    Intent().run {
      putExtra("extra.transaction", transaction as Parcelable?)
      setResult(Activity.RESULT_CANCELED, this)
    }
    // cleanUp runs before super.onBackPressed so it happens before the activity finishes. The
    // transition is set after that call so it applies to this exit.
    cleanUp()
    super.onBackPressed()
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
  }

  private fun hasInvoiceItemChanges(): Boolean {
    if (binding.layoutTransactionInvoiceEdit.invoiceItemListContainer.isVisible()) {
      // With no transaction and no items, the initial items are compared with an empty list, so a
      // new form left untouched counts as unchanged. A hidden container always gives false.
      return editTransactionPresenter.getInitialInvoiceItems() != if (isTransactionMissing() && isInvoiceItemsEmpty()) {
        mutableListOf<Any>()
      } else {
        collectInvoiceItems()
      }
    }
    return false
  }

  private val customerSuggestionAdapter: CustomerSuggestionAdapter
    get() = binding.layoutTransactionDetails.customerSuggestionList.adapter as CustomerSuggestionAdapter


  companion object
}
