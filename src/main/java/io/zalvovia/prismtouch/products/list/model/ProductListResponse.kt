/*
 * Wraps a possibly null list of products and reports emptiness from that list alone.
 */
package io.zalvovia.prismtouch.products.list.model

import app.util.isEmptyList

import io.zalvovia.prismtouch.base.model.Emptiable

data class ProductListResponse(
    val products: List<io.zalvovia.prismtouch.products.list.model.Product>?
) : Emptiable {

    override fun isEmpty(): Boolean {
        return products.isEmptyList()
    }

    override fun isNotEmpty(): Boolean {
        return !isEmpty()
    }

    companion object {
        /**
         * Builds a response whose products list is null rather than an empty list.
         */
        fun empty(): io.zalvovia.prismtouch.products.list.model.ProductListResponse =
            io.zalvovia.prismtouch.products.list.model.ProductListResponse(null)
    }
}
