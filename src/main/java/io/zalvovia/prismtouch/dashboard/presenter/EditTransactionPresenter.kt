/*
 * Backs a transaction editing screen: it builds and sends invoice-generation and
 * transaction-update requests, keeps the list of payment methods the seller can pick, feeds
 * product and customer suggestions, and reports each step to analytics. Results from
 * generateTransactionObservable and updateTransactionObservable are saved locally under the
 * storefront id, and a RefreshListEvent is then posted on RxBus. State lives in the presenter: the
 * transaction under edit, which setTransaction must supply before any update call; the payment
 * method list, rebuilt by addCashPaymentMethodIfMissing, addPaymentMethod or fetchPaymentMethods
 * and read through getPaymentMethods2; the invoice items; the chosen shipping provider; and a
 * stream of customer-selection signals. The transaction loggers dispatch on the payment type's
 * text before the first dash. Each picks one of four builders that adds a payment method label to
 * a shared base map.
 */
package io.zalvovia.prismtouch.dashboard.presenter

import android.content.Context
import android.view.View

import app.data.LocalDataRepository

import app.server.ServerRequestManager

import app.util.DateFormatter
import app.util.RxBus
import util.formatLabel
import util.hasBankDetails

import app.rx.filterEmpty

import analytics3.AnalyticsHub

import errors.isHttp417

import io.zalvovia.prismtouch.base.model.RequestPermissionResultStatus
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.customer.details.model.RefreshCustomerDetailsEvent
import io.zalvovia.prismtouch.dashboard.model.Customer
import io.zalvovia.prismtouch.dashboard.model.Discount
import io.zalvovia.prismtouch.dashboard.model.Dropshipper
import io.zalvovia.prismtouch.dashboard.model.InvoiceItemSuggestionViewModel
import io.zalvovia.prismtouch.dashboard.model.RefreshListEvent
import io.zalvovia.prismtouch.dashboard.model.Shipping
import io.zalvovia.prismtouch.dashboard.model.Timeline
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.model.TransactionItem
import io.zalvovia.prismtouch.dashboard.model.UpdateTransactionRequest
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceGeneratorRequest
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemRequest
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel
import io.zalvovia.prismtouch.onboarding.model.Information
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.zalvovia.prismtouch.onboarding.model.User
import io.zalvovia.prismtouch.products.list.model.Product
import io.zalvovia.prismtouch.settings.payment.midtrans.model.KycRejectedError

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.functions.BiFunction

import mideza.MideZaRemoteConfig

import settings.payment.PaymentMethodFilter

import shippinglabel.ShippingLabelBatchViewModel

/**
 * None of the shown methods set schedulers on the observables they return, so the subscriber
 * decides which threads the repository, server and RxBus work runs on.
 */
