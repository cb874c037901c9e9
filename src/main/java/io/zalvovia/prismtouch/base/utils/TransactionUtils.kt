/*
 * Derives money figures and labels for transactions and invoice items: it sums line prices with
 * and without per-item discounts, reads totals stored as strings, and builds the text shown for an
 * order's amount. It also turns a payment method into a dash-joined key and classifies payment
 * types by that key's first segment. Other helpers search phone contacts for customers, convert
 * between Transaction and its stored TransactionDb form, and read message templates from a JSON
 * Remote Config value. All of it is stateless, so calls can come in any order.
 */
package io.zalvovia.prismtouch.base.utils

import android.Manifest
import android.content.Context
import android.provider.ContactsContract
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import io.zalvovia.prismtouch.dashboard.model.Customer
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.model.TransactionDb
import io.zalvovia.prismtouch.dashboard.model.TransactionItem
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemRequest
import io.zalvovia.prismtouch.keyboard.prismtouch.model.InvoiceItemViewModel
import io.zalvovia.prismtouch.keyboard.prismtouch.model.MessageTemplateExtraInfoConfig
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.reactivex.Observable
import pub.devrel.easypermissions.EasyPermissions

object TransactionUtils {
    /**
     * Only these two exact strings count as gateway types; null or any other value gives false.
     */
    fun isGatewayPaymentType(paymentMethodType: String?) =
        paymentMethodType == "vt_web" || paymentMethodType == "selly_payment"

    /**
     * A null transaction, null item list or item without a discount all give false; one non-empty
     * discount is enough for true.
     */
    fun hasDiscountedItem(transaction: Transaction?) =
        transaction?.items?.find { item ->
            item.discount?.isNotEmpty() == true
        } != null


    fun hasDiscountedInvoiceItem(invoiceItems: List<InvoiceItemViewModel>)=
        invoiceItems.find { item-> item.discount.isNotEmpty()} != null

    fun hasDiscountedRequestItem(invoiceItems: List<InvoiceItemRequest>)=
        invoiceItems.find { item-> item.discount.isNotEmpty()} != null


    /**
     * Both parts come from the transaction's own string fields, not from its items, e.g.
     * totalAmount "150000" and shippingCost "20000" give 130000.0.
     */
    fun getSubtotal(transaction: Transaction?): Double {
        val total = getTotalAmountValue(transaction)
        val shippingCost = getShippingCostValue(transaction)
        return (total - shippingCost)
    }

    fun getTotalAmountValue(
        transaction: Transaction?
    ): Double {
        // A missing or unparsable amount counts as 0.0, so this never throws.
        return transaction?.totalAmount?.toDoubleOrNull() ?: 0.0
    }

    fun getShippingCostValue(
        transaction: Transaction?
    ): Double {
        return transaction?.shippingCost?.toDoubleOrNull() ?: 0.0
    }

    // Whole numbers up to 100 are read as a percentage, anything else as a fixed amount
    fun getDiscountType(discountValue: String): String {
        // For example, "50" and "100" are percentages, while "150" and "12.5" (not an Int) are
        // fixed amounts.
        return if (discountValue.toIntOrNull() != null && discountValue.toInt() <= 100) {
            "percentage"
        } else {
            "idr"
        }
    }


    /**
     * Sums each item's discounted unit price times its quantity; a null quantity makes that line
     * count as 0.
     */
    fun getDiscountedTotal(transaction: Transaction?): Int {
        return transaction?.items?.fold(0) { result, item ->
            result + (getDiscountedItemPrice(item) * (item.quantity ?: 0))
        } ?: 0
    }

    fun getDiscountedInvoiceTotal(invoiceItems: List<InvoiceItemViewModel>) : Int{
        return invoiceItems.fold(0){result, item ->
            result +(getDiscountedInvoiceItemPrice(item)*item.quantity)
        }
    }

