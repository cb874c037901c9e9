package io.zalvovia.prismtouch.keyboard.prismtouch.view

import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.ui.binding.FormBinding6
import app.ui.binding.ScrollContentBinding
import app.ui.getText
import app.notification.ui.SuggestionsPopupWindow
import app.util.Logger
import app.util.SpanTextHelper

import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.dashboard.model.Dropshipper
import io.zalvovia.prismtouch.dashboard.model.Shipping
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.model.TransactionItem
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceGeneratorRequest
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.PrismTouchPresenter
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod

import java.util.ArrayList

import kotlin.Pair

class InvoiceGeneratorView : RelativeLayout {

  private lateinit var binding: FormBinding6
  private lateinit var providerDropdown: ScrollContentBinding
  private lateinit var keyboardBinding: ScrollContentBinding
  private var channelSelected: Boolean = false
  private var contactLocked: Boolean = false

  companion object {
    private val TAG: String = InvoiceGeneratorView::class.java.simpleName
  }

  var backListener: (() -> Unit)? = null
  var invoiceCopyListener: (() -> Unit)? = null

  private val prismTouchPresenter: PrismTouchPresenter by lazy {
    createPresenter()
  }

  private val popupChannelSelection by lazy {
    // The popup is created non-focusable, so opening it does not take focus away from the input
    // fields.
    PopupWindow(
      LayoutInflater.from(context).inflate(R.layout.scroll_content, null, false),
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
      false
    ).apply {
      contentView.background =
        ContextCompat.getDrawable(context, R.drawable.shape_gray_solid_rounded_bottom_corner)
    }
  }