class EditTransactionPresenter(
    private val localRequestManager: LocalDataRepository,
    private val serverRequestManager: ServerRequestManager,
    private val analyticsManager: AnalyticsHub,
    private val paymentUtils: TransactionUtils,
    private val shippingLabelPresenter: ShippingLabelBatchViewModel,
    private val mideZaRemoteConfig: MideZaRemoteConfig
) {

    /**
     * Starts as Transaction.empty, and updateTransactionObservable returns an error until
     * setTransaction supplies a non-empty one. That call takes only the id from this transaction;
     * the field values come from its argument.
     */
    private var transaction: Transaction = Transaction.empty
    var searchType: String = ""
    /**
     * Nullable: setInvoiceItems may store null, and getInvoiceItems hands back the same list
     * reference, not a copy.
     */
    private var invoiceItems: ArrayList<InvoiceItemViewModel>? = arrayListOf()
    /**
     * addCashPaymentMethodIfMissing, addPaymentMethod and replacePaymentMethods each replace this
     * list wholesale rather than merging into it. getPaymentMethods2 exposes this very list, so a
     * caller's changes to it show up here.
     */
    private var paymentMethods = mutableListOf<PaymentMethod>()


    /**
     * Delegates unchanged to the shipping label view model; no result is kept here.
     */
    fun fetchShippingProviders(): Observable<List<String>> {
        return shippingLabelPresenter.fetchShippingProviders()
    }

    /**
     * Passes the provider straight to fetchServiceCodes; selectedShippingProvider is not
     * consulted.
     */
    fun getShippingServices(provider: String): Observable<List<String>> {
        return shippingLabelPresenter.fetchServiceCodes(provider)
    }

    /**
     * Chooses the failure builder by the text before the first dash of paymentType, e.g.
     * "bank_transfer-abc" gives "bank_transfer". A null paymentType or any other prefix leaves map
     * null, and nothing is tracked.
     */
    fun logUpdateTransactionFailed(throwable: Throwable, transaction: Transaction?) {
        if (transaction != null) {
            val splitType = transaction.paymentType?.split("-")?.get(0)
            var map: MutableMap<String, Any?>? = null
            when (splitType) {
                "bank_transfer" -> {
                    map = buildFailedBankTransferParams(throwable, transaction)
                }
                "vt_web" -> {
                    map = buildFailedMidtransLinkParams(throwable, transaction)
                }
                "cash" -> {
                    map = buildFailedCashParams(throwable, transaction)
                }
                "selly_payment" -> {
                    map = buildFailedSellyPaymentParams(throwable, transaction)
                }
            }
            if (map != null) {
                analyticsManager.trackEvent("Update transaction detail failed", map)
            }
        }
    }


    /**
     * Differs from the failed and succeeded loggers in one case. A bank_transfer type is logged
     * only when hasBankDetails returns true for the full paymentType string; otherwise map stays
     * null and no cancel event is sent.
     */
    fun logUpdateTransactionCancelled(transaction: Transaction?) {
        if (transaction != null) {
            val splitType = transaction.paymentType?.split("-")?.get(0)
            var map: MutableMap<String, Any?>? = null
            when (splitType) {
                "bank_transfer" -> {
                    if (transaction.paymentType.hasBankDetails()) {
                        map = buildBankTransferParams(transaction)
                    }
                }
                "vt_web" -> {
                    map = buildMidtransLinkParams(transaction)
                }
                "cash" -> {
                    map = buildCashParams(transaction)
                }
                "selly_payment" -> {
                    map = buildSellyPaymentParams(transaction)
                }
            }
            if (map != null) {
                analyticsManager.trackEvent("Update transaction detail cancelled", map)
            }
        }
    }

    /**
     * Uses the same prefix dispatch as the failure logger, but the maps come from the success
     * builders. Their product price is the subtotal from paymentUtils, not the stored totalAmount.
     */
    fun logUpdateSucceeded(transaction: Transaction?) {
        if (transaction != null) {
            val splitType = transaction.paymentType?.split("-")?.get(0)
            var map: MutableMap<String, Any?>? = null
            when (splitType) {
                "bank_transfer" -> {
                    map = buildBankTransferSuccessParams(transaction)
                }
                "vt_web" -> {
                    map = buildMidtransLinkSuccessParams(transaction)
                }
                "cash" -> {
                    map = buildCashSuccessParams(transaction)
                }
                "selly_payment" -> {
                    map = buildSellyPaymentSuccessParams(transaction)
                }
            }
            if (map != null) {
                analyticsManager.trackEvent("Update transaction detail succeeded", map)
            }
        }
    }

    fun buildBankTransferSuccessParams(
        transaction: Transaction
    ): MutableMap<String, Any?> {
        // The bank name is the second dash-separated segment of paymentType: "bank_transfer-abc-x"
        // gives "abc", and anything after a further dash is dropped.
        val bankName = transaction.paymentType?.split("-")?.get(1)
        val map = buildTransactionSuccessParams(transaction)
        map["Payment method type"] = "Bank transfer"
        map["Bank name"] = bankName ?: ""
        return map
    }

    fun buildMidtransLinkSuccessParams(transaction: Transaction): MutableMap<String, Any?> {
        val map = buildTransactionSuccessParams(transaction)
        map["Payment method type"] = "Midtrans link"
        return map
    }

    fun buildCashSuccessParams(transaction: Transaction): MutableMap<String, Any?> {
        val map = buildTransactionSuccessParams(transaction)
        map["Payment method type"] = "Cash"
        return map
    }

    fun buildSellyPaymentSuccessParams(
        transaction: Transaction
    ): MutableMap<String, Any?> {
        val map = buildTransactionSuccessParams(transaction)
        map["Payment method type"] = "Selly payment"
        return map
    }

    /**
     * Adds the same payment fields as buildBankTransferSuccessParams. The base map comes from
     * buildTransactionAnalyticsParams, which the cancel logger relies on.
     */
    fun buildBankTransferParams(transaction: Transaction): MutableMap<String, Any?> {
        val bankName = transaction.paymentType?.split("-")?.get(1)
        val map = buildTransactionAnalyticsParams(transaction)
        map["Payment method type"] = "Bank transfer"
        map["Bank name"] = bankName ?: ""
        return map
    }

    fun buildMidtransLinkParams(transaction: Transaction): MutableMap<String, Any?> {
        val map = buildTransactionAnalyticsParams(transaction)
        map["Payment method type"] = "Midtrans link"
        return map
    }

    fun buildCashParams(transaction: Transaction): MutableMap<String, Any?> {
        val map = buildTransactionAnalyticsParams(transaction)
        map["Payment method type"] = "Cash"
        return map
    }

    fun buildSellyPaymentParams(
        transaction: Transaction
    ): MutableMap<String, Any?> {
        val map = buildTransactionAnalyticsParams(transaction)
        map["Payment method type"] = "Selly payment"
        return map
    }

    fun buildFailedTransactionParams(
        throwable: Throwable,
        transaction: Transaction
    ): MutableMap<String, Any?> {
        // Differs from the success base map in three ways. Product price is the raw totalAmount
        // text, or "" when null, rather than a computed subtotal. A missing customer channel is
        // reported as "none" instead of "". "Failed reason" holds only the throwable's simple
        // class name, so two errors of the same class look alike.
        return mutableMapOf(
            "Event category" to "Transaction",
            "Failed reason" to throwable.javaClass.simpleName,
            "Product price" to (transaction.totalAmount ?: ""),
            "Product items" to toOneLineItems(transaction.items),
            "Shipping address" to (transaction.shippingAddress ?: ""),
            "Shipping cost" to (transaction.shippingCost ?: ""),
            "Shipping provider" to (transaction.shipping?.shippingProvider ?: ""),
            "Shipping service" to (transaction.shipping?.shippingService ?: ""),
            "Customer name" to (transaction.customer?.name ?: ""),
            "Customer contact" to (transaction.customer?.contact ?: ""),
            "Customer channel" to (transaction.customer?.channel ?: "none"),
            "Dropship transaction" to (transaction.dropshipper?.isNotEmpty() ?: false),
            "Dropshipper name" to (transaction.dropshipper?.name ?: ""),
            "Dropshipper phone number" to (transaction.dropshipper?.phoneNumber ?: ""),
            "Notes" to (transaction.notes ?: ""),
            "Transaction status" to (transaction.status?.firstOrNull()?.status ?: "").formatLabel(),
            "Product discount applied" to paymentUtils.hasDiscountedItem(transaction)
        )
    }

    fun buildFailedBankTransferParams(
        throwable: Throwable,
        transaction: Transaction
    ): MutableMap<String, Any?> {
        val bankName = transaction.paymentType?.split("-")?.get(1)
        val map = buildFailedTransactionParams(throwable, transaction)
        map["Payment method type"] = "Bank transfer"
        map["Bank name"] = bankName ?: ""
        return map
    }

    fun buildFailedMidtransLinkParams(
        throwable: Throwable,
        transaction: Transaction
    ): MutableMap<String, Any?> {
        val map = buildFailedTransactionParams(throwable, transaction)
        map["Payment method type"] = "Midtrans link"
        return map
    }

    fun buildFailedSellyPaymentParams(
        throwable: Throwable,
        transaction: Transaction
    ): MutableMap<String, Any?> {
        val map = buildFailedTransactionParams(throwable, transaction)
        map["Payment method type"] = "Selly payment"
        return map
    }

    fun buildFailedCashParams(throwable: Throwable, transaction: Transaction): MutableMap<String, Any?> {
        val map = buildFailedTransactionParams(throwable, transaction)
        map["Payment method type"] = "Cash"
        return map
    }

    /**
     * Customer source is "Phonebook" only when the channel is exactly "contacts"; a null or any
     * other channel counts as "Previous transaction". A null name, channel, contact or address is
     * sent as "", and the suggestion source goes through formatLabel.
     */
    fun logSelectCustomerSuggestionSucceeded(customer: Customer, suggestionSource: String) {
        analyticsManager.trackEvent(
            "Select customer suggestion succeeded",
            mapOf(
                "Event category" to "Customer",
                "Customer name" to (customer.name ?: ""),
                "Customer channel" to (customer.channel ?: ""),
                "Customer contact" to (customer.contact ?: ""),
                "Customer address" to (customer.address ?: ""),
                "Suggestion source" to suggestionSource.formatLabel(),
                "Event source" to "Transaction detail",
                if (customer.channel == "contacts") {
                    "Customer source" to "Phonebook"
                } else {
                    "Customer source" to "Previous transaction"
                }
            )
        )
    }

    /**
     * Both outcomes carry the same three properties, so only the event name tells a granted
     * read-contacts permission from a refused one.
     */
    fun logPermissionResult(resultStatus: RequestPermissionResultStatus) {
        if (resultStatus.isGranted) {
            analyticsManager.trackEvent(
                "Allow permission succeeded",
                mapOf(
                    "Event category" to "Permission",
                    "Event source" to "Dashboard",
                    "Permission name" to "Read contact"
                )
            )
        } else {
            analyticsManager.trackEvent(
                "Allow permission cancelled",
                mapOf(
                    "Event category" to "Permission",
                    "Event source" to "Dashboard",
                    "Permission name" to "Read contact"
                )
            )
        }
    }

    fun logInvoiceFormatSetting(isSimpleFormatEnabled: Boolean) {
        analyticsManager.trackEvent(
            "Update invoice format setting succeeded",
            mapOf(
                "Event category" to "Transaction",
                "Event source" to "Dashboard",
                "Simple format enabled" to isSimpleFormatEnabled
            )
        )
    }

    fun logOpenProductDiscountSucceeded() {
        analyticsManager.trackEvent(
            "Open product discount succeeded",
            mapOf(
                "Event category" to "Transaction",
                "Event source" to "Dashboard"
            )
        )
    }

    /**
     * This logger and the "Generate invoice failed" loggers below it send a fixed reason with
     * Dashboard as event source and no transaction data. The checks that lead to each reason are
     * made by the caller, not in this class.
     */
    fun logInvalidCustomerNameFailure() {
        analyticsManager.trackEvent(
            "Generate invoice failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to "Invalid customer name",
                "Event source" to "Dashboard"
            )
        )
    }

    fun logInvalidCustomerContactFailure() {
        analyticsManager.trackEvent(
            "Generate invoice failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to "Invalid customer contact",
                "Event source" to "Dashboard"
            )
        )
    }

    fun logEmptyPaymentMethodFailure() {
        analyticsManager.trackEvent(
            "Generate invoice failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to "Empty payment method",
                "Event source" to "Dashboard"
            )
        )
    }

    fun logEmptyProductPriceFailure() {
        analyticsManager.trackEvent(
            "Generate invoice failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to "Empty product price",
                "Event source" to "Dashboard"
            )
        )
    }

    fun logIncompleteDropshipperFailure() {
        analyticsManager.trackEvent(
            "Generate invoice failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to "Incomplete dropshipper info",
                "Event source" to "Dashboard"
            )
        )
    }

    fun logInvalidDropshipperContactFailure() {
        analyticsManager.trackEvent(
            "Generate invoice failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to "Invalid dropshipper contact",
                "Event source" to "Dashboard"
            )
        )
    }

    fun logInvalidDropshipperNameFailure() {
        analyticsManager.trackEvent(
            "Generate invoice failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to "Invalid dropshipper name",
                "Event source" to "Dashboard"
            )
        )
    }

    /**
     * The update-failure loggers from here down use the same reason texts as the invoice loggers
     * above but carry no Event source key, so only the event name tells the two flows apart.
     */
    fun logUpdateFailedInvalidCustomerName() {
        analyticsManager.trackEvent(
            "Update transaction detail failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to "Invalid customer name"
            )
        )
    }

    fun logUpdateFailedInvalidContact() {
        analyticsManager.trackEvent(
            "Update transaction detail failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to "Invalid customer contact"
            )
        )
    }

    fun logUpdateFailedEmptyPrice() {
        analyticsManager.trackEvent(
            "Update transaction detail failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to "Empty product price"
            )
        )
    }

    fun logUpdateFailedInvalidDropshipperName() {
        analyticsManager.trackEvent(
            "Update transaction detail failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to "Invalid dropshipper name"
            )
        )
    }

    fun logUpdateFailedInvalidDropshipperContact() {
        analyticsManager.trackEvent(
            "Update transaction detail failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to "Invalid dropshipper contact"
            )
        )
    }

    fun logUpdateFailedIncompleteDropshipper() {
        analyticsManager.trackEvent(
            "Update transaction detail failed",
            mapOf(
                "Event category" to "Transaction",
                "Failed reason" to "Incomplete dropshipper info"
            )
        )
    }

    /**
     * toMutableMap copies the builder's result before Event source and the simple-format setting
     * are added. That setting is read from local storage at log time, not when the invoice was
     * built. A null or unrecognised payment prefix sends nothing.
     */
    fun logGenerateInvoiceSucceeded(transaction: Transaction?, source: String) {
        if (transaction != null) {
            val splitType = transaction.paymentType?.split("-")?.get(0)
            var map: MutableMap<String, Any?>? = null
            when (splitType) {
                "bank_transfer" -> {
                    map = buildBankTransferSuccessParams(transaction).toMutableMap()
                }
                "vt_web" -> {
                    map = buildMidtransLinkSuccessParams(transaction).toMutableMap()
                }
                "cash" -> {
                    map = buildCashSuccessParams(transaction).toMutableMap()
                }
                "selly_payment" -> {
                    map = buildSellyPaymentSuccessParams(transaction).toMutableMap()
                }
            }
            map?.put("Event source", source)
            map?.put("Simple format enabled", localRequestManager.isSimpleFormatInvoice())
            if (map != null) {
                analyticsManager.trackEvent("Generate invoice succeeded", map.toMap())
            }
        }
    }

    /**
     * Event source is fixed to "Dashboard" here, while the success logger takes it as a parameter.
     */
    fun logGenerateInvoiceFailure(throwable: Throwable, transaction: Transaction?) {
        if (transaction != null) {
            val splitType = transaction.paymentType?.split("-")?.get(0)
            var map: MutableMap<String, Any?>? = null
            when (splitType) {
                "bank_transfer" -> {
                    map = buildFailedBankTransferParams(throwable, transaction).toMutableMap()
                }
                "vt_web" -> {
                    map = buildFailedMidtransLinkParams(throwable, transaction).toMutableMap()
                }
                "cash" -> {
                    map = buildFailedCashParams(throwable, transaction).toMutableMap()
                }
                "selly_payment" -> {
                    map = buildFailedSellyPaymentParams(throwable, transaction).toMutableMap()
                }
            }
            map?.put("Event source", "Dashboard")
            if (map != null) {
                analyticsManager.trackEvent("Generate invoice failed", map.toMap())
            }
        }
    }

    /**
     * Only delegates to removeNonVtWebPaymentMethods; the in-memory paymentMethods list stays as
     * it is until it is next rebuilt.
     */
    fun clearLocalCache() {
        localRequestManager.removeNonVtWebPaymentMethods()
    }

    fun buildTransactionSuccessParams(
        transaction: Transaction
    ): MutableMap<String, Any?> {
        // Product price is the subtotal from paymentUtils, passed through toInt and then toString.
        // Transaction status takes only the first status entry, and a missing or empty list is
        // formatted from "". Dropship transaction is false when there is no dropshipper at all.
        return mutableMapOf(
            "Event category" to "Transaction",
            "Product price" to paymentUtils.getSubtotal(transaction).toInt().toString(),
            "Product items" to toOneLineItems(transaction.items),
            "Shipping address" to (transaction.shippingAddress ?: ""),
            "Shipping cost" to (transaction.shippingCost ?: ""),
            "Shipping provider" to (transaction.shipping?.shippingProvider ?: ""),
            "Shipping service" to (transaction.shipping?.shippingService ?: ""),
            "Customer name" to (transaction.customer?.name ?: ""),
            "Customer contact" to (transaction.customer?.contact ?: ""),
            "Customer channel" to (transaction.customer?.channel ?: ""),
            "Dropship transaction" to (transaction.dropshipper?.isNotEmpty() ?: false),
            "Dropshipper name" to (transaction.dropshipper?.name ?: ""),
            "Dropshipper phone number" to (transaction.dropshipper?.phoneNumber ?: ""),
            "Notes" to (transaction.notes ?: ""),
            "Transaction status" to (transaction.status?.firstOrNull()?.status ?: "").formatLabel(),
            "Product discount applied" to paymentUtils.hasDiscountedItem(transaction)
        )
    }

    /**
     * Builds the same keys and values as buildTransactionSuccessParams. The cancel logger goes
     * through this builder and the success and invoice loggers through the other, so changing one
     * base map changes only those events.
     */
    fun buildTransactionAnalyticsParams(transaction: Transaction): MutableMap<String, Any?> {
        return mutableMapOf(
            "Event category" to "Transaction",
            "Product price" to paymentUtils.getSubtotal(transaction).toInt().toString(),
            "Product items" to toOneLineItems(transaction.items),
            "Shipping address" to (transaction.shippingAddress ?: ""),
            "Shipping cost" to (transaction.shippingCost ?: ""),
            "Shipping provider" to (transaction.shipping?.shippingProvider ?: ""),
            "Shipping service" to (transaction.shipping?.shippingService ?: ""),
            "Customer name" to (transaction.customer?.name ?: ""),
            "Customer contact" to (transaction.customer?.contact ?: ""),
            "Customer channel" to (transaction.customer?.channel ?: ""),
            "Dropship transaction" to (transaction.dropshipper?.isNotEmpty() ?: false),
            "Dropshipper name" to (transaction.dropshipper?.name ?: ""),
            "Dropshipper phone number" to (transaction.dropshipper?.phoneNumber ?: ""),
            "Notes" to (transaction.notes ?: ""),
            "Transaction status" to (transaction.status?.firstOrNull()?.status ?: "").formatLabel(),
            "Product discount applied" to paymentUtils.hasDiscountedItem(transaction)
        )
    }

    /**
     * A null item list yields an empty list, so this analytics property is never null.
     */
    fun toOneLineItems(items: List<TransactionItem>?): List<String> {
        return items?.map { it.getOneLineTransactionItem() } ?: emptyList()
    }

    /**
     * Reads the storefront's methods from local data, treats a null list as empty and drops
     * entries whose isNotEmpty is false. It then passes the rest to
     * PaymentMethodFilter.applySellyAndVtWebFilters, together with the remote-config flag from
     * isSellyPaymentEnabled.
     */
    fun getAvailablePaymentMethods(): List<PaymentMethod> {
        return PaymentMethodFilter.applySellyAndVtWebFilters(
            (localRequestManager.getStorefront().paymentMethods ?: emptyList())
                .filter { it.isNotEmpty() },
            mideZaRemoteConfig.isSellyPaymentEnabled()
        )
    }

    /**
     * Rebuilds the list from the available methods minus gateway types, which discards earlier
     * additions, then puts a new cash entry at index 0 when no entry has type "cash". Example, if
     * neither type counts as a gateway: available [bank_transfer A, cash] keeps that order, while
     * [bank_transfer A] becomes [cash, bank_transfer A].
     */
    fun addCashPaymentMethodIfMissing() {
        paymentMethods = getAvailablePaymentMethods()
            .filter { !paymentUtils.isGatewayPaymentType(it.type) }
            .toMutableList()
        val cash = paymentMethods.firstOrNull {
            it.type == "cash"
        }
        if (cash == null) {
            paymentMethods.add(0, createCashPaymentMethod())
        }
    }

    /**
     * The id is null here, while createBankTransferPaymentMethod uses "". The fourth Information
     * argument is true only in this factory among the four.
     */
    fun createCashPaymentMethod(): PaymentMethod {
        return PaymentMethod(
            null, "cash", Information(
                null, null, null, true, null, null
            )
        )
    }

    /**
     * Like the cash factory this uses a null id, but every Information field is null;
     * createVtWebPaymentMethod below is built the same way apart from its type.
     */
    fun createSellyPaymentMethod(): PaymentMethod {
        return PaymentMethod(
            null, "selly_payment", Information(
                null, null, null, null, null, null
            )
        )
    }

    fun createVtWebPaymentMethod(): PaymentMethod {
        return PaymentMethod(
            null, "vt_web", Information(
                null, null, null, null, null, null
            )
        )
    }

    /**
     * Only the three bank fields are set, and they are the fields that isSamePaymentMethod and
     * addPaymentMethod compare for bank_transfer entries.
     */
    fun createBankTransferPaymentMethod(bankName: String?, bankAccountName: String?, bankAccountNumber: String?): PaymentMethod {
        return PaymentMethod(
            "",
            "bank_transfer",
            Information(
                bankName,
                bankAccountName,
                bankAccountNumber,
                false,
                null,
                null
            )
        )
    }

    fun buildInvoiceGeneratorRequest(
        grandTotal: String,
        notes: String,
        customerAddress: String,
        customerName: String,
        customerContact: String,
        dropshipper: Dropshipper,
        shippingCost: String,
        shipping: Shipping,
        customerChannel: String,
        paymentMethod: PaymentMethod,
        transactionItems: List<InvoiceItemRequest>
    ): InvoiceGeneratorRequest {
        // The payment type is derived through paymentUtils.describePaymentMethod, the same call
        // buildTransaction uses, so both carry the same payment type.
        return InvoiceGeneratorRequest(
            grandTotal,
            notes,
            customerAddress,
            customerName,
            customerContact,
            dropshipper,
            shippingCost,
            shipping,
            paymentUtils.describePaymentMethod(paymentMethod),
            customerChannel,
            transactionItems.toMutableList()
        )
    }

    /**
     * Leaves exactly one method in the list, dropping everything the other list methods built.
     */
    fun replacePaymentMethods(paymentMethod: PaymentMethod) {
        paymentMethods = mutableListOf(paymentMethod)
    }

    /**
     * Rebuilds the list from storage as addCashPaymentMethodIfMissing does, but adds no cash
     * entry. The new method goes first unless some bank_transfer entry already has the same bank
     * name, account name and account number. Only the existing entry's type is looked at, and
     * return@forEach just moves to the next entry, so the scan covers the whole list. Adding an
     * account the stored list already holds leaves the list unchanged.
     */
    fun addPaymentMethod(paymentMethod: PaymentMethod) {
        paymentMethods = getAvailablePaymentMethods()
            .filter { !paymentUtils.isGatewayPaymentType(it.type) }
            .toMutableList()
        var isInPaymentMethod = false
        paymentMethods.forEach {
            if (it.type == "bank_transfer") {
                if (it.information?.bankName == paymentMethod.information?.bankName &&
                    it.information?.bankAccountName == paymentMethod.information?.bankAccountName &&
                    it.information?.bankAccountNumber == paymentMethod.information?.bankAccountNumber
                ) {
                    isInPaymentMethod = true
                    return@forEach
                }
            }
        }
        if (!isInPaymentMethod) paymentMethods.add(0, paymentMethod)
    }

    /**
     * Returns the gateway check from paymentUtils unchanged, so true means the type counts as a
     * gateway type.
     */
    fun isPaymentMethodSupported(type: String): Boolean {
        return paymentUtils.isGatewayPaymentType(type)
    }

    /**
     * Null on either side gives false, and the types must match. For bank_transfer the bank name,
     * account name and account number must also match. Any other type matches on type alone, so
     * two cash methods with different details count as the same.
     */
    fun isSamePaymentMethod(paymentMethod: PaymentMethod?, selectedPaymentMethod: PaymentMethod?): Boolean {
        if (selectedPaymentMethod == null || paymentMethod == null) return false
        if (paymentMethod.type != selectedPaymentMethod.type) return false
        if (paymentMethod.type == "bank_transfer") {
            if (paymentMethod.information?.bankAccountName != selectedPaymentMethod.information?.bankAccountName ||
                paymentMethod.information?.bankAccountNumber != selectedPaymentMethod.information?.bankAccountNumber ||
                paymentMethod.information?.bankName != selectedPaymentMethod.information?.bankName
            ) {
                return false
            }
        }
        return true
    }

    /**
     * The 417 mapping comes after filterEmpty, so it also covers errors raised there; other errors
     * pass through unchanged. Each emitted transaction is saved locally under the storefront id
     * through a save that is subscribed on its own. RefreshListEvent is posted without waiting for
     * that save to complete.
     */
    fun generateTransactionObservable(invoiceGeneratorRequest: InvoiceGeneratorRequest): Observable<Transaction> {
        return serverRequestManager.generateInvoice(invoiceGeneratorRequest)
            .filterEmpty { it?.data?.isEmpty() ?: true }
            .onErrorResumeNext { throwable: Throwable ->
                if (throwable.isHttp417()) {
                    Observable.error(KycRejectedError(throwable))
                } else {
                    Observable.error(throwable)
                }
            }.map { response -> response.data!! }
            .doOnNext {
                localRequestManager.saveTransaction(localRequestManager.getStorefront().id.orEmpty(), it).subscribe()
            }
            .doOnNext {
                postRefreshListEvent()
            }
    }

    /**
     * The request is built from updatedTransaction but sent under the id of the stored
     * transaction, so setTransaction must come first. The grand total is the subtotal from
     * paymentUtils as integer text, and null fields become "", Shipping.empty, Dropshipper.empty
     * or an empty list. Unlike invoice generation, HTTP 417 is not turned into KycRejectedError
     * here.
     */
    fun updateTransactionObservable(updatedTransaction: Transaction): Observable<Transaction> {
        return if (transaction.isNotEmpty()) {
            val request = UpdateTransactionRequest(
                grandTotal = paymentUtils.getSubtotal(updatedTransaction).toInt().toString(),
                notes = updatedTransaction.notes ?: "",
                name = updatedTransaction.customer?.name ?: "",
                contact = updatedTransaction.customer?.contact ?: "",
                channel = updatedTransaction.customer?.channel ?: "",
                shipping = updatedTransaction.shipping ?: Shipping.empty,
                shippingCost = updatedTransaction.shippingCost ?: "",
                dropshipper = updatedTransaction.dropshipper ?: Dropshipper.empty,
                paymentType = updatedTransaction.paymentType ?: "",
                items = updatedTransaction.items ?: arrayListOf(),
                shippingAddress = updatedTransaction.shippingAddress ?: ""
            )

            serverRequestManager.updateTransaction(transaction.id.orEmpty(), request)
                .filterEmpty { it?.data?.isEmpty() ?: true }
                .map { response -> response.data!! }
                .doOnNext {
                    localRequestManager.saveTransaction(localRequestManager.getStorefront().id.orEmpty(), it).subscribe()
                }
                .doOnNext {
                    postRefreshListEvent()
                }
        } else {
            // Returned as an error observable rather than thrown, so the failure reaches the
            // subscriber's error handler.
            Observable.error(RuntimeException("Transaction is not initialized"))
        }
    }

    /**
     * Goes through the shared RxBus rather than a callback, so any subscriber to RefreshListEvent
     * receives it.
     */
    fun postRefreshListEvent() {
        RxBus.post(RefreshListEvent())
    }

    /**
     * Nothing in this class posts this event itself, so the caller decides when customer details
     * refresh.
     */
    fun postRefreshCustomerDetailsEvent() {
        RxBus.post(RefreshCustomerDetailsEvent())
    }

    companion object {

        private val TAG = EditTransactionPresenter::class.java.simpleName
    }

    /**
     * Loads the current user's product invoice items from local data; the typed map widens the
     * element type. Any error becomes a single empty list, so subscribers see no suggestions
     * rather than an error.
     */
    fun getProductSuggestions(): Observable<List<InvoiceItemSuggestionViewModel>> {
        val repository = localRequestManager
        return repository.getProductInvoiceItems(getCurrentUser().id.orEmpty())
            .map<List<InvoiceItemSuggestionViewModel>> { it.toMutableList() }
            .onErrorResumeNext(Observable.just(arrayListOf()))
    }

    /**
     * A null price becomes 0, and a null id or name becomes "". Errors are not caught here, so
     * they reach subscribers of searchProductSuggestions.
     */
    private fun searchInvoiceItemSuggestionFromServerObservable(query: String): Observable<List<InvoiceItemSuggestionViewModel>> {
        return serverRequestManager.searchProductSuggestion(
            query,
            0,
            20
        )
            .filterEmpty { it?.data?.products.isNullOrEmpty() }
            .map { it.data?.products }
            .map { products ->
                products.map {
                    InvoiceItemSuggestionViewModel(
                        it.id.orEmpty(),
                        it.name.orEmpty(),
                        it.price?.toInt() ?: 0
                    )
                }.toMutableList()
            }
    }

    /**
     * Local results win, and the server is asked only when the local lookup gives an empty list
     * and the query passes isValidSearchQuery. Local errors turn into an empty list, so a failing
     * local lookup with "abc" still falls through to the server, while "ab" then yields an empty
     * list.
     */
    fun searchProductSuggestions(query: String): Observable<List<InvoiceItemSuggestionViewModel>> {
        return getFilteredProductFromLocal(query)
            .flatMap { localInvoiceItems ->

                if (localInvoiceItems.isEmpty() && isValidSearchQuery(query)) {
                    searchInvoiceItemSuggestionFromServerObservable(query)
                } else {
                    Observable.just(localInvoiceItems)
                }
            }
    }

    private fun getFilteredProductFromLocal(query: String): Observable<List<InvoiceItemSuggestionViewModel>> {
        return localRequestManager.getFilteredProductInvoiceItems(
            getCurrentUser().id.orEmpty(),
            query)
            .map<List<InvoiceItemSuggestionViewModel>> { it.toMutableList() }
            .onErrorResumeNext(Observable.just(arrayListOf()))
    }

    /**
     * Requires at least three characters that are not all whitespace: "   " is rejected even
     * though its length is 3, while "  a" is accepted.
     */
    private fun isValidSearchQuery(query: String): Boolean {
        return query.length >= 3 && query.isNotBlank()
    }

    /**
     * Any server error becomes an empty list, so the zip in searchCustomersWithContacts does not
     * fail because of the server.
     */
    private fun searchCustomerFromServer(query: String, type: String): Observable<MutableList<Customer>> {
        return serverRequestManager.searchCustomer(query, type)
            .filterEmpty { it?.data?.customers.isNullOrEmpty() }
            .map { it.data?.customers?.toMutableList() ?: mutableListOf() }
            .onErrorResumeNext { _: Throwable ->
                Observable.just(mutableListOf())
            }
    }

    /**
     * zip pairs the first emission of each source, so both must emit before any result appears.
     * Server failures are already turned into an empty list, but errors from
     * paymentUtils.searchCustomers are not caught. The server list is changed in place, and
     * contacts are appended without removing duplicates.
     */
    fun searchCustomersWithContacts(context: Context, query: String, type: String): Observable<List<Customer>> {
        val customersFromServer = searchCustomerFromServer(query, type)
        val customersFromLocal = paymentUtils.searchCustomers(context, query, type)
        return Observable.zip(customersFromServer, customersFromLocal,
            BiFunction { serverCustomers: MutableList<Customer>, contactsCustomers: List<Customer> ->
                // Server results are extended with phonebook contacts and sorted by name
                serverCustomers.addAll(contactsCustomers)
                // Skips sorting only for zero or one entries, where order cannot change. sortBy on
                // the nullable name puts customers with a null name first.
                if (serverCustomers.size > 1) {
                    serverCustomers.sortBy { it.name }
                }
                serverCustomers
            })
    }

    /**
     * Returns "name" while the given view has focus and "contact" otherwise, including when no
     * field is focused.
     */
    fun getSearchTypeFromFocus(customerNameField: View): String {
        return if (customerNameField.isFocused) "name" else "contact"
    }

    /**
     * Reports the repository's dropship flag.
     */
    fun isMideZaEnabled(): Boolean {
        return localRequestManager.isDropshipEnabled()
    }

    /**
     * Must be called before updateTransactionObservable, and the stored transaction supplies only
     * the id of that update request.
     */
    fun setTransaction(transaction: Transaction) {
        this.transaction = transaction
    }

    fun getCurrentUser(): User {
        return localRequestManager.getUser()
    }

    fun setInvoiceItems(items: ArrayList<InvoiceItemViewModel>?) {
        invoiceItems = items
    }

    fun getInvoiceItems(): ArrayList<InvoiceItemViewModel>? {
        return invoiceItems
    }

    /**
     * Returns the live list, not a copy, whereas fetchPaymentMethods emits a snapshot.
     */
    fun getPaymentMethods2(): MutableList<PaymentMethod> {
        return paymentMethods
    }

    /**
     * Only updates the repository's most-used product record.
     */
    fun onProductSelected(product: Product) {
        localRequestManager.updateMostUsedProduct(product)
    }

    fun loadInvoiceItemsObservable(transactionId: String): Observable<List<InvoiceItemViewModel>> {
        // A null quantity becomes 0, a price that is not a whole number becomes 0, and a missing
        // discount becomes Discount.empty.
        return serverRequestManager.getTransactionItems(transactionId)
            .filterEmpty { it?.data?.items.isNullOrEmpty() }
            .map { it.data?.items }
            .map { items ->
                items.map {
                    InvoiceItemViewModel(
                        name = it.name.orEmpty(),
                        quantity = it.quantity ?: 0,
                        price = it.price?.toIntOrNull() ?: 0,
                        discount = it.discount ?: Discount.empty
                    )
                }.toMutableList()
            }
    }

    /**
     * Saves the setting and then logs it, while toggleSimpleFormat logs before saving; either way
     * the logged value is the new one.
     */
    fun setSimpleFormat(enabled: Boolean) {
        localRequestManager.setSimpleFormatInvoice(enabled)
        logInvoiceFormatSetting(enabled)
    }

    /**
     * Derives the new value from the stored one: stored false gives true, which is then logged,
     * saved and returned.
     */
    fun toggleSimpleFormat(): Boolean {
        val enabled = !isSimpleFormatEnabled()
        logInvoiceFormatSetting(enabled)
        localRequestManager.setSimpleFormatInvoice(enabled)
        return enabled
    }

    fun isSimpleFormatEnabled(): Boolean {
        return localRequestManager.isSimpleFormatInvoice()
    }

    /**
     * The total amount is productPrice plus shippingCost as text, e.g. 50000 and 9000 give
     * "59000", and the shipping cost is also stored as its own text. The transaction id and
     * customer id are null, the date is DateFormatter.currentDate() at build time and the timeline
     * starts empty. The payment type comes from describePaymentMethod, as in
     * buildInvoiceGeneratorRequest.
     */
    fun buildTransaction(
        customerName: String,
        customerContact: String,
        customerChannel: String,
        productPrice: Int,
        shippingCost: Int,
        shipping: Shipping,
        notes: String,
        dropshipper: Dropshipper,
        paymentMethod: PaymentMethod,
        transactionItems: List<TransactionItem>,
        address: String
    ): Transaction {
        return Transaction(
            null,
            (productPrice + shippingCost).toString(),
            shippingCost.toString(),
            notes,
            dropshipper,
            paymentUtils.describePaymentMethod(paymentMethod),
            null,
            null,
            Customer(
                null,
                customerName,
                customerContact,
                customerChannel,
                null
            ),
            transactionItems,
            address,
            DateFormatter.currentDate(),
            shipping,
            arrayListOf<Timeline>(),
            false,
            false,
            false
        )
    }

    /**
     * Gives each item "" as id and turns its integer price into text, e.g. 12000 becomes "12000";
     * name, quantity and discount pass through unchanged.
     */
    fun toTransactionItems(invoiceItemsViewModel: List<InvoiceItemViewModel>): List<TransactionItem> {
        return invoiceItemsViewModel.map {
            TransactionItem(
                "",
                it.name,
                it.quantity,
                it.price.toString(),
                it.discount
            )
        }.toMutableList()
    }

    /**
     * Goes through toTransactionItems, so prices reach the request in the same text form used for
     * transactions.
     */
    fun toInvoiceItemRequests(invoiceItemsViewModel: List<InvoiceItemViewModel>): List<InvoiceItemRequest> {
        return toTransactionItems(invoiceItemsViewModel).map {
            InvoiceItemRequest(
                name = it.name.orEmpty(),
                price = it.price.orEmpty(),
                quantity = it.quantity ?: 0,
                discount = it.discount ?: Discount.empty
            )
        }.toMutableList()
    }

    /** The provider picked in the editor's shipping spinner; "" until one is picked. */
    private var selectedShippingProvider: String = ""

    /**
     * The only writer of selectedShippingProvider; nothing checks that the provider came from
     * fetchShippingProviders.
     */
    fun selectShippingProvider(provider: String) {
        selectedShippingProvider = provider
    }

    fun getSelectedShippingProvider(): String = selectedShippingProvider

    /** Emits each time a customer from the suggestions is taken into the form. */
    private val customerSelections = PublishSubject.create<Boolean>()

    /**
     * Emits true on the subject. A PublishSubject reaches only observers subscribed at that
     * moment, so a selection made before anyone subscribes is lost.
     */
    fun onCustomerSelected() {
        customerSelections.onNext(true)
    }

    /**
     * This and observeCustomerEvents expose the same subject through hide, so they deliver
     * identical signals and callers cannot push into it.
     */
    fun observeCustomerSelected(): Observable<Boolean> = customerSelections.hide()

    fun observeCustomerEvents(): Observable<Boolean> = customerSelections.hide()

    /** The storefront's payment methods, with cash added when missing. */
    fun fetchPaymentMethods(): Observable<List<PaymentMethod>> = Observable.fromCallable {
        // Runs at subscription, not at the call, and each subscription rebuilds paymentMethods.
        // toList emits a copy, so later changes to the field do not alter a list already emitted.
        addCashPaymentMethodIfMissing()
        paymentMethods.toList()
    }
}
