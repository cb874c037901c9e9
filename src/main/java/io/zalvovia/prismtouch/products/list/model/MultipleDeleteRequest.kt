/*
 * Carries the numeric product ids sent in a multiple-product delete request.
 */
package io.zalvovia.prismtouch.products.list.model

data class MultipleDeleteRequest(
    private val productIds: List<Int>
)