  private val focusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
    when {
      // A dirty field takes priority over focus. While dirty it gets only the invalid marking or a
      // UI reset, even when it is gaining focus.
      prismTouchPresenter.isRequestedInvoiceFieldDirty(view) -> {
        if (getInvoiceGeneratorRequest().isInvalid) {
          prismTouchPresenter.applyInvoiceFieldInvalidState(view)
        } else {
          prismTouchPresenter.resetUi()
        }
      }
      hasFocus -> {
        when (view) {
          // Only focus gained on the currency field fires the copy listener. It fires only when
          // that field is not dirty.
          binding.currencyTextInput.getTextFieldOf() -> {
            invoiceCopyListener?.invoke()
          }
          else -> {  }
        }
      }
      else -> { /* No action */ }
    }
  }

  private val keyPopSuggestions: SuggestionsPopupWindow by lazy {
    SuggestionsPopupWindow(context)
  }

  private val viewProvider: ScrollView by lazy {
    providerDropdown.root
  }

  private val viewService: ScrollView by lazy {
    keyboardBinding.root
  }

  private fun loadShippingProviderList() {
    prismTouchPresenter.getEnabledProviderCodes()
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .map {
          val tempProviderList: MutableList<String> = mutableListOf()
          // A blank entry always comes first, ahead of the enabled codes. ["A", "B"] becomes ["",
          // "A", "B"], and an empty code list still yields one entry.
          tempProviderList.add("")
          tempProviderList.addAll(it)
          tempProviderList.toList()
        }
        .takeUntil(
            com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                .doOnNext { Logger.logDebug(TAG, "Next in detaches") }
                .doOnComplete { Logger.logDebug(TAG, "Complete in detaches") }
        )
        .subscribe {
          // Each emission toggles the popup: it opens when hidden and closes when already showing.
          if (!createShippingProviderPopup(it).isShowing) {
            // showAsDropDown places the popup under the anchor's bottom edge. Shifting it up by
            // the anchor's height makes it cover the anchor instead, so a 48px-tall selector gives
            // a yOffset of -48.
            val yOffset = binding.shippingProviderSelection.height
            createShippingProviderPopup(it).showAsDropDown(binding.shippingProviderSelection, 0, -yOffset)
          } else {
            createShippingProviderPopup(it).dismiss()
          }
        }
  }

  private fun getDropshipperData(): Dropshipper {
    // Dropshipper text is read only while the checkbox is checked. Otherwise any leftover text is
    // ignored and the empty dropshipper is sent.
    return if (binding.appCompatCheckBox.isChecked) {
      Dropshipper(
          getText(binding.dropshipperNameField),
          getText(binding.dropshipperPhoneField)
      )
    } else {
      Dropshipper.empty
    }
  }

  private fun getInvoiceGeneratorRequest(): InvoiceGeneratorRequest {
    return InvoiceGeneratorRequest(

        totalPrice = getTotalPrice(),
        notes = getText(binding.notes),
        address = getText(binding.address),
        buyerName = getText(binding.nameField),
        contact = getText(binding.contactField),
        dropShipper = getDropshipperData(),
        shippingFee = binding.currencyTextInput2.getValue(),
        shipping = getShippingAttribute(),
        payment = getSelectedPaymentMethod(),
        channel = getSelectedChannel(),
        items = prismTouchPresenter.getInvoiceItemRequests()

    )
  }

  private fun getSelectedPaymentMethod(): String {

      // With nothing checked, checkedRadioButtonId is -1, so findViewById returns null and the
      // presenter receives null. A non-null tag must be a PaymentMethod, or the cast throws.
      return prismTouchPresenter.getPaymentMethodName(
                binding.radioGroup
                    .findViewById<RadioButton>(binding.radioGroup.checkedRadioButtonId)
                    ?.tag as PaymentMethod?)

  }

  private fun getSelectedShippingProvider(): String {
    return StringUtils.getViewTag(binding.shippingProviderSelection)
  }

  private fun getSelectedShippingService(): String {
    return StringUtils.getViewTag(binding.shippingServiceSelection)
  }

  private fun getShippingAttribute(): Shipping {
    // Only the provider and service tags are filled in. The awb stays blank and method stays null
    // in the request.
    return Shipping(
        code = getSelectedShippingProvider(),
        service = getSelectedShippingService(),
        awb = "",
        method = null
    )
  }

  private fun getTotalPrice(): String {
    // Invoice items take precedence. When any exist, the total is their discounted sum and the
    // currency field's value is ignored.
    return if (prismTouchPresenter.getInvoiceItems().isNotEmpty()) {
      TransactionUtils.getDiscountedInvoiceTotal(prismTouchPresenter.getInvoiceItems())
        .toString()
    } else {
      binding.currencyTextInput.getValue()
    }
  }

  private fun setAutofillProductTextProperty(transaction: Transaction) {
    val content = prismTouchPresenter.buildOrderSummary (

        context = context,
        transaction = transaction
    )
    val tokens = prismTouchPresenter.getOrderAutoFillLabels(context)

    binding.lightTextView7.setText(content)
    binding.lightTextView7.text = SpanTextHelper.applyStyledParts(

        context = binding.lightTextView7.getContext(),
        baseText = content,
        partsToBlue = tokens,
        partsToBold = ArrayList(),
        indicesToBold = ArrayList()

    )
  }

  private fun setAutofillTextProperty(transaction: Transaction) {
    val content = prismTouchPresenter.buildTransactionSummary (
        context = context,
        transaction = transaction
    )
    val tokens = prismTouchPresenter.buildInvoiceFieldLabels(context)
    val indicesOfNotesToBold = prismTouchPresenter.getNotesList(transaction)
    val partsToBlue = prismTouchPresenter.buildPaymentMethodLabels(context)

    binding.lightTextView7.setText(content)
    binding.lightTextView7.text = SpanTextHelper.applyStyledParts(

        context = binding.lightTextView7.getContext(),
        baseText = content,
        partsToBlue = tokens,
        partsToBold = indicesOfNotesToBold,
        indicesToBold = partsToBlue
    )
  }

  private fun logDropshipperSwitchError(error: Throwable) {
    Logger.logError(TAG, "Error in dropshipper switch change", error)
  }

  private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
    // Only an Enter key event resets the fields. A null event leaves them untouched, yet every
    // action is still reported as handled.
    if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
      resetFields()
    }
    return true
  }

  private fun logDropshipperSwitchComplete() {
    Logger.logDebug(TAG, "Complete in dropshipper change")
  }

  private fun logDetachesNext(event: Any) {
    Logger.logDebug(TAG, "Next in detaches")
  }

  private fun logDetachesComplete() {
    Logger.logDebug(TAG, "Complete in detaches")
  }

  private fun onSendInvoiceClick(event: Any) {
    Logger.logDebug(TAG, "Next in send invoice click")
    // A pending payment action sends the user to payment settings instead of starting the invoice
    // request.
    if (isPaymentActionPending()) {
      openPaymentMethodSettings()
    } else {
      startInvoiceRequestFlow()
    }
  }

  private fun onSendInvoiceClickError(error: Throwable) {
    Logger.logError(TAG, "Error in send invoice click", error)
  }

  private fun loadShippingServiceList() {
    io.reactivex.Observable.just(StringUtils.getViewTag(binding.shippingProviderSelection))
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .observeOn(io.reactivex.schedulers.Schedulers.io())
        .flatMap { prismTouchPresenter.getShippingServices(it) }
        .filter { it.isNotEmpty() }
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .takeUntil(
            com.jakewharton.rxbinding2.view.RxView.detaches(this).take(1)
                .doOnNext { Logger.logDebug(TAG, "Next in detaches") }
                .doOnComplete { Logger.logDebug(TAG, "Complete in detaches") }
        )
        .subscribe {
          if (buildShippingServicePopup(it).isShowing) {
            buildShippingServicePopup(it).dismiss()
          } else {
            val yOffset = binding.shippingServiceSelection.height
            buildShippingServicePopup(it).showAsDropDown(binding.shippingServiceSelection, 0, -yOffset)
          }
        }
  }

  private fun onSendInvoiceClickComplete() {
    Logger.logDebug(TAG, "Complete in send invoice click")
  }

  private fun onBackClick(view: View) {
    backListener?.invoke()
  }

  private fun onRefreshPaymentMethodsClick(view: View) {
    refreshPaymentMethods()
  }

  private fun onTutorialClick(view: View) {
    openTutorial()
    // Payment methods are refreshed after opening the tutorial, as with the refresh button.
    refreshPaymentMethods()
  }

  private fun copyWithItems(transaction: Transaction, items: List<TransactionItem>): Transaction {
    return transaction.copy(items = items)
  }

  private fun showErrorIfUnchanged(transaction: Transaction) {
    if (!hasUnsavedChanges(transaction)) {
      showInvalidDataError()
    }
  }

  // Emits the transaction with true on confirm and false on cancel, then completes
  private fun subscribeAutofillConfirmation(
      transaction: Transaction,
      subscriber: io.reactivex.ObservableEmitter<Pair<Transaction, Boolean>>
  ) {
    showAutofillConfirmation(transaction)
    // Each call replaces both button listeners. Whichever is tapped first emits one pair and
    // completes the subscriber.
    binding.confirmAutofillButton.setOnClickListener {
      subscriber.onNext(Pair(transaction, true))
      subscriber.onComplete()
    }
    binding.cancelAutofillButton.setOnClickListener {
      subscriber.onNext(Pair(transaction, false))
      subscriber.onComplete()
    }
  }

  private fun isTransactionChanged(transaction: Transaction): Boolean {
    return hasUnsavedChanges(transaction)
  }

  // Left-aligns the channel group when it is wider than its container, centers it otherwise
  private fun updateChannelGroupGravity() {
    // Both widths are 0 before layout, so this compares false and the group is centered.
    val isContainerNarrower = binding.channelGroupContainer.width < binding.radioGroup.width
    // Fresh params replace the group's existing ones, so any margins set earlier are dropped.
    val params = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    if (isContainerNarrower) {
      params.gravity = Gravity.START
    } else {
      params.gravity = Gravity.CENTER
    }
    binding.radioGroup.layoutParams = params
  }

  private fun logDefaultShippingServiceDetachesNext(event: Any) {
    Logger.logDebug(TAG, "Next in detaches")
  }

  private fun logDefaultShippingServiceError(error: Throwable) {
    Logger.logError(TAG, "Error in set default", error)
  }

  private fun toAutofillConfirmation(transaction: Transaction) =
    createTransactionObservable(transaction)

}
