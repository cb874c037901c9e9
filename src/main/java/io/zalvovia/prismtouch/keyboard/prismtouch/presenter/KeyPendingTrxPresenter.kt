/*
 * Backs the keyboard's pending-payment transactions screen. It pages and searches pending
 * transactions through the server request manager, marks them paid, logs user actions to
 * analytics, and composes customer reminder messages. The pending count is cached in the local
 * repository with a timestamp: loading a transaction page refreshes that cache, and
 * getPendingTrxCounter asks the server only when the cache is more than a minute old. Marking a
 * transaction paid updates the server, then the local copy, then posts a RefreshListEvent on
 * RxBus. The first dash-separated segment of the payment type picks the reminder template, which
 * is then filled from the storefront's message templates.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.presenter

import android.content.Context
import analytics3.AnalyticsHub
import app.data.LocalDataRepository
import app.keyboard.presenter.InvoiceKeyboardHelper
import app.keyboard.presenter.KeyIndicatorManager
import app.rx.filterEmpty
import app.server.ServerRequestManager
import app.util.isEmptyList
import app.util.RxBus
import app.util.copyToClipboard
import app.util.hasThreeDashParts
import util.formatStatus
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.dashboard.model.RefreshListEvent
import io.zalvovia.prismtouch.dashboard.model.Status
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.model.TransactionItem
import io.zalvovia.prismtouch.dashboard.model.TransactionsResponse
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.keyboard.prismtouch.model.EventRequest
import io.zalvovia.prismtouch.keyboard.prismtouch.model.LastPendingCounter
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShowPendingViewEvent
import io.zalvovia.prismtouch.settings.messagetemplate.presenter.MessageTemplatePresenter
import io.reactivex.schedulers.Schedulers
import org.joda.time.Duration
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * Holds no mutable state of its own. The cached pending counter, the screen-opened flag and the
 * storefront templates all live in the injected collaborators, so several instances see the same
 * data.
 */
