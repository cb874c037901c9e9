/*
 * Serializable invoice line holding a name, price, quantity and discount, with a one-line text
 * form.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.model

import io.zalvovia.prismtouch.dashboard.model.Discount
import java.io.Serializable

data class InvoiceItemRequest(
    val name: String,
    val price: String,
    val quantity: Int,
    val discount: Discount
) : Serializable {
    /**
     * For name Tea, price 5000 and quantity 2 this yields "Tea - 5000 - 2x"; the discount is left
     * out.
     */
    val oneLineInvoiceItemRequest: String
        get() = "$name - $price - $quantity" + "x"
}
