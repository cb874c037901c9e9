/*
 * Pairs a top-customer list with a full customer list, and either list may be null.
 */
package io.zalvovia.prismtouch.valvonex.model

import app.util.isEmptyList
import io.zalvovia.prismtouch.base.model.Emptiable

data class CustomerStatistic(
    val topCustomers: List<CustomerData>?,
    val customerList : List<CustomerData>?
) : Emptiable {
    /**
     * Both lists must pass isEmptyList for this to be true.
     */
    override fun isEmpty(): Boolean = topCustomers.isEmptyList() &&
            customerList.isEmptyList()

    override fun isNotEmpty(): Boolean = !isEmpty()

    companion object {
        // The empty instance passes null for both lists.
        val empty = CustomerStatistic(null, null)
    }
}
