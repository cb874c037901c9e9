/*
 * Coordinates the transaction dashboard between screens, the local repository, the server API, an
 * in-process RxBus and the analytics hub. Server loads and updates write their results to the
 * local repository through fire-and-forget subscriptions and post RefreshListEvent or counter
 * events on RxBus so that lists reload. The observe* methods return those bus events, usually
 * filtered to one transaction id, and the emit* methods post the matching results. The other
 * methods build share intents, template messages and analytics payloads from a Transaction, and
 * they treat the first entry of its status list as the current state. Two fields keep item lists
 * between a load and later reads.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.telephony.PhoneNumberUtils
import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.error.isAdminExistsInOtherStorefront
import app.error.isAdminExistsInStorefront
import app.network.extractErrorBody
import app.keyboard.presenter.InvoiceKeyboardHelper
import app.receipt.Receipt
import app.server.ServerRequestManager
import app.util.DateFormatter
import app.util.isEmptyList
import app.util.RxBus
import app.rx.filterEmpty
import util.formatLabel
import util.hasBankDetails
import app.util.urlEncode
import app.util.copyToClipboard
import com.birbit.android.jobqueue.JobManager
import com.google.gson.Gson
import invoice.share.InvoiceMapper
import invoice.share.WhatsAppHelper
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.admin.utils.AlreadyAnAdminError
import io.zalvovia.prismtouch.admin.utils.AnotherSellersAdminError
import io.zalvovia.prismtouch.base.composer.WebviewActivity
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.dashboard.model.AddEventResultEvent
import io.zalvovia.prismtouch.dashboard.model.Counter
import io.zalvovia.prismtouch.dashboard.model.Discount
import io.zalvovia.prismtouch.dashboard.model.DriverInfoResultEvent
import io.zalvovia.prismtouch.dashboard.model.Dropshipper
import io.zalvovia.prismtouch.dashboard.model.FilterEvent
import io.zalvovia.prismtouch.dashboard.model.PrintLabelEvent
import io.zalvovia.prismtouch.dashboard.model.RefreshListEvent
import io.zalvovia.prismtouch.dashboard.model.RefreshShippingStatusEvent
import io.zalvovia.prismtouch.dashboard.model.ResiResultEvent
import io.zalvovia.prismtouch.dashboard.model.RetryTransactionListEvent
import io.zalvovia.prismtouch.dashboard.model.ScanResiResultEvent
import io.zalvovia.prismtouch.dashboard.model.Shipping
import io.zalvovia.prismtouch.dashboard.model.Status
import io.zalvovia.prismtouch.dashboard.model.TabMovementEvent
import io.zalvovia.prismtouch.dashboard.model.Timeline
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.model.TransactionFilter
import io.zalvovia.prismtouch.dashboard.model.TransactionItem
import io.zalvovia.prismtouch.dashboard.model.UpdateMultiTransactionStatusRequest
import io.zalvovia.prismtouch.dashboard.model.UpdateTransactionRequest
import io.zalvovia.prismtouch.dashboard.model.UpdateTransactionResponseFailed
import io.zalvovia.prismtouch.dashboard.model.UpdateTransactionsCounterEvent
import io.zalvovia.prismtouch.keyboard.prismtouch.model.EventRequest
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel
import io.zalvovia.prismtouch.keyboard.prismtouch.presenter.KeyPendingTrxPresenter
import io.zalvovia.prismtouch.onboarding.model.Information
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.zalvovia.prismtouch.settings.messagetemplate.presenter.MessageTemplatePresenter
import io.zalvovia.prismtouch.settings.payment.model.PaymentMethodsUpdatedEvent
import io.zalvovia.prismtouch.settings.shipping.model.ShippingProvidersUpdatedEvent
import io.zalvovia.prismtouch.shipping.booking.job.SyncShippingStatusJob
import io.zalvovia.prismtouch.shipping.booking.model.BookingSucceededEvent
import io.zalvovia.prismtouch.shipping.booking.model.CancelZalvoNorRequest
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory
import io.zalvovia.prismtouch.shipping.tracking.model.TrackingDetail
import io.zalvovia.prismtouch.shippinglabel.model.RefreshShippingInfoEvent
import io.zalvovia.prismtouch.shippinglabel.model.RefreshShippingInfosEvent
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import shipping.display.ShippingInfoFormatter
import shipping.promotions.ShippingPromotionManager
import shippinglabel.ShippingLabelBatchViewModel
import java.util.Locale

/**
 * Extends DashboardBase, which supplies currentUser. localRequestManager, analyticsManager and
 * jobManager override members of that base, so the base and this class share the same instances.
 */