    /**
     * Integer arithmetic truncates, e.g. price "999" with 10 percent gives 999 - 9990/100 = 900.
     * Any unit other than "percentage", or a null discount, subtracts the raw value, so with no
     * discount the price is unchanged. An unparsable price counts as 0.
     */
    fun getDiscountedItemPrice(itemViewModel: TransactionItem): Int {
        return if (itemViewModel.discount?.unit == "percentage") {
            (itemViewModel.price?.toIntOrNull() ?: 0) - ((itemViewModel.price?.toIntOrNull()
                ?: 0) * (itemViewModel.discount?.value ?: 0) / 100)
        } else {
            (itemViewModel.price?.toIntOrNull() ?: 0) - (itemViewModel.discount?.value ?: 0)
        }
    }

    /**
     * Same rule as getDiscountedItemPrice, but the price and discount are non-null here, so only
     * the value can fall back to 0.
     */
    fun getDiscountedInvoiceItemPrice(itemViewModel: InvoiceItemViewModel): Int {
        return if (itemViewModel.discount.unit == "percentage") {
            (itemViewModel.price) - ((itemViewModel.price) * (itemViewModel.discount.value ?: 0) / 100)
        } else {
            (itemViewModel.price) - (itemViewModel.discount.value ?: 0)
        }
    }


    /**
     * The caller can replace getDiscountedFormat to lay out the struck-through original and the
     * discounted amount; the default joins them with a space.
     */
    fun formatAmount(
        transaction: Transaction?,
        getDiscountedFormat: (String, String) -> String = { strikeThroughOriginalPrice, formattedDiscountedAmount ->
            "$strikeThroughOriginalPrice $formattedDiscountedAmount"
        }
    ): String {
        // With a discount, both figures are rebuilt from the items; without one, the figure comes
        // from totalAmount minus shippingCost, so the two branches use different sources.
        return if (hasDiscountedItem(transaction)) {
            val strikeThroughOriginalPrice = StringUtils.strikeThroughText(
                NumberUtils.formatWithoutDecimals(
                    getOriginalTotal(
                        transaction
                    )
                )
            )
            getDiscountedFormat(
                strikeThroughOriginalPrice,
                NumberUtils.formatWithoutDecimals(getDiscountedTotal(transaction))
            )
        } else {
            NumberUtils.formatWithoutDecimals(getSubtotal(transaction))
        }
    }

    /**
     * Undiscounted sum of quantity times price, e.g. 2 × "10000" + 1 × "5000" = 25000; a price
     * such as "10000.5" fails toIntOrNull and counts as 0.
     */
    fun getOriginalTotal(transaction: Transaction?): Int {
        return transaction?.items?.fold(0) { result, item ->
            result + ((item.quantity
                ?: 0) * (item.price?.toIntOrNull() ?: 0))
        } ?: 0
    }

    fun getInvoiceTotal(invoiceItems: List<InvoiceItemViewModel>):Int{
        return invoiceItems.fold(0){result, item ->
            result+(item.quantity * item.price)
        }
    }

