/*
 * Builds the invoice text a keyboard inserts for a transaction, listens for invoice events on a
 * shared bus, and reports invoice generation results to analytics. buildInvoiceMessage reads the
 * first dash-separated token of the payment type and hands off to one of four message builders.
 * Each builder fills the storefront's template for its method through MessageTemplatePresenter,
 * using item lines from buildItemsMessage. The two log methods use the same first token to pick a
 * property builder, add three shared keys, and send one analytics event. Storefront data and
 * settings come from the repository on every call, and the class keeps no mutable state of its
 * own.
 */
package app.keyboard.presenter

import io.zalvovia.prismtouch.R
import analytics3.AnalyticsHub
import android.content.Context
import app.data.LocalDataRepository
import app.util.RxBus
import app.util.hasThreeDashParts
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.utils.StringUtils
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.model.TransactionItem
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceGeneratorRequest
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemRequest
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ReadContactPermissionResult
import io.zalvovia.prismtouch.keyboard.prismtouch.model.ShowInvoiceGeneratorViewEvent
import io.zalvovia.prismtouch.settings.messagetemplate.presenter.MessageTemplatePresenter
import java.util.Locale
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * Holds only injected collaborators. The Gson and FirebaseRemoteConfig instances are passed
 * unchanged to TransactionUtils whenever a footer or invoice template is needed.
 */