class TransactionPresenter(
    override val localRequestManager: LocalDataRepository,
    private val serverRequestManager: ServerRequestManager,
    override val analyticsManager: AnalyticsHub,
    private val keyInvoicePresenter: InvoiceKeyboardHelper,
    private val keyPendingTrxPresenter: KeyPendingTrxPresenter,
    private val messageTemplatePresenter: MessageTemplatePresenter,
    private val shippingLabelPresenter: ShippingLabelBatchViewModel,
    private val paymentUtils: TransactionUtils,
    override val jobManager: JobManager,
    private val promotionsManager: ShippingPromotionManager,
    private val gson: Gson,
    private val zalvoNorUtils: ShippingInfoFormatter,
) : DashboardBase() {

    /**
     * Only setInvoiceItems sets this list, and getInvoiceItems hands out the same instance.
     * loadInvoiceItemsObservable never touches it, so it holds whatever list a caller last stored.
     */
    private var invoiceItems: ArrayList<InvoiceItemViewModel> = arrayListOf()
    /**
     * Holds the raw items from the latest loadInvoiceItemsObservable emission. It is cleared and
     * refilled in place, and getTransactionItems returns this same list, so holders of that
     * reference see later reloads.
     */
    private var transactionItems: MutableList<TransactionItem> = arrayListOf()

    /**
     * Each observe* method subscribes to RxBus by event type. The ones that take an argument
     * narrow the stream so that a screen reacts only to events for its own transaction or state.
     */
    fun observeBookingSucceeded(): Observable<BookingSucceededEvent> =
        RxBus.registerObservable<BookingSucceededEvent>()

    fun observeScanResi(): Observable<ScanResiResultEvent> =
        RxBus.registerObservable<ScanResiResultEvent>()

    fun observeFilterEvent(): Observable<FilterEvent> =
        RxBus.registerObservable<FilterEvent>()

    fun observePaymentMethodsUpdated(): Observable<PaymentMethodsUpdatedEvent> =
        RxBus.registerObservable<PaymentMethodsUpdatedEvent>()

    fun observePrintLabel(): Observable<PrintLabelEvent> =
        RxBus.registerObservable<PrintLabelEvent>()

    fun observeRefreshList(): Observable<RefreshListEvent> =
        RxBus.registerObservable<RefreshListEvent>()

    fun observeRetryList(): Observable<RetryTransactionListEvent> =
        RxBus.registerObservable<RetryTransactionListEvent>()

    fun observeShippingProvidersUpdated(): Observable<ShippingProvidersUpdatedEvent> =
        RxBus.registerObservable<ShippingProvidersUpdatedEvent>()

    /**
     * Only events whose transactionId equals the given id pass through. The results are meant for
     * findAndApplyShippingInfo or applyShippingInfo.
     */
    fun observeShippingInfoForTransaction(transactionId: String): Observable<RefreshShippingInfoEvent> =
        RxBus.registerObservable<RefreshShippingInfoEvent>().filter { it.transactionId == transactionId }

    /**
     * The filter ignores the event and tests only the status captured when this method is called.
     * Every event passes when transactionStatus equals Status.STATUS_PAID, and none passes
     * otherwise.
     */
    fun observePaidShippingInfo(transactionStatus: String): Observable<RefreshShippingInfoEvent> =
        RxBus.registerObservable<RefreshShippingInfoEvent>().filter { transactionStatus == Status.STATUS_PAID }

    /**
     * Uses the same call-time status gate as observePaidShippingInfo, but for the batch event that
     * applyShippingInfos consumes.
     */
    fun observePaidShippingInfos(transactionStatus: String): Observable<RefreshShippingInfosEvent> =
        RxBus.registerObservable<RefreshShippingInfosEvent>().filter { transactionStatus == Status.STATUS_PAID }

    /**
     * Matches on the id of the transaction carried inside the event, not on a separate id field.
     */
    fun observeShippingStatus(transactionId: String): Observable<RefreshShippingStatusEvent> =
        RxBus.registerObservable<RefreshShippingStatusEvent>().filter { it.transaction.id == transactionId }

    /**
     * Receives what emitDriverInfoResult posts for the same transaction id.
     */
    fun observeDriverInfoResult(transactionId: String): Observable<DriverInfoResultEvent> =
        RxBus.registerObservable<DriverInfoResultEvent>().filter { it.transactionId == transactionId }

    /**
     * Receives what emitResiResult posts for the same transaction id.
     */
    fun observeResiResult(transactionId: String): Observable<ResiResultEvent> =
        RxBus.registerObservable<ResiResultEvent>().filter { it.transactionId == transactionId }

    /**
     * Receives what emitAddEventResult posts for this id and unwraps each event to its bare event
     * text.
     */
    fun observeAddEventResult(transactionId: String): Observable<String> =
        RxBus.registerObservable<AddEventResultEvent>().filter { it.transactionId == transactionId }.map { it.event }

    fun getRequestManager(): LocalDataRepository = localRequestManager

    /**
     * Records the resi-sent event on the server, using its caption from resources. The response
     * body is discarded and mapped to true, and errors pass through to the subscriber. A null id
     * is sent as an empty string.
     */
    fun createResiSentEvent(context: Context, transaction: Transaction): Observable<Boolean> {
        val transactionId = transaction.id.orEmpty()
        val event = EventRequest(context.getString(R.string.resi_sent_event))
        return serverRequestManager.createEvent(transactionId, event).map { true }
    }

    /**
     * Builds the analytics payload for logSendInvoiceSucceeded. paymentType is split on '-', and
     * the first token picks the label. For example, 'bank_transfer-X' gives the label 'Bank
     * transfer' and, when hasBankDetails accepts it, adds a 'Bank name' entry of 'X'. A null
     * transaction gives empty strings, 'none' as the channel and the subtotal of
     * Transaction.empty.
     */
    private fun buildPaymentEventParams(
        transaction: Transaction?
    ): Map<String, Any?> {
        // split always returns at least one element for a non-null string, so get(0) cannot go out
        // of range. A null paymentType makes the whole list null.
        val paymentType = transaction?.paymentType?.split("-")
        val paymentTypeLabel = getPaymentTypeLabel(paymentType)
        // Only the bank branch reads the second token. All other keys are the same in both
        // branches.
        return if (paymentType?.get(0) == "bank_transfer" && transaction?.paymentType.hasBankDetails()) {
            val allItemsList = getOneLineItems(transaction?.items.orEmpty())
            val address = transaction?.shippingAddress.orEmpty()
            val shippingCost = transaction?.shippingCost.orEmpty()
            val customerName = transaction?.customer?.name.orEmpty()
            val customerContact = transaction?.customer?.contact.orEmpty()
            val customerChannel = transaction?.customer?.channel ?: "none"
            val notes = transaction?.notes.orEmpty()
            mapOf(
                "Event category" to "Transaction",
                "Product price" to paymentUtils.getSubtotal(transaction ?: Transaction.empty).toInt().toString(),
                "Product items" to allItemsList,
                "Shipping address" to address,
                "Shipping cost" to shippingCost,
                "Customer name" to customerName,
                "Customer contact" to customerContact,
                "Customer channel" to customerChannel,
                "Notes" to notes,
                "Payment method type" to paymentTypeLabel,
                "Bank name" to paymentType.get(1)
            )
        } else {
            // toInt drops any fraction of the subtotal, so 15000.75 is logged as '15000'.
            val price = paymentUtils.getSubtotal(transaction ?: Transaction.empty).toInt().toString()
            val allItemsList = getOneLineItems(transaction?.items.orEmpty())
            val address = transaction?.shippingAddress.orEmpty()
            val shippingCost = transaction?.shippingCost.orEmpty()
            val customerName = transaction?.customer?.name.orEmpty()
            val customerContact = transaction?.customer?.contact.orEmpty()
            val customerChannel = transaction?.customer?.channel ?: "none"
            val notes = transaction?.notes.orEmpty()
            mapOf(
                "Event category" to "Transaction",
                "Product price" to price,
                "Product items" to allItemsList,
                "Shipping address" to address,
                "Shipping cost" to shippingCost,
                "Customer name" to customerName,
                "Customer contact" to customerContact,
                "Customer channel" to customerChannel,
                "Notes" to notes,
                "Payment method type" to paymentTypeLabel
            )
        }
    }

    /**
     * The failure reason is the exception's simple class name, for example 'IOException'. 'From'
     * is the formatted first status entry, or empty when the transaction has no status.
     */
    fun logTransactionDeleteFailed(
        transaction: Transaction,
        throwable: Throwable
    ) {
        val failedReason = throwable.javaClass.simpleName
        val from = transaction.status?.firstOrNull()?.status.orEmpty().formatLabel()
        val to = "deleted".formatLabel()
        val eventSource = "Dashboard"
        val params = mapOf(
            "Event category" to "Transaction",
            "Failed reason" to failedReason,
            "From" to from,
            "To" to to,
            "Event source" to eventSource
        )
        analyticsManager.trackEvent("Update transaction state failed", params)
    }

    /**
     * Returns the first entry of the status list as the current state. A null transaction, a null
     * list or an empty list all give an empty string. The log methods below read this same entry.
     */
    fun getLatestStatus(transaction: Transaction?): String =
        transaction?.status?.firstOrNull()?.status.orEmpty()

    /**
     * Missing quantity or price becomes 0, as does a price that is not a whole number, and missing
     * discount becomes Discount.empty.
     */
    private fun mapInvoiceItems(items: List<TransactionItem>): List<InvoiceItemViewModel> =
        items.map {
            InvoiceItemViewModel(
                it.name.orEmpty(),
                it.quantity ?: 0,
                it.price?.toIntOrNull() ?: 0,
                it.discount ?: Discount.empty
            )
        }.toMutableList()

    /**
     * Success counterpart of logTransactionDeleteFailed. It sends the same payload without the
     * failure reason.
     */
    fun logTransactionDeleteSucceeded(transaction: Transaction) {
        val from = transaction.status?.firstOrNull()?.status.orEmpty().formatLabel()
        val to = "deleted".formatLabel()
        val eventSource = "Dashboard"
        val params = mapOf(
            "Event category" to "Transaction",
            "From" to from,
            "To" to to,
            "Event source" to eventSource
        )
        analyticsManager.trackEvent("Update transaction state succeeded", params)
    }

    /**
     * Asks the server to cancel the ZalvoNor booking with a fixed reason text. Each response posts
     * RefreshListEvent before being mapped to true, so lists reload even though the body is
     * ignored. Errors skip both steps.
     */
    fun cancelZalvoNor(transaction: Transaction?): Observable<Boolean> {
        val transactionId = transaction?.id.orEmpty()
        val request = CancelZalvoNorRequest(transactionId, "Prism-cancellation-reason")
        return serverRequestManager.cancelZalvoNor(request).doOnNext {
            RxBus.post(RefreshListEvent())
        }.map { true }
    }

    /**
     * Returns a new Transaction instead of changing the given one. Provider and service come from
     * the event, while tracking number and attribute are kept from the old shipping. A null event
     * therefore clears provider and service. A null transaction gives a result with a null id and
     * shippingPromoAvailable set to false.
     */
    fun applyShippingInfo(
        transaction: Transaction?,
        it: RefreshShippingInfoEvent?
    ): Transaction {
        val shipping: Shipping =
            Shipping(
                shippingProvider = it?.shippingProvider,
                shippingService = it?.shippingService,
                trackingNumber = transaction?.shipping?.trackingNumber,
                attribute = transaction?.shipping?.attribute
            )
        return Transaction(
            id = transaction?.id,
            totalAmount = transaction?.totalAmount,
            shippingCost = transaction?.shippingCost,
            notes = transaction?.notes,
            dropshipper = transaction?.dropshipper,
            paymentType = transaction?.paymentType,
            paymentInfo = transaction?.paymentInfo,
            status = transaction?.status,
            customer = transaction?.customer,
            items = transaction?.items,
            shippingAddress = transaction?.shippingAddress,
            lastUpdatedAt = transaction?.lastUpdatedAt,
            shipping = shipping,
            timelines = transaction?.timelines,
            shippingLabelPrintStatus = transaction?.shippingLabelPrintStatus,
            zalvoNorTransaction = transaction?.zalvoNorTransaction,
            shippingPromoAvailable = transaction?.shippingPromoAvailable ?: false
        )
    }

    /**
     * Every observeRefreshList subscriber receives this post.
     */
    fun postRefreshListEvent() {
        RxBus.post(RefreshListEvent())
    }

    /**
     * A null label means no payment filter and is logged as 'All'.
     */
    fun logFilterByPaymentMethod(paymentTypeLabel: String?, transactionStatus: String) {
        val params = mapOf(
            "Event category" to "Transaction",
            "Transaction status" to transactionStatus.formatLabel(),
            "Triggered by" to "Payment method",
            "Payment method" to (paymentTypeLabel ?: "All").formatLabel()
        )
        analyticsManager.trackEvent("Filter transactions succeeded", params)
    }

    /**
     * A null counter posts nothing, so subscribers keep their previous figures.
     */
    fun postCounterUpdate(counter: Counter?) {
        counter?.let { RxBus.post(UpdateTransactionsCounterEvent(it)) }
    }

    /**
     * Looks up the transaction by the event's id. When none matches, applyShippingInfo receives
     * null and returns a mostly empty transaction with a null id.
     */
    fun findAndApplyShippingInfo(
        it: RefreshShippingInfoEvent,
        transactions: List<Transaction>
    ): Transaction {
        val transaction = transactions.firstOrNull { trx -> it.transactionId == trx.id }
        return applyShippingInfo(transaction, it)
    }

    fun postRetryListEvent() {
        RxBus.post(RetryTransactionListEvent())
    }

    /**
     * The three labels mirror parsePrintStatus: null means all labels, true means printed and
     * false means unprinted.
     */
    fun logFilterByShippingLabel(printStatus: Boolean?, transactionStatus: String) {
        val printShippingLabelLabel = when (printStatus) {
            null -> "All"
            true -> "Printed"
            false -> "Unprinted"
        }
        val params = mapOf(
            "Event category" to "Transaction",
            "Transaction status" to transactionStatus.formatLabel(),
            "Triggered by" to "Shipping label",
            "Shipping label" to printShippingLabelLabel
        )
        analyticsManager.trackEvent("Filter transactions succeeded", params)
    }

    // Updates the given list in place and returns it.
    fun applyShippingInfos(
        it: RefreshShippingInfosEvent,
        transactions: MutableList<Transaction>
    ): List<Transaction> {
        // Transactions whose id does not appear in infos stay untouched. When infos has several
        // entries for one id, firstOrNull picks the first. For example, infos for ids 2 and 5 over
        // a list with ids 1, 2 and 3 replaces only index 1.
        val updatedIds = it.infos.map { trxShippingInfo -> trxShippingInfo.transactionId }
        transactions.forEachIndexed { idx, transaction ->
            if (transaction.id in updatedIds) {
                val candidateEvent = it.infos.firstOrNull { info -> info.transactionId == transaction.id }
                val updated = applyShippingInfo(transaction, candidateEvent)
                // Assigning by index inside forEachIndexed replaces an element without changing
                // the list size, so the iteration continues normally.
                transactions[idx] = updated
            }
        }
        return transactions
    }

    fun postTabMovement(fromStatus: Int) {
        RxBus.post(TabMovementEvent(fromStatus))
    }

    /**
     * A null provider means no provider filter and is logged as 'All'.
     */
    fun logFilterByShippingProvider(filterByShippingProvider: String?, transactionStatus: String) {
        val params = mapOf(
            "Event category" to "Transaction",
            "Transaction status" to transactionStatus.formatLabel(),
            "Triggered by" to "Shipping provider",
            "Shipping provider" to (filterByShippingProvider ?: "All").formatLabel()
        )
        analyticsManager.trackEvent("Filter transactions succeeded", params)
    }

    /**
     * Only copies the message to the clipboard through copyToClipboard and returns its Boolean
     * result. Nothing is sent to another app.
     */
    fun sendMessageToApp(
        context: Context,
        message: String?
    ): Boolean = context.copyToClipboard(message)

    /**
     * Opens a wa.me link pinned to the WhatsApp package. The message is url-encoded into the text
     * query, and a null or blank message leaves the query out. startActivity throws
     * ActivityNotFoundException when that package is absent, so the caller needs a fallback.
     */
    fun buildWhatsAppIntent(
        phoneNumber: String?,
        message: String?
    ): Intent {
        val i = if (!message.isNullOrBlank()) {
            Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$phoneNumber?text=${message.urlEncode()}"))
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$phoneNumber"))
        }
        i.setPackage("com.whatsapp")
        return i
    }

    fun logInitiateBookingSucceeded(
        shippingProvider: String,
        shippingService: String,
        eventSource: String
    ) {
        analyticsManager.trackEvent(
            "Initiate shipping booking succeeded", mapOf(
                "Event category" to "Shipping",
                "Event source" to eventSource,
                "Shipping provider" to shippingProvider,
                "Shipping service" to shippingService
            )
        )
    }

    /**
     * Builds a Timeline stamped with the current time for this transaction's id. The two middle
     * fields are left empty.
     */
    fun buildTimeline(it: Transaction, event: String): Timeline {
        return Timeline(event, DateFormatter.now(), "", "", it.id)
    }

    /**
     * Builds the same link as buildWhatsAppIntent, but pinned to the business app's package.
     */
    fun buildWhatsAppBusinessIntent(phoneNumber: String?, message: String?): Intent {
        val i = if (!message.isNullOrBlank()) {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://wa.me/$phoneNumber?text=${message.urlEncode()}")
            )
        } else {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://wa.me/$phoneNumber")
            )
        }
        i.setPackage("com.whatsapp.w4b")
        return i
    }

    fun logOpenEbankingSucceeded() {
        analyticsManager.trackEvent(
            "Open m/ebanking succeeded", mapOf(
                "Event source" to "Dashboard",
                "Event category" to "Payment method"
            )
        )
    }

    /**
     * Keeps the services that the named provider's handler reports as enabled for ZalvoNor, in
     * their input order. An empty input gives an empty list.
     */
    fun filterBookableServices(
        shippingProvider: String,
        services: List<String>
    ): List<String> {
        val provider = ShippingProviderFactory(shippingProvider).get()
        return services.filter { provider.isServiceEnabledForZalvoNor(it) }.toMutableList()
    }

    /**
     * Chooses among four intents. A non-blank invoiceFileUri always goes to WhatsAppHelper with
     * the file. Otherwise, a blank phone and blank message just launch the app, and a blank phone
     * with a message shares plain text to the app. A phone number opens a chat through
     * buildWhatsAppBusinessIntent. The launch case is null when the package is not installed.
     */
    fun buildWhatsAppBusinessShareIntent(
        context: Context,
        phoneNumber: String,
        message: String?,
        invoiceFileUri: String = ""
    ): Intent? = if (invoiceFileUri.isBlank()) {
        if (phoneNumber.isBlank())
            if (message.isNullOrBlank()) {
                context.packageManager.getLaunchIntentForPackage("com.whatsapp.w4b")
            } else {
                Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, message)
                    setPackage("com.whatsapp.w4b")
                }
            }
        else buildWhatsAppBusinessIntent(phoneNumber, message)
    } else WhatsAppHelper.createShareIntent(
        "com.whatsapp.w4b",
        invoiceFileUri,
        message.orEmpty(),
        phoneNumber
    )

    fun logOpenTransactionDetail(eventSource: String?) {
        analyticsManager.trackEvent(
            "Open transaction detail succeeded", mapOf(
                "Event category" to "Transaction",
                "Event source" to eventSource.orEmpty()
            )
        )
    }

    /**
     * The work runs inside map, so the storefront is read when the stream is subscribed, not when
     * this method is called. A transaction with items gets the detailed invoice, and one without
     * items gets the plain invoice. When shouldGenerate is false or the transaction is null,
     * Receipt.Empty is emitted instead of an error.
     */
    fun generateInvoice(
        shouldGenerate: Boolean,
        transaction: Transaction?
    ): Observable<Receipt> =
        Observable.just(shouldGenerate).map {
            if (it && transaction != null) {
                val storefront = localRequestManager.getStorefront()
                if (!transaction.items.isNullOrEmpty()) InvoiceMapper.createDetailedInvoice(
                    storefront,
                    transaction
                )
                else {
                    InvoiceMapper.createInvoice(storefront, transaction)
                }
            } else Receipt.Empty
        }

    /**
     * Both values may be null and are passed to the analytics map as they are. The two helpers
     * below fix the failure reason.
     */
    fun logRemindCustomerFailed(
        eventSource: String?,
        failedReason: String?
    ) {
        analyticsManager.trackEvent(
            "Remind customer failed", mapOf(
                "Event category" to "Reminder",
                "Failed reason" to failedReason,
                "Event source" to eventSource
            )
        )
    }

    /**
     * Same decision order as buildWhatsAppBusinessShareIntent, but for the consumer app package,
     * with buildWhatsAppIntent handling the phone case.
     */
    fun buildWhatsAppIntentWithFile(
        context: Context,
        phoneNumber: String,
        message: String?,
        invoiceFileUri: String = ""
    ): Intent? = if (invoiceFileUri.isBlank()) {
        if (phoneNumber.isBlank())
            if (message.isNullOrBlank()) {
                context.packageManager.getLaunchIntentForPackage("com.whatsapp")
            } else {
                Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, message)
                    setPackage("com.whatsapp")
                }
            }
        else buildWhatsAppIntent(phoneNumber, message)
    } else WhatsAppHelper.createShareIntent(
        "com.whatsapp",
        invoiceFileUri,
        message.orEmpty(), phoneNumber
    )

    fun logRemindAppNotInstalled(eventSource: String) {
        logRemindCustomerFailed(eventSource, "Application not installed")
    }

    /**
     * Builds a synthetic first entry for the payment-method filter. Its type is 'bank_transfer'
     * and every label field holds the all-payments text. Because of that type,
     * getPaymentMethodName must test for this entry before its bank-transfer branch.
     */
    fun getAllPaymentMethod(context: Context): PaymentMethod {
        val allPayment = context.getString(R.string.all_payment)
        return PaymentMethod(
            null,
            "bank_transfer",
            Information(allPayment, allPayment, allPayment, null, null, null)
        )
    }

    fun logRemindChannelNotSet(eventSource: String) {
        logRemindCustomerFailed(eventSource, "Preferred channel not set")
    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed, so the result is
     * nullable.
     */
    fun getBukalapakIntent(context: Context) =
        context.packageManager.getLaunchIntentForPackage("com.bukalapak.android")

    /**
     * Normalizes a contact for wa.me links. Null input is treated as ''. Only a 0 in the very
     * first position becomes '62', and this is tested before any characters are stripped. Dashes,
     * parentheses, spaces and plus signs are then removed, so '0812-3456 789' becomes
     * '628123456789'. A result that the platform's isGlobalPhoneNumber rejects comes back as ''.
     */
    fun normalizePhoneNumber(customerContact: String?): String {
        var contact = customerContact.orEmpty()
        if (contact.startsWith("0", false))
            contact = contact.replaceRange(0, 1, "62").toString()
        contact = contact.replace("", "")
        contact = contact.replace("-", "")
        contact = contact.replace("(", "")
        contact = contact.replace(")", "")
        contact = contact.replace(" ", "")
        contact = contact.replace("+", "")
        return if (PhoneNumberUtils.isGlobalPhoneNumber(contact)) contact else ""
    }

    fun logRemindCustomerSucceeded(eventSource: String) {
        analyticsManager.trackEvent(
            "Remind customer succeeded", mapOf(
                "Event category" to "Reminder",
                "Event source" to eventSource
            )
        )
    }

    /**
     * Picks the provider handler from the provider name lowercased with Locale.ROOT, which keeps
     * casing independent of the device language. A transaction without shipping passes null to the
     * factory. The other provider helpers below repeat this lookup.
     */
    fun getCancelBookingMessage(
        context: Context,
        transaction: Transaction?
    ): String {
        val provider = ShippingProviderFactory(
            transaction?.shipping?.shippingProvider?.lowercase(
                Locale.ROOT
            )
        ).get()
        return provider.getCancelBookingMessage(context, transaction)
    }

    // True if every selected transaction uses one and the same booking provider.
    fun hasProviderWithoutShipping(selectedTransactionList: List<Transaction>): Boolean {
        // Tries each booking provider in turn and returns on the first one that every transaction
        // matches exactly, with case-sensitive comparison. For example, providers [a, b] with
        // transactions on a and a give true, while a and b give false. An empty selection leaves
        // allMatch true, so the result is true whenever at least one booking provider exists.
        for (provider in zalvoNorUtils.getBookingProviders(gson)) {
            var allMatch = true
            for (transaction in selectedTransactionList) {
                if (transaction.shipping?.shippingProvider != provider) {
                    allMatch = false
                    break
                }
            }
            if (allMatch) return true
        }
        return false
    }

    /**
     * Posts to every observeDriverInfoResult subscriber whose id matches.
     */
    fun emitDriverInfoResult(
        transactionId: String,
        driverName: String,
        driverPhoneNumber: String
    ) {
        RxBus.post(DriverInfoResultEvent(transactionId, driverName, driverPhoneNumber))
    }

    /**
     * This method and logPendingPaymentCancelled send the identical 'cancelled' event toward
     * pending-payment.
     */
    fun logPendingPaymentCancelledByUser(transaction: Transaction) {
        logPendingPaymentCancelledGeneric(transaction)
    }

    fun getCancelBookingTitle(
        context: Context,
        transaction: Transaction?
    ): String {
        val provider = ShippingProviderFactory(
            transaction?.shipping?.shippingProvider?.lowercase(
                Locale.ROOT
            )
        ).get()
        return provider.getCancelBookingTitle(context, transaction)
    }

    fun isBookingCancelableViaApi(transaction: Transaction?): Boolean {
        val provider = ShippingProviderFactory(
            transaction?.shipping?.shippingProvider?.lowercase(
                Locale.ROOT
            )
        ).get()
        return provider.isBookingCancelableViaApi(transaction)
    }

    fun emitAddEventResult(
        transactionId: String,
        event: String
    ) {
        RxBus.post(AddEventResultEvent(transactionId, event))
    }

    /**
     * This method and logPendingPaymentError both forward to the same private failure logger.
     */
    fun logPendingPaymentFailure(it: Transaction, throwable: Throwable) {
        logPendingPaymentFailed(it, throwable)
    }

    /**
     * Shared payload for the driver-based copy-resi logs. Missing fields become empty strings.
     */
    fun buildDriverShippingParams(transaction: Transaction?): Map<String, Any?> = mapOf(
        "Event category" to "Shipping",
        "Driver name" to transaction?.shipping?.attribute?.driverName.orEmpty(),
        "Driver phone number" to transaction?.shipping?.attribute?.driverPhone.orEmpty(),
        "Shipping provider" to transaction?.shipping?.shippingProvider.orEmpty()
    )

    fun isInstantCourier(transaction: Transaction?): Boolean {
        val provider = ShippingProviderFactory(
            transaction?.shipping?.shippingProvider?.lowercase(
                Locale.ROOT
            )
        ).get()
        return provider.isInstantCourier()
    }

    fun emitResiResult(
        transactionId: String,
        shippingProvider: String,
        resiNumber: String
    ) {
        RxBus.post(ResiResultEvent(transactionId, shippingProvider, resiNumber))
    }

    /**
     * This method and logPendingPaymentUpdated both send the same 'succeeded' event toward
     * pending-payment.
     */
    fun logPendingPaymentSucceededByUser(it: Transaction) {
        logPendingPaymentSucceeded(it)
    }

    /**
     * Shared payload for the resi-number copy logs. A missing tracking number or provider becomes
     * an empty string.
     */
    fun buildResiParams(transaction: Transaction?): Map<String, Any?> = mapOf(
        "Event category" to "Shipping",
        "Resi number" to transaction?.shipping?.trackingNumber.orEmpty(),
        "Shipping provider" to transaction?.shipping?.shippingProvider.orEmpty()
    )

    /**
     * True only when the attribute's live-tracking value contains non-whitespace text.
     */
    fun hasLiveTracking(transaction: Transaction?) =
        transaction?.shipping?.attribute?.liveTracking.isNullOrBlank().not()

    /**
     * A null scan result is posted as an empty string, so observeScanResi subscribers never
     * receive null.
     */
    fun emitScanResiResult(resi: String?) {
        RxBus.post(ScanResiResultEvent(resi.orEmpty()))
    }

    fun logSendResiFailedEmptyDriverName(transaction: Transaction?) {
        analyticsManager.trackEvent(
            "Send resi failed", mapOf(
                "Event category" to "Shipping",
                "Failed reason" to "Empty driver name",
                "Shipping provider" to transaction?.shipping?.shippingProvider.orEmpty()
            )
        )
    }

    /**
     * The counter is stored per storefront id, and the storefront is read fresh on each call.
     */
    fun getCounter(): Counter? {
        val id = localRequestManager.getStorefront().id.orEmpty()
        return localRequestManager.getCounter(id)
    }

    /**
     * Reads the flag from the current user's red mark. clearPrintShippingLabel resets it.
     */
    fun shouldPrintShippingLabel(): Boolean {
        val uid = currentUser.id.orEmpty()
        val redMark = localRequestManager.getRedMark(uid)
        return redMark.printShippingLabel
    }

    fun shouldShowCancelInMenu(transaction: Transaction?): Boolean {
        return ShippingProviderFactory(
            transaction?.shipping?.shippingProvider?.lowercase(
                Locale.ROOT
            )
        ).get().shouldShowCancelBookingInMoreMenu(transaction)
    }

    fun logSendResiFailedEmptyPhone(transaction: Transaction?) {
        analyticsManager.trackEvent(
            "Send resi failed", mapOf(
                "Event category" to "Shipping",
                "Failed reason" to "Empty driver phone number",
                "Shipping provider" to transaction?.shipping?.shippingProvider.orEmpty()
            )
        )
    }

    /**
     * A blank or null name or contact is replaced by its placeholder string before formatting, so
     * neither slot is ever empty.
     */
    fun formatCustomerNameAndContact(context: Context, it: Transaction): String =
        context.getString(
            R.string.customer_name_and_contact,
            if (it.customer?.name.isNullOrBlank()) context.getString(R.string.m_customer_name_instead_missing) else it.customer?.name,
            if (it.customer?.contact.isNullOrBlank()) context.getString(
                R.string.m_customer_contact_instead_missing
            ) else it.customer?.contact
        )

    /**
     * Lowercases the input before the membership test, so a mixed-case input matches only a
     * lowercase entry. hasProviderWithoutShipping compares without lowercasing.
     */
    fun isShippingProviderEnabled(provider: String): Boolean {
        val bookingProviders = ShippingInfoFormatter.getBookingProviders(gson)
        return provider.lowercase(Locale.ROOT) in bookingProviders
    }

    fun shouldShowCancelPickup(transaction: Transaction?): Boolean {
        return ShippingProviderFactory(
            transaction?.shipping?.shippingProvider?.lowercase(
                Locale.ROOT
            )
        ).get().shouldShowCancelPickupInBottomButtons(transaction)
    }

    fun logSendResiSucceededWithDriver(transaction: Transaction?) {
        analyticsManager.trackEvent(
            "Send resi succeeded", mapOf(
                "Event category" to "Shipping",
                "Driver name" to transaction?.shipping?.attribute?.driverName.orEmpty(),
                "Driver phone number" to transaction?.shipping?.attribute?.driverPhone.orEmpty(),
                "Shipping provider" to transaction?.shipping?.shippingProvider.orEmpty()
            )
        )
    }

    /**
     * With a message, shares plain text to the messenger package. Without one, returns its launch
     * intent, which is null when the app is not installed.
     */
    fun buildMessengerIntent(
        context: Context,
        message: String?
    ): Intent? =
        if (!message.isNullOrBlank()) {
            Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, message)
                setPackage("com.facebook.orca")
            }
        } else {
            context.packageManager.getLaunchIntentForPackage("com.facebook.orca")
        }

    /**
     * The promotion flag applies only while the current status is paid, pending payment or still
     * blank. Any other status returns false without asking promotionsManager.
     */
    fun isShippingEligible(transaction: Transaction?): Boolean {
        val latestStatus = transaction?.status?.firstOrNull()?.status.orEmpty()
        return if (latestStatus.isPaid()) promotionsManager.hasPromotion(transaction?.shipping) else false
    }

    // Paid, pending payment, or no status yet.
    private fun String.isPaid(): Boolean = this == "paid" || this == "pending-payment" || this.isBlank()

    fun logSendInvoiceFailedNotInstalled(it: Transaction?) {
        logSendInvoiceFailed(it, "Application not installed")
    }

    /**
     * Payload for failed invoice sends. It has the same fields as buildPaymentEventParams plus
     * 'Failed reason', which may be null. All values are computed once before the branch, and only
     * the bank case adds 'Bank name' from the second '-' token.
     */
    fun buildInvoiceMessageParams(
        transaction: Transaction?,
        failedReason: String?
    ): Map<String, Any?> {
        val paymentType = transaction?.paymentType?.split("-")
        val paymentTypeLabel = getPaymentTypeLabel(paymentType)
        val price = paymentUtils.getSubtotal(transaction ?: Transaction.empty).toInt().toString()
        val allItems = transaction?.items ?: arrayListOf()
        val allItemsList = getOneLineItems(allItems)
        val address = transaction?.shippingAddress.orEmpty()
        val shippingCost = transaction?.shippingCost.orEmpty()
        val customerName = transaction?.customer?.name.orEmpty()
        val customerContact = transaction?.customer?.contact.orEmpty()
        val customerChannel = transaction?.customer?.channel ?: "none"
        val notes = transaction?.notes.orEmpty()
        return if (paymentType?.get(0) == "bank_transfer" && transaction?.paymentType.hasBankDetails()) {
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to failedReason,
                "Product price" to price,
                "Product items" to allItemsList,
                "Shipping address" to address,
                "Shipping cost" to shippingCost,
                "Customer name" to customerName,
                "Customer contact" to customerContact,
                "Customer channel" to customerChannel,
                "Notes" to notes,
                "Payment method type" to paymentTypeLabel,
                "Bank name" to paymentType.get(1)
            )
        } else {
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to failedReason,
                "Product price" to price,
                "Product items" to allItemsList,
                "Shipping address" to address,
                "Shipping cost" to shippingCost,
                "Customer name" to customerName,
                "Customer contact" to customerContact,
                "Customer channel" to customerChannel,
                "Notes" to notes,
                "Payment method type" to paymentTypeLabel
            )
        }
    }

    /**
     * Same status gate as isShippingEligible, but the promotion check is per provider.
     */
    fun isProviderEligible(provider: String, status: String): Boolean =
        if (status.isPaid()) promotionsManager.hasPromotionForProvider(provider) else false

    /**
     * Only the shipped and processed statuses enqueue a SyncShippingStatusJob in the background.
     * This method does not deduplicate, so each qualifying call adds a job.
     */
    fun syncShippingStatuses(status: String) {
        if (status == "shipped" || status == "processed") {
            val job = SyncShippingStatusJob()
            jobManager.addJobInBackground(job)
        }
    }

    fun logSendInvoiceFailed(it: Transaction?, failedReason: String?) {
        analyticsManager.trackEvent(
            "Send invoice message failed",
            buildInvoiceMessageParams(it, failedReason)
        )
    }

    /**
     * Fetches service codes for a provider and narrows them with filterBookableServices on each
     * emission. observeShippingServices returns the same list unfiltered.
     */
    fun observeEnabledProviders(provider: String): Observable<List<String>> =
        shippingLabelPresenter.fetchServiceCodes(provider)
            .map { filterBookableServices(provider, it) }

    /**
     * Same status gate, here checked per provider and service pair.
     */
    fun isServiceEligible(provider: String, service: String, status: String): Boolean =
        if (status.isPaid()) promotionsManager.hasPromotionForService(
            provider,
            service
        ) else false

    fun logAddEventFailed(eventCaption: String, eventSource: String) {
        val eventCategory = "Transaction"
        analyticsManager.trackEvent("Add event failed", mapOf(
            "Event category" to eventCategory,
            "Event caption" to eventCaption,
            "Event source" to eventSource
        ))
    }

    fun logSendInvoiceSucceeded(it: Transaction?) {
        analyticsManager.trackEvent(
            "Send invoice message succeeded",
            buildPaymentEventParams(it)
        )
    }

    /**
     * Both provider and tracking number must be non-null and non-empty. A string of spaces still
     * counts as present.
     */
    fun hasValidShippingTracking(transaction: Transaction?): Boolean {
        return transaction?.shipping?.shippingProvider?.isNotEmpty() == true &&
               transaction?.shipping?.trackingNumber?.isNotEmpty() == true
    }

    fun logAddEventSucceeded(eventCaption: String, eventSource: String) {
        val eventCategory = "Transaction"
        analyticsManager.trackEvent("Add event succeeded", mapOf(
            "Event category" to eventCategory,
            "Event caption" to eventCaption,
            "Event source" to eventSource
        ))
    }

    fun logSendInvoiceChannelNotSet(it: Transaction?) {
        logSendInvoiceFailed(it, "Preferred channel not set")
    }

    fun observeShippingServices(provider: String): Observable<List<String>> =
        shippingLabelPresenter.fetchServiceCodes(provider)

    fun logPendingPaymentCancelled(transaction: Transaction) {
        logPendingPaymentCancelledGeneric(transaction)
    }

    fun logSendResiCancelled() {
        analyticsManager.trackEvent("Send resi cancelled", mapOf("Event category" to "Shipping"))
    }

    /**
     * Holds only a deep-link URI and no package. startActivity throws ActivityNotFoundException
     * when no app handles the scheme, and the same holds for getShopeeIntent and getTopchatIntent.
     */
    fun getInstagramIntent(): Intent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse("instagram://direct-inbox")
    }

    fun logPendingPaymentError(
        it: Transaction,
        throwable: Throwable
    ) {
        logPendingPaymentFailed(it, throwable)
    }

    fun logSendResiFailed(
        shippingProvider: String?,
        error: String?
    ) {
        analyticsManager.trackEvent(
            "Send resi failed", mapOf(
                "Event category" to "Shipping",
                "Failed reason" to error,
                "Shipping provider" to shippingProvider
            )
        )
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    fun getInvoiceItems(): ArrayList<InvoiceItemViewModel> = invoiceItems

    fun logPendingPaymentUpdated(it: Transaction) {
        logPendingPaymentSucceeded(it)
    }

    fun logSendResiFailedNotInstalled(shippingProvider: String) {
        logSendResiFailed(shippingProvider, "Application not installed")
    }

    fun getInvoiceUrl(transaction: Transaction): String =
        keyInvoicePresenter.buildInvoiceMessage(transaction)

    /**
     * Logged as a shipping status update whose 'Status' text is fixed, with provider and service
     * defaulting to empty strings.
     */
    fun logBookingCancelledBySeller(transaction: Transaction?) {
        analyticsManager.trackEvent(
            "Update shipping status succeeded", mapOf(
                "Event category" to "Shipping",
                "Status" to "Shipping booking cancelled by seller",
                "Shipping provider" to transaction?.shipping?.shippingProvider.orEmpty(),
                "Shipping service" to transaction?.shipping?.shippingService.orEmpty()
            )
        )
    }

    fun logSendResiEmptyResi(shippingProvider: String) {
        logSendResiFailed(shippingProvider, "Empty resi")
    }

    fun getLineOaIntent(context: Context): Intent? {
        return context.packageManager.getLaunchIntentForPackage("com.linecorp.lineoa")
    }

    /**
     * Records the user backing out of a change to failed. The event is 'Update transaction state
     * cancelled' with 'To' set to failed.
     */
    fun logTransactionCancelFailed(transaction: Transaction) {
        val from = transaction.status?.firstOrNull()?.status.orEmpty().formatLabel()
        val to = "failed".formatLabel()
        analyticsManager.trackEvent(
            "Update transaction state cancelled",
            mapOf(
                "Event category" to "Transaction",
                "From" to from,
                "To" to to,
                "Event source" to "Dashboard"
            )
        )
    }

    fun logSendResiPreferredChannelNotSet(shippingProvider: String) {
        logSendResiFailed(shippingProvider, "Preferred channel not set")
    }

    /**
     * With a message, builds a scheme URI carrying the url-encoded text and leaves choosing the
     * app to the system. Without one, returns the app's launch intent, which is null when it is
     * not installed.
     */
    fun buildLineIntent(
        context: Context,
        message: String?
    ): Intent? =
        if (!message.isNullOrBlank()) {
            Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse("line://msg/text/" + message.urlEncode())
            }
        } else {
            context.packageManager.getLaunchIntentForPackage("jp.naver.line.android")
        }

    /**
     * Failure event whose 'To' is fixed at failed. The reason is the exception's simple class
     * name.
     */
    fun logTransactionFailed(transaction: Transaction, throwable: Throwable) {
        analyticsManager.trackEvent(
            "Update transaction state failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to throwable.javaClass.simpleName,
                "From" to transaction.status?.firstOrNull()?.status.orEmpty().formatLabel(),
                "To" to "failed".formatLabel(),
                "Event source" to "Dashboard"
            )
        )
    }

    fun logResiSucceededWithProvider(transaction: Transaction?) {
        analyticsManager.trackEvent(
            "Send resi succeeded", mapOf(
                "Event category" to "Shipping",
                "Resi number" to transaction?.shipping?.trackingNumber.orEmpty(),
                "Shipping provider" to transaction?.shipping?.shippingProvider.orEmpty()
            )
        )
    }

    /**
     * Returns null for the synthetic all-payments entry, so no payment filter is applied. Bank
     * transfers give the bank name, and other methods give the raw type. The equality check must
     * stay first because the all entry also has type 'bank_transfer'.
     */
    fun getPaymentMethodName(
        context: Context,
        paymentMethod: PaymentMethod?
    ): String? {
        val paymentMethodType = paymentMethod?.type
        return if (paymentMethod == getAllPaymentMethod(context)) null else {
            if (paymentMethodType == "bank_transfer") {
                paymentMethod?.information?.bankName
            } else paymentMethodType
        }
    }

    /**
     * Sends the succeeded event with 'To' fixed at 'failed', the same target as
     * logTransactionFailed.
     */
    fun logTransactionSucceeded(transaction: Transaction) {
        analyticsManager.trackEvent(
            "Update transaction state succeeded",
            mapOf(
                "Event category" to "Transaction",
                "From" to transaction.status?.firstOrNull()?.status.orEmpty().formatLabel(),
                "To" to "failed".formatLabel(),
                "Event source" to "Dashboard"
            )
        )
    }

    fun logTransactionCancelledToShipped(transaction: Transaction) {
        analyticsManager.trackEvent(
            "Update transaction state cancelled",
            mapOf(
                "Event category" to "Transaction",
                "From" to transaction.status?.firstOrNull()?.status.orEmpty().formatLabel(),
                "To" to "shipped".formatLabel(),
                "Event source" to "Dashboard"
            )
        )
    }

    /**
     * Deduplicates storefront payment methods on the type joined with the bank name, keeping the
     * first of each, then inserts the all entry at index 0. For example, two 'bank_transfer'
     * entries for bank X and one 'cash' give [all, X transfer, cash]. When the storefront has no
     * payment methods, the result is null and no all entry is added.
     */
    fun getPaymentMethods(context: Context): MutableList<PaymentMethod>? =
        localRequestManager.getStorefront()
            .paymentMethods?.distinctBy {
                val bank = it.information
                it.type + bank?.bankName
            }
            ?.toMutableList()?.apply {
                add(0, getAllPaymentMethod(context))
            }

    fun logTransactionCancelledToPaid(transaction: Transaction) {
        analyticsManager.trackEvent(
            "Update transaction state cancelled",
            mapOf(
                "Event category" to "Transaction",
                "From" to transaction.status?.firstOrNull()?.status.orEmpty().formatLabel(),
                "To" to "paid".formatLabel(),
                "Event source" to "Dashboard"
            )
        )
    }

    fun logTransactionFailedToShipped(
        transaction: Transaction,
        throwable: Throwable
    ) {
        analyticsManager.trackEvent(
            "Update transaction state failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to throwable.javaClass.simpleName,
                "From" to transaction.status?.firstOrNull()?.status.orEmpty().formatLabel(),
                "To" to "shipped".formatLabel(),
                "Event source" to "Dashboard"
            )
        )
    }

    /**
     * Maps the first '-' token to an analytics label. Unknown or missing types give an empty
     * string.
     */
    private fun getPaymentTypeLabel(paymentInfo: List<String>?): String =
        when (paymentInfo?.get(0) ?: "") {
            "bank_transfer" -> "Bank transfer"
            "vt_web" -> "Midtrans link"
            "cash" -> "Cash"
            "selly_payment" -> "Prism payment"
            else -> ""
        }

    fun logTransactionFailedToPaid(
        transaction: Transaction,
        throwable: Throwable
    ) {
        analyticsManager.trackEvent(
            "Update transaction state failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to throwable.javaClass.simpleName,
                "From" to transaction.status?.firstOrNull()?.status.orEmpty().formatLabel(),
                "To" to "paid".formatLabel(),
                "Event source" to "Dashboard"
            )
        )
    }

    fun logTransactionShippedSucceeded(transaction: Transaction) {
        analyticsManager.trackEvent(
            "Update transaction state succeeded",
            mapOf(
                "Event category" to "Transaction",
                "From" to transaction.status?.firstOrNull()?.status.orEmpty().formatLabel(),
                "To" to "shipped".formatLabel(),
                "Event source" to "Dashboard"
            )
        )
    }

    /**
     * Order matters: index 0 is the all label, which parsePrintStatus turns into null, followed by
     * printed and unprinted.
     */
    fun getFilterLabels(context: Context): List<String> = listOf(
        context.getString(R.string.all_label_status), context.getString(R.string.label_printed),
        context.getString(R.string.label_unprinted)
    )

    fun logTransactionPaidSucceeded(transaction: Transaction) {
        analyticsManager.trackEvent(
            "Update transaction state succeeded",
            mapOf(
                "Event category" to "Transaction",
                "From" to transaction.status?.firstOrNull()?.status.orEmpty().formatLabel(),
                "To" to "paid".formatLabel(),
                "Event source" to "Dashboard"
            )
        )
    }

    fun logTakeTopCancelled() {
        analyticsManager.trackEvent(
            "Take top n transaction cancelled",
            mapOf("Event category" to "Shipping")
        )
    }

    /**
     * Produces one line per item through getOneLineTransactionItem, in item order.
     */
    fun getOneLineItems(items: List<TransactionItem>): List<String> =
        items.map { it.getOneLineTransactionItem() }

    private fun logPendingPaymentCancelledGeneric(transaction: Transaction) {
        analyticsManager.trackEvent(
            "Update transaction state cancelled",
            mapOf(
                "Event category" to "Transaction",
                "From" to transaction.status?.firstOrNull()?.status.orEmpty().formatLabel(),
                "To" to "pending-payment".formatLabel(),
                "Event source" to "Dashboard"
            )
        )
    }

    fun logTakeTopSucceeded() {
        analyticsManager.trackEvent(
            "Take top n transaction succeeded",
            mapOf("Event category" to "Shipping")
        )
    }

    /**
     * Three items give the first item's simple text followed by the additional-items string
     * formatted with '2'. One item gives just its text, and no items give the no-product string.
     */
    fun getItemsSummary(context: Context, transaction: Transaction): String {
        val items = transaction.items
        return if (items.isEmptyList()) {
            context.getString(R.string.item_no_product)
        } else if (items != null && items.size == 1) {
            items[0].getSimpleTransactionItem()
        } else {
            val firstItem = items?.get(0)?.getSimpleTransactionItem()
            "$firstItem" + context.getString(R.string.additional_item, items?.let { it.size - 1 }.toString())
        }
    }

    private fun logPendingPaymentFailed(
        transaction: Transaction,
        throwable: Throwable
    ) {
        analyticsManager.trackEvent(
            "Update transaction state failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to throwable.javaClass.simpleName,
                "From" to transaction.status?.firstOrNull()?.status.orEmpty().formatLabel(),
                "To" to "pending-payment".formatLabel(),
                "Event source" to "Dashboard"
            )
        )
    }

    fun logTrackShippingCancelled() {
        analyticsManager.trackEvent(
            "Track shipping statuses cancelled",
            mapOf("Event category" to "Shipping")
        )
    }

    /**
     * Opens the in-app web view on the provider search URL. The title extra is that same URL in
     * upper case.
     */
    fun buildProviderSearchIntent(
        shippingProvider: String?,
        context: Context
    ): Intent {
        val url = context.getString(R.string.provider_search_url, shippingProvider)
        val searchIntent = Intent(context, WebviewActivity::class.java).apply {
            putExtra("url", url)
            putExtra("url_title", url.uppercase(Locale.ROOT))
        }
        return searchIntent
    }

    private fun logPendingPaymentSucceeded(transaction: Transaction) {
        analyticsManager.trackEvent(
            "Update transaction state succeeded",
            mapOf(
                "Event category" to "Transaction",
                "From" to transaction.status?.firstOrNull()?.status.orEmpty().formatLabel(),
                "To" to "pending-payment".formatLabel(),
                "Event source" to "Dashboard"
            )
        )
    }

    fun logTrackShippingFailed(shippingProvider: String) {
        val failedReason = "Empty resi"
        val eventCategory = "Shipping"
        analyticsManager.trackEvent(
            "Track shipping statuses failed", mapOf(
                "Event category" to eventCategory,
                "Failed reason" to failedReason,
                "Shipping provider" to shippingProvider
            )
        )
    }

    /**
     * Prefers a maps query pinned to the maps app. When that package has no launch intent, it
     * falls back to buildProviderSearchIntent, so an intent is always returned.
     */
    fun buildMapsAgentIntent(
        shippingProvider: String?,
        context: Context
    ): Intent {
        val uri = Uri.parse("geo:0,0?q=agen $shippingProvider")
        val mapIntent = Intent(Intent.ACTION_VIEW, uri).apply {
            setPackage("com.google.android.apps.maps")
        }
        return if (context.packageManager.getLaunchIntentForPackage("com.google.android.apps.maps") == null) {
            buildProviderSearchIntent(
                shippingProvider,
                context
            )
        } else mapIntent
    }

    fun logChatCustomerFailed(eventSource: String?, transactionStatus: String?, failedReason: String?) {
        val eventCategory = "Chat"
        analyticsManager.trackEvent(
            "Chat with customer failed", mapOf(
                "Event category" to eventCategory,
                "Failed reason" to failedReason,
                "Transaction status" to transactionStatus,
                "Event source" to eventSource
            )
        )
    }

    /**
     * 'From' and 'To' are logged as given, without formatLabel, unlike the single-transaction
     * logs.
     */
    fun logMultiStatusCancelled(fromStatus: String, toStatus: String) {
        analyticsManager.trackEvent(
            "Update multiple transaction state cancelled",
            mapOf(
                "Event category" to "Transaction",
                "From" to fromStatus,
                "To" to toStatus,
                "Event source" to "Dashboard"
            )
        )
    }

    /**
     * The relative time comes from lastUpdatedAt. Statuses without their own format, such as
     * 'processed' or a blank status, reuse the pending wording.
     */
    fun getStatusDescription(context: Context, transaction: Transaction): String {
        val relativeTime = DateFormatter.formatRelativeTime(
            context,
            transaction.lastUpdatedAt.orEmpty()
        )
        val latestStatus = transaction.status?.firstOrNull()?.status.orEmpty()
        return when (latestStatus) {
            "pending-payment" -> context.getString(
                R.string.status_pending_format, relativeTime
            )
            "failed" -> context.getString(
                R.string.status_failed_format, relativeTime
            )
            "done" -> context.getString(
                R.string.status_done_format, relativeTime
            )
            "paid" -> context.getString(
                R.string.status_paid_format, relativeTime
            )
            "shipped" -> context.getString(
                R.string.status_shipped_format, relativeTime
            )
            else -> context.getString(
                R.string.status_pending_format, relativeTime
            )
        }
    }

    fun logChatFailedNotInstalled(eventSource: String, transactionStatus: String) {
        logChatCustomerFailed(eventSource, transactionStatus, "Application not installed")
    }

    fun logMultiStatusFailed(fromStatus: String, toStatus: String, throwable: Throwable) {
        analyticsManager.trackEvent(
            "Update multiple transaction state failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to throwable.javaClass.simpleName,
                "From" to fromStatus,
                "To" to toStatus,
                "Event source" to "Dashboard"
            )
        )
    }

    fun getPendingTrxLabel(transaction: Transaction): String = keyPendingTrxPresenter.buildReminderMessage(transaction)

    fun logChatPreferredChannelNotSet(eventSource: String, transactionStatus: String) {
        logChatCustomerFailed(eventSource, transactionStatus, "Preferred channel not set")
    }

    fun logMultiStatusSucceeded(fromStatus: String, toStatus: String) {
        analyticsManager.trackEvent(
            "Update multiple transaction state succeeded",
            mapOf(
                "Event category" to "Transaction",
                "From" to fromStatus,
                "To" to toStatus,
                "Event source" to "Dashboard"
            )
        )
    }

    fun buildDriverInfoMessage(transaction: Transaction?): String {
        val totalPayment = transaction?.totalAmount?.toDoubleOrNull() ?: 0.0
        val shippingCost = transaction?.shippingCost?.toDoubleOrNull() ?: 0.0
        val formattedPaymentInfo = NumberUtils.formatWithoutDecimals(paymentUtils.getSubtotal(transaction))
        val allItems = transaction?.items
        val messageTemplates = localRequestManager.getStorefront().messageTemplates
        val template = messageTemplates?.sendDriverInfo.orEmpty()
        val storeName = localRequestManager.getStorefront().name.orEmpty()
        val orderId = transaction?.id.orEmpty()
        val customerName = transaction?.customer?.name.orEmpty()
        val customerContact = transaction?.customer?.contact.orEmpty()
        val address = transaction?.shippingAddress.orEmpty()
        val notes = transaction?.notes.orEmpty()
        val shippingCostStr = NumberUtils.formatWithoutDecimals(shippingCost)
        val totalPaymentStr = NumberUtils.formatWithoutDecimals(totalPayment)
        val shippingProvider = transaction?.shipping?.shippingProvider.orEmpty()
        val driverName = transaction?.shipping?.attribute?.driverName.orEmpty()
        val driverPhone = transaction?.shipping?.attribute?.driverPhone.orEmpty()
        val allItemsString = keyInvoicePresenter.buildItemsMessage(allItems ?: arrayListOf())
        val dropshipperName = transaction?.dropshipper?.name.orEmpty()
        val dropshipperPhone = transaction?.dropshipper?.phoneNumber.orEmpty()
        return messageTemplatePresenter.buildMessageFromTemplate(
            template,
            orderId,
            storeName,
            customerName,
            customerContact,
            address,
            notes,
            formattedPaymentInfo,
            shippingCostStr,
            totalPaymentStr,
            "",
            "",
            "",
            "",
            "",
            shippingProvider,
            "",
            "",
            driverName,
            driverPhone,
            allItemsString,
            dropshipperName,
            dropshipperPhone
        )
    }

    /**
     * Emits the mapped invoice items. As a side effect of each emission, it replaces the cached
     * transactionItems in the same order. clear followed by add keeps the list instance that
     * getTransactionItems handed out.
     */
    fun loadInvoiceItemsObservable(transactionId: String): Observable<List<InvoiceItemViewModel>> =
        serverRequestManager.loadTransactionItems(transactionId).filterEmpty { it.data == null }
            .map { it.data?.items }
            .doOnNext { items ->
                transactionItems.clear()
                items?.forEach { transactionItems.add(it) }
            }
            .map { mapInvoiceItems(it) }

    fun logChatCustomerSucceeded(eventSource: String, transactionStatus: String) {
        analyticsManager.trackEvent(
            "Chat with customer succeeded", mapOf(
                "Event category" to "Chat",
                "Transaction status" to transactionStatus,
                "Event source" to eventSource
            )
        )
    }

    /**
     * 'With invoice' is always sent as true.
     */
    fun logSelectShippingProviderSucceeded(shippingProvider: String?) {
        analyticsManager.trackEvent(
            "Select shipping provider succeeded", mapOf(
                "Event category" to "Shipping",
                "With invoice" to true,
                "Shipping provider" to shippingProvider.orEmpty()
            )
        )
    }

    /**
     * Same template filling as buildDriverInfoMessage, but from the sendResi template. The
     * tracking number goes in its slot and both driver slots are left blank.
     */
    fun buildResiMessage(transaction: Transaction?): String {
        val totalPayment = transaction?.totalAmount?.toDoubleOrNull() ?: 0.0
        val shippingCost = transaction?.shippingCost?.toDoubleOrNull() ?: 0.0
        val formattedPaymentInfo = NumberUtils.formatWithoutDecimals(paymentUtils.getSubtotal(transaction))
        val allItems = transaction?.items
        val messageTemplates = localRequestManager.getStorefront().messageTemplates
        val template = messageTemplates?.sendResi.orEmpty()
        val storeName = localRequestManager.getStorefront().name.orEmpty()
        val orderId = transaction?.id.orEmpty()
        val customerName = transaction?.customer?.name.orEmpty()
        val customerContact = transaction?.customer?.contact.orEmpty()
        val address = transaction?.shippingAddress.orEmpty()
        val notes = transaction?.notes.orEmpty()
        val shippingCostStr = NumberUtils.formatWithoutDecimals(shippingCost)
        val totalPaymentStr = NumberUtils.formatWithoutDecimals(totalPayment)
        val shippingProvider = transaction?.shipping?.shippingProvider.orEmpty()
        val trackingNumber = transaction?.shipping?.trackingNumber.orEmpty()
        val allItemsString = keyInvoicePresenter.buildItemsMessage(allItems ?: arrayListOf())
        val dropshipperName = transaction?.dropshipper?.name.orEmpty()
        val dropshipperPhone = transaction?.dropshipper?.phoneNumber.orEmpty()
        return messageTemplatePresenter.buildMessageFromTemplate(
            template,
            orderId,
            storeName,
            customerName,
            customerContact,
            address,
            notes,
            formattedPaymentInfo,
            shippingCostStr,
            totalPaymentStr,
            "",
            "",
            "",
            "",
            "",
            shippingProvider,
            "",
            trackingNumber,
            "",
            "",
            allItemsString,
            dropshipperName,
            dropshipperPhone
        )
    }

    fun logTransactionDoneCancelled(transaction: Transaction) {
        val from = transaction.status?.firstOrNull()?.status.orEmpty().formatLabel()
        val to = "done".formatLabel()
        val eventSource = "Dashboard"
        val params = mapOf(
            "Event category" to "Transaction",
            "From" to from,
            "To" to to,
            "Event source" to eventSource
        )
        analyticsManager.trackEvent("Update transaction state cancelled", params)
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to it show through
     * getInvoiceItems.
     */
    fun setInvoiceItems(invoiceItems: ArrayList<InvoiceItemViewModel>) {
        this.invoiceItems = invoiceItems
    }

    /**
     * The all-providers label becomes null, which means no provider filter.
     */
    fun nullIfDefaultProvider(context: Context, shippingProvider: String?): String? =
        if (shippingProvider == context.getString(R.string.all_shipping_provider)) null
        else shippingProvider

    fun logTransactionDoneFailed(
        transaction: Transaction,
        throwable: Throwable
    ) {
        analyticsManager.trackEvent(
            "Update transaction state failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to throwable.javaClass.simpleName,
                "From" to transaction.status?.firstOrNull()?.status.orEmpty().formatLabel(),
                "To" to "done".formatLabel(),
                "Event source" to "Dashboard"
            )
        )
    }

    /**
     * Sends one status change for many ids. Errors whose body marks an admin conflict are
     * rewrapped as AlreadyAnAdminError or AnotherSellersAdminError, and all other errors pass
     * unchanged. RefreshListEvent is posted for each response before its data is read, so a
     * response without data still triggers a reload and then ends the stream with an error. The
     * local copies are updated fire-and-forget with the same ids and status.
     */
    fun updateMultipleTransactionStatus(transactionIds: List<String>, status: String): Observable<UpdateTransactionResponseFailed> {
        return serverRequestManager.updateMultipleTransactionStatus(
            UpdateMultiTransactionStatusRequest(transactionIds, status)
        )
            .onErrorResumeNext { error: Throwable ->
                when {
                    error.isAdminExistsInStorefront(extractErrorBody(error)) -> Observable.error(AlreadyAnAdminError(error))
                    error.isAdminExistsInOtherStorefront(extractErrorBody(error)) -> Observable.error(AnotherSellersAdminError(error))
                    else -> Observable.error(error)
                }
            }.doOnNext { RxBus.post(RefreshListEvent()) }
            .map { it.data!! }
            .doOnNext {
                localRequestManager.updateTransactionsStatus(transactionIds, status).subscribe()
            }
    }

    /**
     * Matches the string exactly against the printed and unprinted labels. Anything else,
     * including the all label or null, gives null.
     */
    fun parsePrintStatus(context: Context, shippingLabelStatus: String?): Boolean? =
        when (shippingLabelStatus) {
            context.getString(R.string.label_printed) -> true
            context.getString(R.string.label_unprinted) -> false
            else -> null
        }

    fun logTransactionDoneSucceeded(transaction: Transaction) {
        analyticsManager.trackEvent(
            "Update transaction state succeeded",
            mapOf(
                "Event category" to "Transaction",
                "From" to transaction.status?.firstOrNull()?.status.orEmpty().formatLabel(),
                "To" to "done".formatLabel(),
                "Event source" to "Dashboard"
            )
        )
    }

    /**
     * Returns null outside the paid, pending-payment or blank statuses.
     */
    fun getPromotionInfo(context: Context, provider: String, service: String, status: String): Pair<String, String>? =
        if (status.isPaid()) promotionsManager.getPromotionLabel(context, provider, service) else null

    fun loadTransactionObservable(transactionId: String): Observable<Transaction> =
        serverRequestManager.loadTransaction(transactionId).filterEmpty { it.data == null }
            .map { it.data ?: Transaction.empty }

    fun logTransactionPaidCancelled(
        transaction: Transaction,
        eventSource: String
    ) {
        analyticsManager.trackEvent(
            "Update transaction state cancelled",
            mapOf(
                "Event category" to "Transaction",
                "From" to transaction.status?.firstOrNull()?.status.orEmpty().formatLabel(),
                "To" to "paid".formatLabel(),
                "Event source" to eventSource
            )
        )
    }

    fun logTransactionPaidFailed(
        transaction: Transaction,
        throwable: Throwable,
        eventSource: String
    ) {
        analyticsManager.trackEvent(
            "Update transaction state failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to throwable.javaClass.simpleName,
                "From" to transaction.status?.firstOrNull()?.status.orEmpty().formatLabel(),
                "To" to "paid".formatLabel(),
                "Event source" to eventSource
            )
        )
    }

    /**
     * Starts from getShippingProvidersObservable with '' as the selected provider. For each
     * emission it keeps only providers in the booking list, collected into one list in their
     * original order.
     */
    fun loadShippingProviders(): Observable<List<String>> =
        getShippingProvidersObservable("")
            .flatMap { providers ->
                Observable.fromIterable(providers)
                    .filter { ShippingInfoFormatter.getBookingProviders(gson).contains(it) }
                    .toList()
                    .toObservable()
            }

    fun logTransactionPaidUpdated(
        transaction: Transaction,
        eventSource: String
    ) {
        analyticsManager.trackEvent(
            "Update transaction state succeeded",
            mapOf(
                "Event category" to "Transaction",
                "From" to transaction.status?.firstOrNull()?.status.orEmpty().formatLabel(),
                "To" to "paid".formatLabel(),
                "Event source" to eventSource
            )
        )
    }

    fun createDriverInfoCreatedEvent(
        context: Context,
        transaction: Transaction
    ): Observable<Boolean> =
        serverRequestManager.createEvent(
            transaction.id.orEmpty(),
            EventRequest(context.getString(R.string.driver_info_created_event))
        ).map { true }

    /**
     * A response without data becomes an empty list instead of an error.
     */
    fun loadTimelines(transactionId: String): Observable<List<Timeline>> =
        serverRequestManager.loadTransactionTimeline(transactionId).map { it.data ?: mutableListOf() }

    fun logCopyResiFailed(it: Transaction?) {
        analyticsManager.trackEvent("Copy resi failed", buildDriverShippingParams(it))
    }

    /**
     * Read-modify-write keyed by the current user's id. The flag is cleared and the red mark is
     * saved back under that same id.
     */
    fun clearPrintShippingLabel() {
        val redMark = localRequestManager.getRedMark(currentUser.id.orEmpty())
        redMark.printShippingLabel = false
        localRequestManager.saveRedMark(redMark, currentUser.id.orEmpty())
    }

    fun createEventObservable(
        transactionId: String,
        event: String
    ): Observable<Boolean> =
        serverRequestManager.createEvent(transactionId, EventRequest(event)).map { true }

    /**
     * combineLatest waits until both sources have emitted, then recomputes whenever either emits
     * again. It keeps the order of the full list and lets the selected provider through even when
     * disabled. For example, all [a, b, c], enabled [a] and selected 'c' give [a, c].
     */
    fun getShippingProvidersObservable(selectedProvider: String): Observable<List<String>> =
        Observable.combineLatest(
            shippingLabelPresenter.fetchShippingServices(),
            shippingLabelPresenter.fetchEnabledProviderCodes(),
            BiFunction<List<String>, List<String>, List<String>> { all, enabled ->
                all.filter { provider -> enabled.contains(provider) || selectedProvider == provider }
            }
        )

    /**
     * Reads a page of 20 from the local store. The offset is 0 for pages 0 and 1, then (page - 1)
     * * 20, so page 3 starts at 40. This call passes the limit before the offset, while
     * loadTransactionsObservable passes the offset first. Each emission also reposts the stored
     * counter.
     */
    fun loadTransactionsPage(
        status: String,
        page: Int
    ): Observable<List<Transaction>> {
        val storefrontId = localRequestManager.getStorefront().id.orEmpty()
        return localRequestManager.getTransactions(
            storefrontId,
            status,
            20,
            if (page == 0) 0 else (page - 1) * 20
        ).map<List<Transaction>> { transactions ->
            transactions.toMutableList()
        }.doOnNext {
            postCounterUpdate(getCounter())
        }
    }

    fun logCopyResiSucceeded(it: Transaction?) {
        analyticsManager.trackEvent("Copy resi succeeded", buildDriverShippingParams(it))
    }

    /**
     * Rebuilds the full request from the transaction, with the subtotal truncated to whole units
     * and missing fields sent as empty values. A returned transaction is saved locally under the
     * current storefront, fire-and-forget, and then RefreshListEvent is posted.
     */
    fun updateTransaction(transaction: Transaction): Observable<Transaction> {
        val request = UpdateTransactionRequest(
            paymentUtils.getSubtotal(transaction).toInt().toString(),
            transaction.notes.orEmpty(),
            transaction.customer?.name.orEmpty(),
            transaction.customer?.contact.orEmpty(),
            transaction.customer?.channel.orEmpty(),
            transaction.shipping ?: Shipping.empty,
            transaction.shippingCost.orEmpty(),
            transaction.dropshipper ?: Dropshipper.empty,
            transaction.paymentType.orEmpty(),
            transaction.items ?: arrayListOf(),
            transaction.shippingAddress.orEmpty()
        )
        return serverRequestManager.updateTransaction(transaction.id.orEmpty(), request)
            .filterEmpty { it.data == null }
            .map { it.data!! }
            .doOnNext {
                localRequestManager.saveTransaction(localRequestManager.getStorefront().id.orEmpty(), it).subscribe()
            }
            .doOnNext { postRefreshListEvent() }
    }

    /**
     * Only the first '-' token is checked. 'selly_payment' selects the prism event name, and
     * anything else, including null, selects the other link event.
     */
    fun logCopyPaymentLinkFailed(
        eventSource: String,
        it: String?
    ) {
        val paymentMethodType = it?.split("-")
        val eventName = if (paymentMethodType?.get(0) == "selly_payment") {
            "Copy prism payment link failed"
        } else {
            "Copy midtrans link failed"
        }
        analyticsManager.trackEvent(
            eventName,
            mapOf(
                "Event category" to "Payment method",
                "Event source" to eventSource
            )
        )
    }

    fun createInvoiceCreatedEvent(
        context: Context,
        transaction: Transaction
    ): Observable<Boolean> =
        serverRequestManager.createEvent(
            transaction.id.orEmpty(),
            EventRequest(context.getString(R.string.send_invoice_created_event))
        ).map { true }

    /**
     * The provider handler formats the status, and a null result becomes ''.
     */
    fun getShippingStatusText(context: Context, it: Transaction?, trackingDetail: TrackingDetail?): String {
        return ShippingProviderFactory(
            it?.shipping?.shippingProvider?.lowercase(
                Locale.ROOT
            )
        ).get().getShippingStatus(context, it, trackingDetail).orEmpty()
    }

    /**
     * Uses the same choice of event name as logCopyPaymentLinkFailed, with the succeeded wording.
     */
    fun logCopyPaymentLinkSucceeded(
        eventSource: String,
        it: String?
    ) {
        val paymentMethodType = it?.split("-")
        val eventName = if (paymentMethodType?.get(0) == "selly_payment") {
            "Copy prism payment link succeeded"
        } else {
            "Copy midtrans link succeeded"
        }
        analyticsManager.trackEvent(
            eventName,
            mapOf(
                "Event category" to "Payment method",
                "Event source" to eventSource
            )
        )
    }

    fun getShopeeIntent(): Intent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse("shopeeid://chat")
    }

    /**
     * Loads one page of 20 from the server, with offset (page - 1) * 20, or 0 for pages 0 and 1.
     * The counter block runs on every response before filterEmpty: counts missing from the
     * response are saved as 0, and the raw counter is posted, with nothing posted when it is null.
     * Each transaction then gets shippingPromoAvailable from isShippingEligible, and the list is
     * saved locally fire-and-forget.
     */
    fun loadTransactionsObservable(
        status: String,
        page: Int,
        transactionFilter: TransactionFilter?
    ): Observable<List<Transaction>> {
        val transactionsObservable = serverRequestManager.loadTransactions(
            status,
            if (page == 0) 0 else (page - 1) * 20,
            20,
            transactionFilter
        ).doOnNext { response ->
            response.data?.counter?.let { counter ->
                localRequestManager.saveTransactionCounters(
                    localRequestManager.getStorefront().id.orEmpty(),
                    counter.pending ?: 0,
                    counter.paid ?: 0,
                    counter.processed ?: 0,
                    counter.shipped ?: 0,
                    counter.failed ?: 0,
                    counter.done ?: 0
                )
            }
            postCounterUpdate(response.data?.counter)
        }
        return transactionsObservable.filterEmpty { it.data == null }
            .map { response ->
                response.data?.transactions?.map { transaction ->
                    transaction.copy(shippingPromoAvailable = isShippingEligible(transaction))
                } ?: emptyList()
            }.doOnNext { transactions ->
                localRequestManager.saveTransactions(
                    localRequestManager.getStorefront().id.orEmpty(),
                    transactions
                ).subscribe()
            }
    }

    fun logCopyResiFailedWithResi(it: Transaction?) {
        analyticsManager.trackEvent("Copy resi failed", buildResiParams(it))
    }

    fun createReminderEvent(
        context: Context,
        transaction: Transaction
    ): Observable<Boolean> =
        serverRequestManager.createEvent(
            transaction.id.orEmpty(),
            EventRequest(context.getString(R.string.reminder_created_event))
        ).map { true }

    fun getTopchatIntent(): Intent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse("tokopedia://topchat")
    }

    fun logCopyResiSucceededWithResi(it: Transaction?) {
        analyticsManager.trackEvent("Copy resi succeeded", buildResiParams(it))
    }

    /**
     * Sends the new status. On success, it updates the local copy fire-and-forget and posts
     * RefreshListEvent, and the response itself is reduced to true.
     */
    fun updateShippingStatus(transactionId: String, status: String): Observable<Boolean> =
        serverRequestManager.updateTransactionStatus(transactionId, Status(null, null, status))
            .doOnNext {
                localRequestManager.updateTransactionStatus(transactionId, status).subscribe()
            }
            .doOnNext {
                RxBus.post(RefreshListEvent())
            }
            .map { true }

    /**
     * Returns the cached list itself, so its contents change when loadInvoiceItemsObservable
     * reloads.
     */
    fun getTransactionItems(): List<TransactionItem> {
        return transactionItems
    }

    /**
     * Sends a 'cancelled' event for a delete, separate from logTransactionDeleteSucceeded's
     * succeeded event and logTransactionDeleteFailed's failed event.
     */
    fun logTransactionDeleted(transaction: Transaction) {
        val from = transaction.status?.firstOrNull()?.status.orEmpty().formatLabel()
        val to = "deleted".formatLabel()
        val eventSource = "Dashboard"
        analyticsManager.trackEvent(
            "Update transaction state cancelled",
            mapOf(
                "Event category" to "Transaction",
                "From" to from,
                "To" to to,
                "Event source" to eventSource
            )
        )
    }

    companion object
}
