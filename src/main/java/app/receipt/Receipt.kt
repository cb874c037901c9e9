/*
 * Models a receipt in three shapes: itemised with a list of bill lines, summarised by one
 * BillInfo, or empty.
 */
package app.receipt

sealed class Receipt {

    data class WithProduct(
        val storeInfo: StoreInfo,
        val transactionInfo: TransactionInfo,
        val customerInfo: CustomerInfo,
        val paymentMethodInfo: PaymentMethod2,
        val billDetailsInfo: List<BillDetail>,
        val isDiscountApplied: Boolean
    ) : Receipt()

    data class WithoutProduct(
        val storeInfo: StoreInfo,
        val transactionInfo: TransactionInfo,
        val customerInfo: CustomerInfo,
        val paymentMethodInfo: PaymentMethod2,
        val billInfo: BillInfo
    ) : Receipt()

    /**
     * Empty is one shared instance with no fields.
     */
    object Empty : Receipt()
}