class KeyPendingTrxPresenter(
    private val serverRequestManager: ServerRequestManager,
    private val localRequestManager: LocalDataRepository,
    private val analyticsManager: AnalyticsHub,
    private val paymentUtils: TransactionUtils,
    private val keyInvoicePresenter: InvoiceKeyboardHelper,
    private val messageTemplatePresenter: MessageTemplatePresenter,
    private val keyIndicatorManager: KeyIndicatorManager,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val gson: Gson
) {

  /**
   * Reports only whether the local repository has a user id. Nothing else about the hint is
   * checked here.
   */
  val isPendingHintShown: Boolean
    get() = localRequestManager.hasUserId()

  fun isAvailablePaymentType(transaction: Transaction): Boolean {
    // Delegates to TransactionUtils, which decides which payment type strings count as gateway
    // types.
    return paymentUtils.isGatewayPaymentType(transaction.paymentType)
  }

  fun isCashPaymentType(transaction: Transaction): Boolean {
    // Requires an exact match. A value such as "cash-x" returns false here, even though
    // buildReminderMessage would still choose the cash template for it, because that method looks
    // only at the first segment.
    return transaction.paymentType == "cash"
  }

  /**
   * Reads the shared RxBus subject and keeps only items whose runtime class is exactly
   * ShowPendingViewEvent. The unchecked cast in the map is sound only because the filter runs
   * before it.
   */
  @Suppress("UNCHECKED_CAST")
  val pendingViewEvent: Observable<ShowPendingViewEvent>
    get() = RxBus.getSubject<Any>()
        .filter(PendingViewEventFilter.instance)
        .map(IdentityMapper.instance as Function<Any, ShowPendingViewEvent>)

  fun loadInitialPendingTransactionsObservable(page: Int = 0): Observable<List<Transaction>> {
    // Pages are 20 items wide, and page 0 and page 1 both start at offset 0. For example, page 3
    // gives an offset of (3 - 1) * 20 = 40.
    val offset = if (page == 0) 0 else (page - 1) * 20
    // The filterEmpty predicate treats a null wrapper, null data, a null list or an empty list as
    // empty. Every response that passes through also refreshes the cached pending counter before
    // it is mapped to a list.
    return serverRequestManager.loadTransactions("pending-payment", offset, 20).filterEmpty { emptyIfMissing ->
          emptyIfMissing?.data?.transactions?.isEmpty() ?: true
        }
        .doOnNext { transactionsResponseServerResponseWrapper ->
          this.updatePendingCounter(transactionsResponseServerResponseWrapper)
        }
        .map { it.data?.transactions?.toMutableList() ?: mutableListOf() }
  }

  fun loadInvoiceItemsObservable(
      transactionId: String): Observable<List<TransactionItem>?> {
    // Treats the response as empty when the item list is missing or empty. The mapped result can
    // still be null when data is null, which is why the return type is nullable.
    return serverRequestManager.getTransactionItems(transactionId).filterEmpty { emptyIfMissing ->
          emptyIfMissing?.data?.items.isEmptyList()
        }
        .map { it.data?.items }

  }

  fun searchPendingTransactionsObservable(searchTerm: String, page: Int = 0): Observable<List<Transaction>> {
    // Uses the same 20-item paging as loadInitialPendingTransactionsObservable. Unlike that
    // method, search results do not update the cached pending counter.
    val offset = if (page == 0) 0 else (page - 1) * 20
    // Here data is the transaction list itself, so emptiness is checked on data directly.
    return serverRequestManager.searchTransactions("pending-payment", searchTerm, offset, 20).filterEmpty { emptyIfMissing -> emptyIfMissing?.data.isNullOrEmpty() }
        .map { it.data?.toMutableList() ?: mutableListOf() }
  }

  fun notifyPendingTransactionScreenOpened() {
    // Marks the screen as opened only the first time, so repeat visits do not call openScreen
    // again.
    if (!keyIndicatorManager.isScreenOpened("pending_transactions")) {
      keyIndicatorManager.openScreen("pending_transactions")
    }
  }

  fun trackUpdateTransactionCancelled(transaction: Transaction) {
    // The "From" status is taken from the first entry of the transaction's status list, or an
    // empty string if that list is null or empty. "To" is fixed to paid, matching markAsPaid.
    val from = transaction.status?.getOrNull(0)?.status.orEmpty()
    analyticsManager.trackEvent(
        "Update transaction state cancelled",
        mapOf(
            "Event category" to "Transaction",
            "From" to formatStatus(from),
            "To" to formatStatus("paid"),
            "Event source" to "Keyboard"
        )
    )
  }

  fun trackUpdateTransactionFailed(transaction: Transaction, throwable: Throwable) {
    // Only the exception's simple class name is sent as the failure reason. The message and stack
    // trace are left out.
    val error = throwable.javaClass.simpleName
    val from = transaction.status?.getOrNull(0)?.status.orEmpty()
    analyticsManager.trackEvent(
        "Update transaction state failed",
        mapOf(
            "Event category" to "Transaction",
            "Failed reason" to error,
            "From" to formatStatus(from),
            "To" to formatStatus("paid"),
            "Event source" to "Keyboard"
        )
    )
  }

  fun trackUpdateTransactionSucceeded(transaction: Transaction) {
    val from = transaction.status?.getOrNull(0)?.status.orEmpty()
    analyticsManager.trackEvent(
        "Update transaction state succeeded",
        mapOf(
            "Event category" to "Transaction",
            "From" to formatStatus(from),
            "To" to formatStatus("paid"),
            "Event source" to "Keyboard"
        )
    )
  }

  fun trackCopyPaymentLinkFailed(paymentInfo: String?) {
    // String.split always returns at least one element, so get(0) cannot fail. For example,
    // "selly_payment-abc" selects the selly event, while any other prefix, and a null paymentInfo,
    // selects the midtrans event.
    val paymentType = paymentInfo?.split("-")?.get(0)
    val event = if (paymentType == "selly_payment") "Copy selly payment link failed" else "Copy midtrans link failed"
    analyticsManager.trackEvent(event, mapOf("Event category" to "Payment method", "Event source" to "Keyboard"))
  }

  fun trackCopyPaymentLinkSucceeded(paymentInfo: String?) {
    val paymentType = paymentInfo?.split("-")?.get(0)
    val event = if (paymentType == "selly_payment") "Copy selly payment link succeeded" else "Copy midtrans link succeeded"
    analyticsManager.trackEvent(event, mapOf("Event category" to "Payment method", "Event source" to "Keyboard"))
  }

  fun trackOpenEbankingSucceeded() {
    analyticsManager.trackEvent("Open m/ebanking succeeded",
        mapOf("Event source" to "Keyboard", "Event category" to "Payment method"))
  }

  fun trackRemindCustomerSucceeded() {
    analyticsManager.trackEvent("Remind customer succeeded",
        mapOf("Event category" to "Reminder", "Event source" to "Keyboard"))
  }

  fun trackOpenKeyboardMenuSucceeded() {
    analyticsManager.trackEvent("Open keyboard menu succeeded",
        mapOf("Event category" to "Keyboard", "Menu name" to "Pending transactions"))
  }

  /**
   * The filter is always reported as pending-payment, because this presenter only searches that
   * status.
   */
  fun trackSearchTransactionsFailed(throwable: Throwable, query: String) {
    val error = throwable.javaClass.simpleName
    analyticsManager.trackEvent("Search transactions failed",
        mapOf("Event category" to "Transaction", "Failed reason" to error, "Query" to query,
            "Filter" to formatStatus("pending-payment"), "Event source" to "Keyboard"))
  }

  fun trackSearchTransactionsSucceeded(query: String) {
    analyticsManager.trackEvent("Search transactions succeeded",
        mapOf("Event category" to "Transaction", "Query" to query,
            "Filter" to formatStatus("pending-payment"), "Event source" to "Keyboard"))
  }

  fun trackOpenTransactionSucceeded(transaction: Transaction) {
    analyticsManager.trackEvent("Open transaction succeeded",
        mapOf("Event category" to "Transaction", "Transaction id" to transaction.id.orEmpty(),
            "Event source" to "Keyboard"))
  }

  fun markAsPaid(transaction: Transaction): Observable<Boolean> {
    // A null id is sent as an empty string. Each server emission triggers the local status update
    // and then the refresh post, in that order, and is finally mapped to true. Server errors pass
    // through to the subscriber unchanged.
    return serverRequestManager.updateTransactionStatus(transaction.id ?: "", Status(null, null, "paid"))
        .doOnNext { onTransactionStatusUpdated(transaction, it) }
        .doOnNext(this::postRefreshEvent)
        .map(this::alwaysTrue)
  }

  fun copyPaymentInfo(context: Context, transaction: Transaction): Boolean {
    // Returns whatever copyToClipboard reports for the transaction's payment info.
    return context.copyToClipboard(transaction.paymentInfo)
  }

  fun createReminderEvent(context: Context, transaction: Transaction): Observable<ServerResponseWrapper<Any>> {
    // Creates a server-side event on the transaction, using the localized reminder text as its
    // content. A null id becomes an empty string.
    return serverRequestManager.createEvent(transaction.id ?: "", EventRequest(context.getString(R.string.reminder_created_event)))
  }

  fun getPendingTrxCounter(): Single<Int> {
    val pendingCounter = localRequestManager.getLastPendingCounter()
    val counter: Single<Int>
    // This is the time elapsed since the counter was cached. For example, a counter cached 90
    // seconds ago is refetched, while one cached 30 seconds ago, or exactly 60 seconds ago, is
    // returned as is, because isLongerThan is strict.
    val duration = Duration(pendingCounter.time, System.currentTimeMillis())
    // the age of the cached counter decides between a server request and the cached value
    if (duration.isLongerThan(Duration.standardMinutes(1L))) {
      // Requests zero transactions and reads only the pending counter. single(0) yields 0 if
      // nothing passes the filter, and any error also becomes 0. Because caching runs after error
      // recovery, a failed request still stores 0 with a fresh timestamp.
      counter = serverRequestManager.loadTransactions("pending-payment", 0, 0, null, false).filterEmpty { emptyIfMissing -> emptyIfMissing?.data?.counter?.pending == null }
          .map { it.data?.counter?.pending ?: 0 }
          .subscribeOn(Schedulers.io())
          .single(0)
          .onErrorResumeNext(io.reactivex.functions.Function { Single.just(0) })
          .doOnSuccess { cachePendingCounter(it) }
    } else {
      counter = Single.just(pendingCounter.counter)
    }
    return counter
  }

  fun buildBankTransferReminder(invoiceId: String, storeName: String, customerName: String, customerPhone: String,
                                customerAddress: String, notes: String, previousAmount: String, shipping: String,
                                totalAmount: String, paymentInfo: String, bank: String,
                                bankHolderName: String, bankAccountNumber: String, items: String,
                                dropshipperName: String, dropshipperPhone: String): String {

    // A storefront without templates gives an empty template string.
    val template = localRequestManager.storefront.messageTemplates?.reminderBankTransfer ?: ""
    // buildMessageFromTemplate takes 23 positional arguments. paymentInfo fills two consecutive slots and
    // unused slots get empty strings, so every builder must keep the same count and order.
    return messageTemplatePresenter.buildMessageFromTemplate(template, invoiceId, storeName, customerName,
        customerPhone, customerAddress, notes, previousAmount, shipping, totalAmount, paymentInfo, paymentInfo, bank,
        bankHolderName, bankAccountNumber, "", "", "", "", "",
        items, dropshipperName, dropshipperPhone)
  }

  fun buildCashReminder(invoiceId: String, storeName: String, customerName: String, customerPhone: String,
                        customerAddress: String, notes: String, previousAmount: String, shipping: String,
                        totalAmount: String, items: String, dropshipperName: String, dropshipperPhone: String): String {

    // Leaves all ten payment-related slots empty, since a cash reminder carries no bank or payment
    // info.
    val template = localRequestManager.storefront.messageTemplates?.reminderCash ?: ""
    return messageTemplatePresenter.buildMessageFromTemplate(template, invoiceId, storeName, customerName,
        customerPhone, customerAddress, notes, previousAmount, shipping, totalAmount, "", "", "", "",
        "", "", "", "", "", "",
        items, dropshipperName, dropshipperPhone)
  }

  fun buildLinkReminder(invoiceId: String, storeName: String, customerName: String, customerPhone: String,
                        customerAddress: String, notes: String, previousAmount: String, shipping: String,
                        totalAmount: String, paymentInfo: String, bank: String, bankHolderName: String,
                        bankAccountNumber: String, items: String, dropshipperName: String,
                        dropshipperPhone: String): String {

    // Fills the same slots as the bank transfer builder, then appends the payment link guide after
    // the template text.
    val template = localRequestManager.storefront.messageTemplates?.reminderLink ?: ""
    return messageTemplatePresenter.buildMessageFromTemplate(template, invoiceId, storeName, customerName, customerPhone,
        customerAddress, notes, previousAmount, shipping, totalAmount, paymentInfo, paymentInfo, bank, bankHolderName,
        bankAccountNumber, "", "", "", "", "",
        items, dropshipperName, dropshipperPhone) + paymentUtils.getPaymentLinkGuide(gson, firebaseRemoteConfig)
  }

  fun buildSellyPaymentReminder(invoiceId: String, storeName: String, customerName: String, customerPhone: String, customerAddress: String,
                                notes: String, previousAmount: String, shipping: String, totalAmount: String,
                                paymentInfo: String, items: String,
                                dropshipperName: String, dropshipperPhone: String): String {
    // Passes paymentInfo twice and blanks the eight slots after it, then appends the same payment
    // link guide as link reminders.
    val template = localRequestManager.storefront.messageTemplates?.reminderSellyPayment ?: ""

    return messageTemplatePresenter.buildMessageFromTemplate(template, invoiceId, storeName, customerName, customerPhone,
        customerAddress, notes, previousAmount, shipping, totalAmount, paymentInfo, paymentInfo,
        "", "", "", "", "", "", "", "",
        items, dropshipperName, dropshipperPhone) + paymentUtils.getPaymentLinkGuide(gson, firebaseRemoteConfig)
  }

  fun buildReminderMessage(transaction: Transaction): String {
      val storeName = localRequestManager.storefront.name
      // Total and shipping are formatted without decimals, while formattedPrice goes into the
      // previousAmount slot of each builder.
      val totalAmount = NumberUtils.formatWithoutDecimals(paymentUtils.getTotalAmountValue(transaction))
      val shippingCost = NumberUtils.formatWithoutDecimals(paymentUtils.getShippingCostValue(transaction))
      val formattedPrice = paymentUtils.formatAmount(transaction)
      val shipping = transaction.shippingAddress
      // Splitting by dash yields the dispatch key in element 0. For example,
      // "bank_transfer-BCA-Ani-123" gives the bank "BCA", the holder name "Ani" and the account
      // number "123". A missing fourth part gives an empty account number.
      val paymentType = transaction.paymentType?.split("-")
      val dropshipper = transaction.dropshipper

      var result = ""
      // An unknown or null type, or a bank transfer that fails hasThreeDashParts, leaves result
      // empty, so only the reminder text below is returned.
      when (paymentType?.getOrNull(0)) {
        // bank transfers carry bank, holder name and account number after the type
        "bank_transfer" -> if (transaction.paymentType.hasThreeDashParts()) {
          // paymentInfo is passed as an empty string for bank transfers. Missing dropshipper
          // fields default to "-" in every branch.
          result = this.buildBankTransferReminder(transaction.id ?: "", storeName ?: "",
              transaction.customer?.name ?: "", transaction.customer?.contact ?: "",
              shipping ?: "", transaction.notes ?: "",
              formattedPrice, shippingCost, totalAmount,
              "", paymentType!![1], paymentType[2],
              paymentType.getOrElse(3) { "" }, keyInvoicePresenter.buildItemsMessage(transaction.items ?: mutableListOf()),
              dropshipper?.name ?: "-", dropshipper?.phoneNumber ?: "-")
        }
        "vt_web" ->
          result = this.buildLinkReminder(
              transaction.id ?: "", storeName ?: "", transaction.customer?.name ?: "", transaction.customer?.contact ?: "", shipping
              ?: "", transaction.notes ?: "",
              formattedPrice, shippingCost, totalAmount,
              transaction.paymentInfo ?: "", "", "", "",
              keyInvoicePresenter.buildItemsMessage(transaction.items ?: mutableListOf()),
              dropshipper?.name ?: "-", dropshipper?.phoneNumber ?: "-")
        "cash" ->
          result = this.buildCashReminder(
              transaction.id ?: "", storeName ?: "", transaction.customer?.name ?: "", transaction.customer?.contact ?: "", shipping
              ?: "", transaction.notes ?: "", formattedPrice, shippingCost, totalAmount,
              keyInvoicePresenter.buildItemsMessage(transaction.items ?: mutableListOf()),
              dropshipper?.name ?: "-", dropshipper?.phoneNumber ?: "-")
        "selly_payment" ->
          result = this.buildSellyPaymentReminder(transaction.id ?: "",
              storeName ?: "", transaction.customer?.name ?: "", transaction.customer?.contact ?: "", shipping ?: "",
              transaction.notes ?: "", formattedPrice, shippingCost, totalAmount,
              transaction.paymentInfo ?: "",
              keyInvoicePresenter.buildItemsMessage(transaction.items ?: mutableListOf()),
              dropshipper?.name ?: "-", dropshipper?.phoneNumber ?: "-")
      }

      // The remote-config reminder text is appended in every case, including when no template
      // matched.
      result += paymentUtils.getReminderText(gson, firebaseRemoteConfig)

      return result
    }

  fun isPendingTransactionScreenOpened(): Boolean {
    return keyIndicatorManager.isScreenOpened("pending_transactions")
  }

  private fun updatePendingCounter(transactionsResponseServerResponseWrapper: ServerResponseWrapper<TransactionsResponse>) {
    // Stores the server's pending count with the current time, so getPendingTrxCounter reuses it
    // for the next minute. A missing count is stored as 0.
    localRequestManager.saveLastPendingCounter(LastPendingCounter(System.currentTimeMillis(),
        transactionsResponseServerResponseWrapper.data?.counter?.pending ?: 0))
  }

  private fun onTransactionStatusUpdated(transaction: Transaction, @Suppress("UNUSED_PARAMETER") serverResponse: ServerResponseWrapper<*>) {
    // The local status change is subscribed without waiting for it, so markAsPaid emits without
    // depending on its completion.
    localRequestManager.updateTransactionStatus(transaction.id ?: "", "paid").subscribe()
  }

  private fun postRefreshEvent(@Suppress("UNUSED_PARAMETER") serverResponse: ServerResponseWrapper<*>) {
    // Posts the event on every successful status update, for any RxBus listener that reloads
    // transaction lists.
    RxBus.post(RefreshListEvent())
  }

  private fun alwaysTrue(@Suppress("UNUSED_PARAMETER") serverResponse: ServerResponseWrapper<*>): Boolean {
    // Turns any server response into true, so subscribers of markAsPaid learn only that the update
    // succeeded.
    return true
  }

  private fun cachePendingCounter(counter: Int) {
    // Shares the LastPendingCounter format with updatePendingCounter, so both paths refresh the
    // same cache.
    localRequestManager.saveLastPendingCounter(LastPendingCounter(System.currentTimeMillis(), counter))
  }

  private class PendingViewEventFilter<T : Any> private constructor() : Predicate<T> {
    override fun test(t: T): Boolean {
      // Compares exact classes, so subclasses of ShowPendingViewEvent are rejected.
      return t.javaClass == ShowPendingViewEvent::class.java
    }

    companion object {
      val instance = PendingViewEventFilter<Any>()
    }
  }

  private class IdentityMapper<T : Any, R : Any> private constructor() : Function<T, R> {
    /**
     * Performs an unchecked cast without converting anything. It must run only after
     * PendingViewEventFilter, so that every item reaching it is a ShowPendingViewEvent.
     */
    override fun apply(t: T): R {
      @Suppress("UNCHECKED_CAST")
      return t as R
    }

    companion object {
      val instance = IdentityMapper<Any, Any>()
    }
  }
}