    /**
     * Runs the contacts query on whichever thread subscribes, and emits one list per subscription.
     */
    fun searchCustomers(
        context: Context,
        query: String,
        type: String
    ): Observable<List<Customer>> {
        return Observable.create { emitter ->
            if (EasyPermissions.hasPermissions(context, Manifest.permission.READ_CONTACTS)) {
                // A type of "name" matches on display name; any other type matches on phone
                // number, with the query wrapped in % so it matches anywhere in the value.
                val cursor = context.contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    arrayOf(
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                    ),
                    if (type == "name") "${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} LIKE ?" else "${ContactsContract.CommonDataKinds.Phone.NUMBER} LIKE ?",
                    arrayOf("%$query%"),
                    null
                )
                val customerList = arrayListOf<Customer>()
                // The cursor may be null, in which case the loop is skipped and an empty list is
                // emitted.
                while (cursor?.moveToNext() == true) {
                    val name =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                    val phone =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    // Each match becomes a Customer tagged "contacts" with no id, so one contact
                    // with several numbers yields several entries.
                    customerList.add(Customer(null, name, phone, "contacts", null))
                }
                cursor?.close()
                emitter.onNext(customerList)
            } else {
                // When EasyPermissions.hasPermissions returns false, an empty list is still emitted, so subscribers always
                // receive one value.
                emitter.onNext(arrayListOf())
            }
        }
    }

    /**
     * Tags every transaction with the storefront it belongs to before it is stored.
     */
    fun toTransactionDbs(
        storefrontId: String,
        transactions: List<Transaction>
    ): List<TransactionDb> {
        return transactions.map {
            TransactionDb(storefrontId, it)
        }
    }

    fun toTransactions(transactionList: List<TransactionDb>): List<Transaction> {
        return transactionList.map {
            // Status and items are copied into new mutable lists, so changing the result does not
            // touch the stored rows. The positional empty list fills the constructor parameter
            // that follows shipping.
            Transaction(
                id = it.id,
                totalAmount = it.totalAmount,
                shippingCost = it.shippingCost,
                notes = it.notes,
                dropshipper = it.dropshipper,
                paymentType = it.paymentType,
                paymentInfo = it.paymentInfo,
                status = it.status.toMutableList(),
                customer = it.customer,
                items = it.items.toMutableList(),
                shippingAddress = it.shippingAddress,
                lastUpdatedAt = it.lastUpdatedTime,
                shipping = it.shipping,
                arrayListOf(),
                shippingLabelPrintStatus = it.shippingLabelPrintStatus,
                zalvoNorTransaction = it.zalvoNorTransaction,
                shippingPromoAvailable = it.shippingPromoAvailable
            )
        }
    }

    /**
     * The result is the key that isPendingPaymentEligible and isManualPayment split on "-". A bank
     * transfer becomes "bank_transfer-name-holder-number", and a null bank field is written as
     * "null". Gateway and cash types return just the type; anything else, including null, returns
     * "".
     */
    fun describePaymentMethod(paymentMethod: PaymentMethod?): String {
        return when {
            paymentMethod?.type == "bank_transfer" -> {
                return "${paymentMethod.type}-${paymentMethod.information?.bankName}-${paymentMethod.information?.bankAccountName}-${paymentMethod.information?.bankAccountNumber}"
            }

            isGatewayPaymentType(paymentMethod?.type) || paymentMethod?.type == "cash" -> {
                paymentMethod?.type ?: ""
            }

            else -> {
                ""
            }
        }
    }

    fun getInvoiceTemplate(gson: Gson, firebaseRemoteConfig: FirebaseRemoteConfig): String {
        return getTemplateConfig(gson, firebaseRemoteConfig).invoice
    }

    fun getReminderText(gson: Gson, firebaseRemoteConfig: FirebaseRemoteConfig): String {
        return getTemplateConfig(gson, firebaseRemoteConfig).reminder
    }

    /**
     * The JSON is parsed again on every call, so each of the three template getters does its own
     * read and parse.
     */
    fun getTemplateConfig(
        gson: Gson,
        firebaseRemoteConfig: FirebaseRemoteConfig
    ): MessageTemplateExtraInfoConfig {
        return gson.fromJson(
            firebaseRemoteConfig.getString("prod_promotional_text"),
            MessageTemplateExtraInfoConfig::class.java
        )
    }

    fun getPaymentLinkGuide(gson: Gson, firebaseRemoteConfig: FirebaseRemoteConfig): String {
        return getTemplateConfig(gson, firebaseRemoteConfig).paymentLinkGuide
    }

    /**
     * Gateway payments (payment link, card) move to paid by themselves once the buyer pays, so an
     * order waiting for one waits on the buyer; other types are settled by the seller.
     */
    fun isPendingPaymentEligible(paymentType: String?) =
        isGatewayPaymentType(paymentType?.substringBefore("-"))

    /**
     * Cash and bank transfers are marked paid by the seller; gateway payments pay themselves
     * through their payment link. The type is read by its first segment ("bank_transfer-bca").
     */
    fun isManualPayment(paymentType: String?) = !isPendingPaymentEligible(paymentType)
}
