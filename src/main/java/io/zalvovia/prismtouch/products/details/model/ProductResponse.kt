/*
 * Wraps an optional product as a response that is empty when the product is null or equals the
 * value returned by Product.empty().
 */
package io.zalvovia.prismtouch.products.details.model

import io.zalvovia.prismtouch.base.model.Emptiable
import io.zalvovia.prismtouch.products.list.model.Product

data class ProductResponse(
        val product: Product?
) : Emptiable {
        override fun isEmpty(): Boolean = product == null || product == Product.empty()
        override fun isNotEmpty(): Boolean = isEmpty().not()

        companion object {
                fun empty() = ProductResponse(null)
        }
}
