/*
 * Turns a Storefront and a Transaction into one of two Receipt shapes. One has per-item bill lines
 * followed by subtotal, shipping and total rows; the other carries only the amount due.
 * renderInvoiceFile picks the view that matches the receipt, draws it to a JPEG through
 * InvoiceImageExporter and returns the share URI, or an empty string for Receipt.Empty. Amounts go
 * through NumberUtils.formatWithoutDecimals. Prices come from TransactionUtils or from the item's
 * price string, which becomes 0.0 when it is absent or can't be parsed.
 */
package invoice.share

import android.content.Context
import app.receipt.BillDetail
import app.receipt.BillInfo
import app.receipt.CustomerInfo
import app.receipt.PaymentMethod2
import app.receipt.Receipt
import app.receipt.StoreInfo
import app.receipt.TransactionInfo
import app.util.DateFormatter
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.base.utils.TransactionUtils
import io.zalvovia.prismtouch.dashboard.model.Customer
import io.zalvovia.prismtouch.dashboard.model.Discount
import io.zalvovia.prismtouch.dashboard.model.Shipping
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.model.TransactionItem
import io.zalvovia.prismtouch.invoicefile.view.InvoiceDetailFileView
import io.zalvovia.prismtouch.invoicefile.view.InvoiceFileView
import io.zalvovia.prismtouch.onboarding.model.Storefront

/**
 * Invoice Mapper
 *
 * Handles all data mapping and formatting logic for converting domain models
 * to invoice display models. Centralizes mapper functions, parsers, and formatters.
 */
object InvoiceMapper {

    // ==================== Public API ====================

    fun createInvoice(storefront: Storefront, transaction: Transaction): Receipt.WithProduct = Receipt.WithProduct(
        storeInfo = buildStoreInfo(storefront),
        transactionInfo = buildTransactionInfo(transaction),
        customerInfo = buildCustomerInfo(transaction.customer, transaction.shippingAddress),
        paymentMethodInfo = parsePaymentMethod(transaction.paymentType),
        billDetailsInfo = buildLineItems(transaction),
        isDiscountApplied = transaction.items.hasDiscountedItems()
    )

    /**
     * Builds the receipt variant with no line items; its bill holds only the amount due from
     * createTotals.
     */
    fun createDetailedInvoice(storefront: Storefront, transaction: Transaction): Receipt.WithoutProduct = Receipt.WithoutProduct(
        storeInfo = buildStoreInfo(storefront),
        transactionInfo = buildTransactionInfo(transaction),
        customerInfo = buildCustomerInfo(transaction.customer, transaction.shippingAddress),
        paymentMethodInfo = parsePaymentMethod(transaction.paymentType),
        billInfo = createTotals(transaction)
    )

    /**
     * WithoutProduct is drawn with InvoiceFileView and WithProduct with InvoiceDetailFileView.
     * Each returns the exporter's URI, while Empty returns an empty string, so the result is a
     * String in every case.
     */
    fun renderInvoiceFile(receipt: Receipt, context: Context) = when (receipt) {
        is Receipt.Empty -> ""
        is Receipt.WithoutProduct -> InvoiceFileView(context, receipt).let { view ->
            InvoiceImageExporter.exportInvoiceImage(context, view.rootView)
        }
        is Receipt.WithProduct -> InvoiceDetailFileView(context, receipt).let { view ->
            InvoiceImageExporter.exportInvoiceImage(context, view.getRootView())
        }
    }

    // ==================== Builders ====================

    fun buildStoreInfo(storefront: Storefront) = StoreInfo(
        storeImageUrl = storefront.logo.orEmpty(),
        storeName = storefront.name.orEmpty(),
        storePhone = storefront.storePhone?.fullPhoneNumber.orEmpty()
    )

    /**
     * The code is the id prefixed with '#', so id 42 gives "#42".
     */
    fun buildTransactionInfo(transaction: Transaction) = TransactionInfo(
        transactionCode = "#${transaction.id}",
        transactionTime = transaction.formatLastUpdated(),
        transactionNotes = transaction.notes.orEmpty()
    )

    /**
     * A null customer gives an empty name and phone, and a null address gives an empty address.
     */
    fun buildCustomerInfo(customer: Customer?, deliveryAddress: String?) = CustomerInfo(
        name = customer?.name.orEmpty(),
        phone = customer?.contact.orEmpty(),
        address = deliveryAddress.orEmpty()
    )

    fun createTotals(transaction: Transaction) = BillInfo(
        totalAmount = transaction.formatAmountDue()
    )

