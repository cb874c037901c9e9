/*
 * Stores a flattened, null-free copy of a Transaction, tagged with a storefront id, as a DBFlow
 * BaseModel. The second constructor fills every field from the Transaction. Missing values become
 * an empty string, an empty array, an empty placeholder object or false. The one exception is
 * shippingPromoAvailable, which is copied as is.
 */
package io.zalvovia.prismtouch.dashboard.model

import com.raizlabs.android.dbflow.structure.BaseModel

class TransactionDb : BaseModel {

    var id: String = ""

    var storefrontId: String = ""

    var totalAmount: String = ""

    var lastUpdatedTime: String = ""

    var shippingCost: String = ""

    var notes: String = ""

    var paymentType: String = ""

    var paymentInfo: String = ""

    var shippingAddress: String = ""

    var customer: Customer = Customer.empty()

    var items: Array<TransactionItem> = arrayOf()

    var status: Array<Status> = arrayOf()

    var latestStatus: String = ""

    var shipping: Shipping = Shipping.empty

    var dropshipper: Dropshipper = Dropshipper.empty

    var shippingLabelPrintStatus: Boolean = false

    var zalvoNorTransaction: Boolean = false

    var shippingPromoAvailable: Boolean = false

    /**
     * Leaves every field at its declared default.
     */
    constructor()

    constructor(storefrontId: String, transaction: Transaction) {
        this.storefrontId = storefrontId
        this.id = transaction.id.orEmpty()
        this.totalAmount = transaction.totalAmount.orEmpty()
        this.shippingCost = transaction.shippingCost.orEmpty()
        this.notes = transaction.notes.orEmpty()
        this.paymentType = transaction.paymentType.orEmpty()
        this.paymentInfo = transaction.paymentInfo.orEmpty()
        this.shippingAddress = transaction.shippingAddress.orEmpty()
        this.customer = transaction.customer ?: Customer.empty()
        this.items = transaction.items?.toTypedArray() ?: arrayOf()
        // The source field is named lastUpdatedAt, not lastUpdatedTime.
        this.lastUpdatedTime = transaction.lastUpdatedAt.orEmpty()
        this.status = transaction.status?.toTypedArray() ?: arrayOf()
        // Uses the first entry of the status list. A null or empty list, or a null status in that
        // entry, gives an empty string.
        this.latestStatus = transaction.status?.firstOrNull()?.status.orEmpty()
        this.shipping = transaction.shipping ?: Shipping.empty
        this.shippingLabelPrintStatus = transaction.shippingLabelPrintStatus ?: false
        this.dropshipper = transaction.dropshipper ?: Dropshipper.empty
        this.zalvoNorTransaction = transaction.zalvoNorTransaction ?: false
        this.shippingPromoAvailable = transaction.shippingPromoAvailable
    }

}
