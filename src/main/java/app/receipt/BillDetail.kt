/*
 * Models the line kinds a bill lists: products, shipping charges, a subtotal and a total.
 */
package app.receipt

sealed class BillDetail {

    /**
     * Amounts stay strings, so nothing here computes or checks them.
     */
    data class Product(
        val name: String,
        val count: String,
        val discount: String,
        val price: String,
        val total: String
    ) : BillDetail()

    data class Shipping(
        val name: String,
        val total: String
    ) : BillDetail()

    data class SubTotal(
        val total: String
    ) : BillDetail()

    data class Total(
        val total: String
    ) : BillDetail()
}