    /**
     * The list is always ordered as product rows, then exactly one SubTotal, one Shipping and one
     * Total row.
     */
    fun buildLineItems(transaction: Transaction) = buildList {
        val items = transaction.items
        // A null item list is treated the same as an empty one.
        if (!items.isNullOrEmpty()) {
            items.forEach { transactionItem ->
                add(
                    BillDetail.Product(
                        name = transactionItem.name.orEmpty(),
                        count = transactionItem.quantity.toString(),
                        discount = transactionItem.discount
                            ?.let { discount -> formatDiscount(discount) }
                            .orEmpty(),
                        price = transactionItem.formatUnitPrice(),
                        total = transactionItem.formatItemTotal()
                    )
                )
            }
        } else {
            // With no items, one blank product row is added, so the product section is never
            // empty.
            add(
                BillDetail.Product(
                    name = "",
                    count = "",
                    discount = "",
                    price = "",
                    total = ""
                )
            )
        }

        // Subtotal
        add(BillDetail.SubTotal(total = transaction.formatDiscountTotal()))

        // Shipping
        val shippingCost = transaction.formatSubtotal()
        // A null shipping gives an empty provider label. Otherwise the label comes from
        // formatShipping.
        val shippingProvider = transaction.shipping
            ?.let { shipping -> shipping.formatShipping() }
            .orEmpty()
        add(BillDetail.Shipping(shippingProvider, shippingCost))

        // Total
        add(BillDetail.Total(transaction.formatAmountDue()))
    }

    // ==================== Formatters ====================

    fun TransactionItem.getItemPrice() = discount
        ?.takeIf { it.isDiscountApplicable() }
        ?.let { TransactionUtils.getDiscountedItemPrice(this).toDouble() }
        ?: price
            ?.let { it.toDoubleOrNull() }
            ?: 0.0

    /**
     * Uses the raw price and ignores any discount. A null or non-numeric price string is formatted
     * as 0.
     */
    fun TransactionItem.formatUnitPrice(): String {
        val price = price
            ?.let { it.toDoubleOrNull() }
            ?: 0.0

        return NumberUtils.formatWithoutDecimals(price)
    }

    /**
     * getItemPrice uses the TransactionUtils discounted price only when the item's discount is
     * applicable; otherwise it parses the price string. The result is multiplied by quantity, and
     * a null quantity counts as 0. For example, price "15000" with no discount and quantity 3
     * gives 45000 before formatting.
     */
    fun TransactionItem.formatItemTotal(): String {
        val itemSubtotal = getItemPrice() * (quantity ?: 0)
        return NumberUtils.formatWithoutDecimals(itemSubtotal)
    }

    /**
     * A missing provider or service becomes empty but the separating space stays, so provider
     * "jne" with a null service gives "JNE ".
     */
    fun Shipping.formatShipping(): String {
        val shippingProvider = shippingProvider?.uppercase().orEmpty()
        val shippingService = shippingService.orEmpty()
        val displayValue = "$shippingProvider $shippingService"
        return displayValue
    }

    fun Transaction.formatSubtotal(): String {
        val transactionSubTotal = TransactionUtils.getSubtotal(this)
        return NumberUtils.formatWithoutDecimals(transactionSubTotal)
    }

    /**
     * Uses the discounted total only when TransactionUtils reports a discounted item; otherwise it
     * uses the original total.
     */
    fun Transaction.formatDiscountTotal(): String {
        val total =
            if (TransactionUtils.hasDiscountedItem(this)) TransactionUtils.getDiscountedTotal(this)
            else TransactionUtils.getOriginalTotal(this)

        return NumberUtils.formatWithoutDecimals(total.toDouble())
    }

    fun Transaction.formatAmountDue(): String {
        return NumberUtils.formatWithoutDecimals(TransactionUtils.getTotalAmountValue(this))
    }

    /**
     * Unit "idr" formats the value as a plain amount, with a null value formatted as 0. Any other
     * unit shows the value followed by '%', so unit "percent" with value 10 gives "10%".
     */
    fun formatDiscount(discount: Discount?): String {
        if (discount == null) {
            return "0%"
        }
        return if (discount.unit == "idr") {
            NumberUtils.formatWithoutDecimals(discount.value?.toDouble() ?: 0.0)
        } else {
            "${discount.value}%"
        }
    }

    /**
     * A null lastUpdatedAt is passed to DateFormatter as an empty string.
     */
    fun Transaction.formatLastUpdated() = DateFormatter.formatDate(lastUpdatedAt.orEmpty())

    // ==================== Parsers ====================

    fun List<TransactionItem?>?.hasDiscountedItems() = isNullOrEmpty().not().let {
        // True only when some non-null item has a discount whose isDiscountApplicable returns
        // true. A null or empty list gives false.
        this?.any { it?.discount?.isDiscountApplicable() == true } ?: false
    }

    /**
     * The type is split on "-". For bank_transfer, "bank_transfer-X-123-Y" gives bankName X,
     * bankNumber 123 and holderName Y; a missing segment gives an empty string. Any other, null or
     * empty type falls back to EWallet.
     */
    fun parsePaymentMethod(paymentType: String?): PaymentMethod2 {
        val paymentMethodSegments = paymentType?.split("-") ?: emptyList()
        // Only the first segment chooses the method. Later segments are read only for
        // bank_transfer.
        val result = when (paymentMethodSegments.firstOrNull()) {
            "bank_transfer" -> PaymentMethod2.BankTransfer(
                bankNumber = paymentMethodSegments.getOrElse(2) { "" },
                bankName = paymentMethodSegments.getOrElse(1) { "" },
                holderName = paymentMethodSegments.getOrElse(3) { "" }
            )
            "selly_payment" -> PaymentMethod2.CreditCard
            "vt_web" -> PaymentMethod2.CashOnDelivery
            else -> PaymentMethod2.EWallet
        }

        return result
    }
}