class InvoiceKeyboardHelper(
    private val context: Context,
    private val localRequestManager: LocalDataRepository,
    private val analyticsManager: AnalyticsHub,
    private val paymentUtils: TransactionUtils,
    private val messageTemplatePresenter: MessageTemplatePresenter,
    private val keyIndicatorManager: KeyIndicatorManager,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val gson: Gson
) {
    /**
     * Each call builds a new chain on the shared bus. The filter must run before the map: the
     * mapper casts blindly, and the filter lets through only objects whose runtime class is
     * exactly ShowInvoiceGeneratorViewEvent, so subclasses are dropped.
     */
    fun invoiceGeneratorViewEvents(): Observable<ShowInvoiceGeneratorViewEvent> = RxBus.get<Any>()
        .filter(InvoiceViewEventFilter.instance)
        .map(InvoiceViewEventMapper.instance)

    /**
     * Works like invoiceGeneratorViewEvents but for ReadContactPermissionResult. The exact-class
     * filter runs first, so the following cast cannot fail.
     */
    fun contactPermissionResults(): Observable<ReadContactPermissionResult> = RxBus.get<Any>()
        .filter(ContactPermissionResultFilter.instance)
        .map(ContactPermissionResultMapper.instance)

    /**
     * The "invoice_generator" key must match the one in isInvoiceGeneratorEnabled. The check means
     * repeated calls only call openScreen while the screen is not yet opened.
     */
    fun enableInvoiceGenerator() {
        val screenName = "invoice_generator"
        if (!keyIndicatorManager.isScreenOpened(screenName)) {
            keyIndicatorManager.openScreen(screenName)
        }
    }

    fun isInvoiceGeneratorEnabled(): Boolean {
        // Returns the same opened flag that enableInvoiceGenerator sets, so it is true after any
        // earlier call to that method on the same KeyIndicatorManager.
        return keyIndicatorManager.isScreenOpened("invoice_generator")
    }

    fun refresh() {
        // Delegates entirely to the repository and returns nothing. No message, template or
        // analytics state held here is touched.
        localRequestManager.removeNonVtWebPaymentMethods()
    }

    fun isLocalRequestReady(): Boolean {
        // Readiness means only that the repository has a user id. No storefront or template data
        // is checked.
        return localRequestManager.hasUserId()
    }

    fun logOpenMenuSucceeded() {
        // Fires on every call with fixed properties, so calling it twice records two events.
        analyticsManager.trackEvent(
            "Open keyboard menu succeeded",
            mapOf("Event category" to "Keyboard",
                "Menu name" to "Invoice")
        )
    }

    /**
     * Returns an empty body for a null or unrecognised payment type, but the invoice template is
     * still appended at the end. For example, "cash" splits to ["cash"] and goes to cashMessage,
     * while "card" or null falls to the else branch and returns only the template text.
     */
    fun buildInvoiceMessage(transaction: Transaction): String {
        // The storefront is read here for the name, and each message builder reads it again for
        // its template. Both values come from separate calls to the repository.
        val storeName = localRequestManager.getStorefront().name

        // Subtotal and shipping cost use formatWithoutDecimals, while the total goes through
        // TransactionUtils.formatAmount. The three amounts therefore do not have to share one
        // format.
        val formattedSubtotal = NumberUtils.formatWithoutDecimals(paymentUtils.getSubtotal(transaction))
        val formattedShippingCost = NumberUtils.formatWithoutDecimals(paymentUtils.getShippingCostValue(transaction))
        val formattedTotalAmount = paymentUtils.formatAmount(transaction)

        // Null when the payment type is null. Splitting a value with no dash gives a one-element
        // list, so get(0) is safe whenever the list exists.
        val paymentTypeToken = transaction.paymentType?.split("-")
        val shippingAddress = transaction.shippingAddress
        // Locale.ROOT keeps the uppercase result independent of the device language. A missing
        // shipping object or provider becomes an empty string before uppercasing.
        val shippingProvider = (transaction.shipping?.shippingProvider ?: "").uppercase(Locale.ROOT)
        val shippingService = transaction.shipping?.shippingService ?: ""

        // Every branch turns missing customer, address and notes values into "", but missing
        // dropshipper fields into "-". The template can then tell an absent dropshipper from an
        // empty value.
        var invoiceMessage = when (paymentTypeToken?.get(0)) {
            "bank_transfer" -> {
                // A bank_transfer payment type carries four dash-separated parts: method, bank
                // name, account name and account number; a missing part gives an empty string.
                // The split breaks at every dash, so a dash inside any of these values shifts the
                // later fields.
                val bankName = paymentTypeToken.getOrElse(1) { "" }
                val customerAccountName = paymentTypeToken.getOrElse(2) { "" }
                val customerAccountNumber = paymentTypeToken.getOrElse(3) { "" }

                // The fixed "" argument is the vaNumber, which bankTransferMessage later places
                // into two template slots.
                bankTransferMessage(
                    transaction.id ?: "",
                    storeName ?: "",
                    transaction.customer?.name ?: "",
                    transaction.customer?.contact ?: "",
                    shippingAddress ?: "",
                    transaction.notes ?: "",
                    formattedTotalAmount,
                    formattedShippingCost,
                    formattedSubtotal,
                    "",
                    bankName,
                    customerAccountName,
                    customerAccountNumber,
                    buildItemsMessage(transaction.items ?: ArrayList()),
                    shippingProvider,
                    shippingService,
                    transaction.dropshipper?.name ?: "-",
                    transaction.dropshipper?.phoneNumber ?: "-"
                )
            }
            "vt_web" -> {
                // transaction.paymentInfo is passed as the link. The three fixed "" arguments
                // stand for bank name, account name and account number, which this method does not
                // use.
                paymentLinkMessage(
                    transaction.id ?: "",
                    storeName ?: "",
                    transaction.customer?.name ?: "",
                    transaction.customer?.contact ?: "",
                    shippingAddress ?: "",
                    transaction.notes ?: "",
                    formattedTotalAmount,
                    formattedShippingCost,
                    formattedSubtotal,
                    transaction.paymentInfo ?: "",
                    "",
                    "",
                    "",
                    buildItemsMessage(transaction.items ?: ArrayList()),
                    shippingProvider,
                    shippingService,
                    transaction.dropshipper?.name ?: "-",
                    transaction.dropshipper?.phoneNumber ?: "-"
                )
            }
            "cash" -> {
                // Cash takes no payment detail at all. cashMessage fills every payment-specific
                // template slot with "" itself.
                cashMessage(
                    transaction.id ?: "",
                    storeName ?: "",
                    transaction.customer?.name ?: "",
                    transaction.customer?.contact ?: "",
                    shippingAddress ?: "",
                    transaction.notes ?: "",
                    formattedTotalAmount,
                    formattedShippingCost,
                    formattedSubtotal,
                    buildItemsMessage(transaction.items ?: ArrayList()),
                    shippingProvider,
                    shippingService,
                    transaction.dropshipper?.name ?: "-",
                    transaction.dropshipper?.phoneNumber ?: "-"
                )
            }
            "selly_payment" -> {
                // Like the vt_web branch, paymentInfo becomes the link. This builder takes no bank
                // parameters and blanks those slots internally.
                sellyPaymentMessage(
                    transaction.id ?: "",
                    storeName ?: "",
                    transaction.customer?.name ?: "",
                    transaction.customer?.contact ?: "",
                    shippingAddress ?: "",
                    transaction.notes ?: "",
                    formattedTotalAmount,
                    formattedShippingCost,
                    formattedSubtotal,
                    transaction.paymentInfo ?: "",
                    buildItemsMessage(transaction.items ?: ArrayList()),
                    shippingProvider,
                    shippingService,
                    transaction.dropshipper?.name ?: "-",
                    transaction.dropshipper?.phoneNumber ?: "-"
                )
            }
            else -> {
                ""
            }
        }
        // Appended after every branch, including the empty else branch, and joined with no
        // separator. Any spacing must come from the templates themselves.
        invoiceMessage += paymentUtils.getInvoiceTemplate(gson, firebaseRemoteConfig)
        return invoiceMessage
    }

    fun buildItemsMessage(items: List<TransactionItem>): String {
        // An empty list yields a fixed string resource looked up by numeric id instead of item
        // lines. The caller turns a null item list into an empty one, so null also lands here.
        return if (items.isEmpty()) context.getString(2131953285) else joinItemMessages(items)
    }

    /**
     * A null request logs nothing. Otherwise the first dash token of the request's payment type
     * picks the property set, and an unknown token leaves the map null, which skips every later
     * set and the trackEvent call.
     */
    fun logGenerateInvoiceFailed(throwable: Throwable, request: InvoiceGeneratorRequest?, currentApplicationPackage: String) {
        if (request != null) {
            val eventProperties: MutableMap<String, Any>? = when (request.paymentType.split("-")[0]) {
                "bank_transfer" -> bankTransferFailedProperties(throwable, request).toMutableMap()
                "vt_web" -> midtransFailedProperties(throwable, request).toMutableMap()
                "cash" -> cashFailedProperties(throwable, request).toMutableMap()
                "selly_payment" -> sellyPaymentFailedProperties(throwable, request).toMutableMap()
                else -> null
            }
            // The shared keys are added after the per-method map is built. The per-method builders
            // never write these keys, so nothing is overwritten.
            eventProperties?.set("Event source", "Keyboard")
            eventProperties?.set("Application package", currentApplicationPackage)
            // The simple-format setting is read when the event is logged, not when the invoice was
            // built.
            eventProperties?.set("Simple format enabled", localRequestManager.isSimpleFormatInvoice())

            eventProperties?.let {
                analyticsManager.trackEvent(
                    "Generate invoice failed",
                    it.toMap()
                )
            }
        }
    }

    /**
     * A null transaction logs nothing. A null payment type makes the token list null, so the when
     * falls to else and no event is sent.
     */
    fun logGenerateInvoiceSucceeded(transaction: Transaction?, currentApplicationPackage: String) {
        if (transaction != null) {
            val paymentMethodToken = transaction.paymentType?.split("-")
            val eventProperties: MutableMap<String, Any>? = when (paymentMethodToken?.get(0)) {
                "bank_transfer" -> {
                    // A bank_transfer success is tracked only when hasThreeDashParts
                    // accepts the payment type. This check comes before
                    // bankTransferSucceededProperties, which reads token 1 as the bank name.
                    // Otherwise the map stays null and nothing is logged.
                    if (transaction.paymentType.hasThreeDashParts()) bankTransferSucceededProperties(transaction).toMutableMap() else null
                }
                "vt_web" -> midtransSucceededProperties(transaction).toMutableMap()
                "cash" -> cashSucceededProperties(transaction).toMutableMap()
                "selly_payment" -> sellyPaymentSucceededProperties(transaction).toMutableMap()
                else -> null
            }
            // These shared keys match the ones added on the failure path, so success and failure
            // events carry the same source, package and format fields.
            eventProperties?.set("Event source", "Keyboard")
            eventProperties?.set("Application package", currentApplicationPackage)
            eventProperties?.set("Simple format enabled", localRequestManager.isSimpleFormatInvoice())

            eventProperties?.let {
                analyticsManager.trackEvent("Generate invoice succeeded", it.toMap())
            }
        }
    }

    private fun transactionItemLines(items: List<TransactionItem>?): List<String> {
        // A null item list gives an empty list, so the "Product items" property is always a list,
        // possibly empty.
        return items?.map { item -> item.getOneLineTransactionItem() } ?: emptyList()
    }

    private fun invoiceItemLines(items: List<InvoiceItemRequest>): List<String> {
        // Turns each request item into its one-line form for the failure event, in the same order
        // as the request.
        return items.map { i -> i.oneLineInvoiceItemRequest }
    }

    private fun bankTransferSucceededProperties(transaction: Transaction): MutableMap<String, Any> {
        // Token 1 of the payment type is the bank name. The caller has already checked it with
        // hasThreeDashParts.
        val bankName = transaction.paymentType?.split("-")?.get(1)

        // A null bank name is stored as "" because the map holds non-null values. The method label
        // is added next to the shared success properties.
        val properties = buildSucceededEventProperties(transaction).apply {
            put("Payment method type", "Bank transfer")
            put("Bank name", bankName ?: "")
        }
        return properties
    }

    /**
     * The bank name is token 1 of the request's payment type. For example, "bank_transfer-B-N-1"
     * gives "B".
     */
    private fun bankTransferFailedProperties(throwable: Throwable, invoiceRequest: InvoiceGeneratorRequest): MutableMap<String, Any> {
        return buildFailedEventProperties(throwable, invoiceRequest).apply {
            put("Payment method type", "Bank transfer")
            put("Bank name", invoiceRequest.paymentType.split("-")[1])
        }
    }

    private fun midtransSucceededProperties(transaction: Transaction): MutableMap<String, Any> {
        // The vt_web path reuses the shared success properties and adds only its method-type
        // label.
        return buildSucceededEventProperties(transaction).apply {
            put("Payment method type", "Midtrans link")
        }
    }

    private fun midtransFailedProperties(throwable: Throwable, invoiceRequest: InvoiceGeneratorRequest): MutableMap<String, Any> {
        // The failure counterpart of midtransSucceededProperties. It uses the same label, so
        // success and failure events for vt_web can be matched up.
        return buildFailedEventProperties(throwable, invoiceRequest).apply {
            put("Payment method type", "Midtrans link")
        }
    }

    private fun cashSucceededProperties(transaction: Transaction): MutableMap<String, Any> {
        // The cash path adds only its method-type label; there is no bank or link detail to
        // record.
        return buildSucceededEventProperties(transaction).apply {
            put("Payment method type", "Cash")
        }
    }

    private fun cashFailedProperties(throwable: Throwable, invoiceRequest: InvoiceGeneratorRequest): MutableMap<String, Any> {
        // The failure counterpart of cashSucceededProperties, with the same label.
        return buildFailedEventProperties(throwable, invoiceRequest).apply {
            put("Payment method type", "Cash")
        }
    }

    private fun sellyPaymentSucceededProperties(transaction: Transaction): MutableMap<String, Any> {
        // The selly_payment path adds only its method-type label. The payment link in paymentInfo
        // is not logged.
        return buildSucceededEventProperties(transaction).apply {
            put("Payment method type", "Selly payment")
        }
    }

    private fun sellyPaymentFailedProperties(throwable: Throwable, invoiceRequest: InvoiceGeneratorRequest): MutableMap<String, Any> {
        // The failure counterpart of sellyPaymentSucceededProperties, with the same label.
        return buildFailedEventProperties(throwable, invoiceRequest).apply {
            put("Payment method type", "Selly payment")
        }
    }

    /**
     * All values come from the request, not a saved transaction. The failure reason is only the
     * throwable's simple class name, so an IOException is logged as "IOException" with no message.
     * A missing channel is logged as "none", and the dropship flag comes from the dropshipper's
     * isNotEmpty.
     */
    private fun buildFailedEventProperties(throwable: Throwable, invoiceRequest: InvoiceGeneratorRequest): MutableMap<String, Any> {
        return mutableMapOf(
            "Event category" to "Transaction",
            "Failed reason" to (throwable::class.java.simpleName),
            "Product price" to invoiceRequest.grandTotal,
            "Product items" to invoiceItemLines(invoiceRequest.items),
            "Shipping cost" to invoiceRequest.shippingCost,
            "Shipping provider" to (invoiceRequest.shipping.shippingProvider ?: ""),
            "Shipping service" to (invoiceRequest.shipping.shippingService ?: ""),
            "Customer name" to invoiceRequest.name,
            "Customer contact" to invoiceRequest.contact,
            "Customer channel" to (invoiceRequest.channel ?: "none"),
            "Dropship transaction" to (invoiceRequest.dropshipper.isNotEmpty()),
            "Dropshipper name" to (invoiceRequest.dropshipper.name ?: ""),
            "Dropshipper phone number" to (invoiceRequest.dropshipper.phoneNumber ?: ""),
            "Notes" to invoiceRequest.notes,
            "Product discount applied" to TransactionUtils.hasDiscountedRequestItem(invoiceRequest.items)
        )
    }

    /**
     * Product price is the subtotal cut to an integer and turned into text, so 15000.75 becomes
     * "15000". Missing values fall back differently from the failure map: the channel becomes ""
     * and the dropshipper fields become "-".
     */
    private fun buildSucceededEventProperties(transaction: Transaction): MutableMap<String, Any> {
        return mutableMapOf(
            "Event category" to "Transaction",
            "Product price" to paymentUtils.getSubtotal(transaction).toInt().toString(),
            "Product items" to transactionItemLines(transaction.items),
            "Shipping address" to (transaction.shippingAddress ?: ""),
            "Shipping cost" to (transaction.shippingCost ?: ""),
            "Shipping provider" to (transaction.shipping?.shippingProvider ?: ""),
            "Shipping service" to (transaction.shipping?.shippingService ?: ""),
            "Customer name" to (transaction.customer?.name ?: ""),
            "Customer contact" to (transaction.customer?.contact ?: ""),
            "Customer channel" to (transaction.customer?.channel ?: ""),
            "Dropship transaction" to (transaction.dropshipper?.isNotEmpty() ?: false),
            "Dropshipper name" to (transaction.dropshipper?.name ?: "-"),
            "Dropshipper phone number" to (transaction.dropshipper?.phoneNumber ?: "-"),
            "Notes" to (transaction.notes ?: ""),
            "Product discount applied" to TransactionUtils.hasDiscountedItem(transaction)
        )
    }

    /**
     * Each item becomes "quantity x name price-text" plus a newline, and removeSuffix removes only
     * the final newline. Two items give "2x A <price>\n1x B <price>". A discounted item's price
     * text has its own newline, so there can be more lines than items.
     */
    private fun joinItemMessages(items: List<TransactionItem>): String {
        val invoiceMessage = StringBuilder()
        items.forEach {
            invoiceMessage.append("${it.quantity}x ${it.name} ${itemMessage(it)}")
                .append("\n")
        }
        return invoiceMessage.toString().removeSuffix("\n")
    }

    private fun itemMessage(transactionItem: TransactionItem): String {
        // The check uses == true, so a null discount or an empty one takes the plain-price branch.
        return when {
            transactionItem.discount?.isNotEmpty() == true -> itemMessageWithDiscount(context, transactionItem)
            else -> itemMessageWithoutDiscount(context, transactionItem)
        }
    }

    /**
     * The original price is formatted, placed into the price format string and struck through,
     * then followed by the discounted total in the same format. A missing or unparseable price
     * counts as 0.0. The discount details go on their own line after a trailing space.
     */
    private fun itemMessageWithDiscount(context: Context, transactionItem: TransactionItem): String {
        val price = NumberUtils.formatWithoutDecimals(transactionItem.price?.toDoubleOrNull() ?: 0.0)
        val priceString = context.getString(R.string.invoice_discount_price_format, price)
        val strikeThroughPriceString = StringUtils.strikeThroughText(priceString)
        val formattedTotalItemPrice = NumberUtils.formatWithoutDecimals(TransactionUtils.getDiscountedItemPrice(transactionItem))
        val totalItemPriceString = context.getString(R.string.invoice_discount_price_format, formattedTotalItemPrice)
        return "$strikeThroughPriceString $totalItemPriceString \n${discountInfo(transactionItem)}"
    }

    private fun discountInfo(transactionItem: TransactionItem): String {
        // With unit "percentage" the raw value is shown with a percent sign, so 10 gives "10%".
        // Any other or null unit formats the value as a number without decimals, and a null value
        // counts as 0.0.
        val formattedDiscount = when (transactionItem.discount?.unit) {
            "percentage" -> "${transactionItem.discount?.value}%"
            else -> NumberUtils.formatWithoutDecimals(transactionItem.discount?.value?.toDouble() ?: 0.0)
        }
        return context.getString(R.string.invoice_discount_info, formattedDiscount)
    }

    private fun itemMessageWithoutDiscount(context: Context, transactionItem: TransactionItem): String {
        // Uses the same format resource as the discounted path, so plain and discounted prices
        // read alike. An unparseable price shows as 0.
        val price = NumberUtils.formatWithoutDecimals(transactionItem.price?.toDoubleOrNull() ?: 0.0)
        return context.getString(R.string.invoice_discount_price_format, price)
    }

    private fun bankTransferMessage(invoiceId: String, storeName: String, customerName: String,
                                    customerContact: String, customerAddress: String,
                                    notes: String, totalAmount: String, shippingCost: String,
                                    productPrice: String, vaNumber: String, bankName: String,
                                    customerAccountName: String, customerAccountNumber: String,
                                    itemsMessageString: String,
                                    shippingProvider: String, shippingService: String,
                                    dropshipperName: String, dropshipperPhoneNumber: String): String {
        // A null messageTemplates or missing bank-transfer template makes the template "", so the
        // result depends entirely on how buildMessageFromTemplate treats an empty template.
        val bankTransferPaymentTemplate = localRequestManager.getStorefront().messageTemplates?.paymentBankTransfer

        // Arguments are positional and must follow buildMessageFromTemplate's parameter order. vaNumber
        // fills two adjacent slots, and empty strings fill the slots this payment method has no
        // value for.
        return messageTemplatePresenter.buildMessageFromTemplate(
            bankTransferPaymentTemplate ?: "",
            invoiceId,
            storeName,
            customerName,
            customerContact,
            customerAddress,
            notes,
            totalAmount,
            shippingCost,
            productPrice,
            vaNumber,
            vaNumber,
            bankName,
            customerAccountName,
            customerAccountNumber,
            shippingProvider,
            shippingService,
            "",
            "",
            "",
            itemsMessageString,
            dropshipperName,
            dropshipperPhoneNumber
        )
    }

    /**
     * No footer is added for cash, unlike the two link-based builders.
     */
    private fun cashMessage(invoiceId: String, storeName: String, customerName: String,
                            customerContact: String, customerAddress: String,
                            notes: String, totalAmount: String, shippingCost: String,
                            productPrice: String, itemsMessageString: String,
                            shippingProvider: String, shippingService: String,
                            dropshipperName: String, dropshipperPhoneNumber: String): String {
        val cashPaymentTemplate = localRequestManager.getStorefront().messageTemplates?.paymentCash

        // All five payment-specific slots receive "", so any placeholders for them in a cash
        // template end up empty.
        return messageTemplatePresenter.buildMessageFromTemplate(
            cashPaymentTemplate ?: "",
            invoiceId,
            storeName,
            customerName,
            customerContact,
            customerAddress,
            notes,
            totalAmount,
            shippingCost,
            productPrice,
            "",
            "",
            "",
            "",
            "",
            shippingProvider,
            shippingService,
            "",
            "",
            "",
            itemsMessageString,
            dropshipperName,
            dropshipperPhoneNumber
        )
    }

    /**
     * The link fills both slots that bank transfer uses for vaNumber. The bank arguments come from
     * the caller, which passes "" for them on the vt_web path.
     */
    private fun paymentLinkMessage(invoiceId: String, storeName: String, customerName: String,
                                   customerContact: String, customerAddress: String,
                                   notes: String, totalAmount: String, shippingCost: String,
                                   productPrice: String, midtransLink: String, bankName: String,
                                   customerAccountName: String, customerAccountNumber: String,
                                   itemsMessageString: String, shippingProvider: String,
                                   shippingService: String, dropshipperName: String,
                                   dropshipperPhoneNumber: String): String {
        val paymentLinkPaymentTemplate = localRequestManager.getStorefront().messageTemplates?.paymentLink

        val formatTemplate = messageTemplatePresenter.buildMessageFromTemplate(
            paymentLinkPaymentTemplate ?: "",
            invoiceId,
            storeName,
            customerName,
            customerContact,
            customerAddress,
            notes,
            totalAmount,
            shippingCost,
            productPrice,
            midtransLink,
            midtransLink,
            bankName,
            customerAccountName,
            customerAccountNumber,
            shippingProvider,
            shippingService,
            "",
            "",
            "",
            itemsMessageString,
            dropshipperName,
            dropshipperPhoneNumber
        )
        // The guide is appended right after the filled template with no separator, and
        // buildInvoiceMessage later adds the invoice template after it.
        val footer = paymentUtils.getPaymentLinkGuide(gson, firebaseRemoteConfig)

        return "$formatTemplate$footer"
    }

    /**
     * Follows the same steps as paymentLinkMessage, but the bank slots are fixed to "" here rather
     * than taken from the caller.
     */
    private fun sellyPaymentMessage(invoiceId: String, storeName: String, customerName: String,
                                    customerContact: String, customerAddress: String,
                                    notes: String, totalAmount: String, shippingCost: String,
                                    productPrice: String, paymentLink: String,
                                    itemsMessageString: String, shippingProvider: String,
                                    shippingService: String, dropshipperName: String,
                                    dropshipperPhoneNumber: String): String {
        val sellyPaymentPaymentTemplate = localRequestManager.getStorefront().messageTemplates?.paymentSellyPayment

        val formatTemplate = messageTemplatePresenter.buildMessageFromTemplate(
            sellyPaymentPaymentTemplate ?: "",
            invoiceId,
            storeName,
            customerName,
            customerContact,
            customerAddress,
            notes,
            totalAmount,
            shippingCost,
            productPrice,
            paymentLink,
            paymentLink,
            "",
            "",
            "",
            shippingProvider,
            shippingService,
            "",
            "",
            "",
            itemsMessageString,
            dropshipperName,
            dropshipperPhoneNumber
        )
        // The same payment-link guide as the vt_web path, so both link-based methods end with the
        // same footer before the invoice template.
        val footer = paymentUtils.getPaymentLinkGuide(gson, firebaseRemoteConfig)

        return "$formatTemplate$footer"
    }

    /**
     * A shared stateless instance, used only after InvoiceViewEventFilter in the bus chain. The
     * unchecked cast relies on that filter running first.
     */
    class InvoiceViewEventMapper : Function<Any, ShowInvoiceGeneratorViewEvent> {
        companion object {
            val instance = InvoiceViewEventMapper()
        }

        override fun apply(it: Any): ShowInvoiceGeneratorViewEvent {
            return it as ShowInvoiceGeneratorViewEvent
        }
    }

    /**
     * A shared stateless instance, paired with ContactPermissionResultFilter in the same way, so
     * its cast only sees objects of the exact matching class.
     */
    class ContactPermissionResultMapper : Function<Any, ReadContactPermissionResult> {
        companion object {
            val instance = ContactPermissionResultMapper()
        }

        override fun apply(it: Any): ReadContactPermissionResult {
            return it as ReadContactPermissionResult
        }
    }

    /**
     * Compares exact runtime classes rather than using an instanceof check. A subclass of
     * ShowInvoiceGeneratorViewEvent posted to the bus is therefore not delivered.
     */
    class InvoiceViewEventFilter : Predicate<Any> {
        companion object {
            val instance = InvoiceViewEventFilter()
        }

        override fun test(it: Any): Boolean {
            return it::class.java == ShowInvoiceGeneratorViewEvent::class.java
        }
    }

    /**
     * Works like InvoiceViewEventFilter, and subclasses of ReadContactPermissionResult are
     * likewise not delivered.
     */
    class ContactPermissionResultFilter : Predicate<Any> {
        companion object {
            val instance = ContactPermissionResultFilter()
        }

        override fun test(it: Any): Boolean {
            return it::class.java == ReadContactPermissionResult::class.java
        }
    }


}
