package io.zalvovia.prismtouch.valvonex.model

import app.util.ListUtils
import io.zalvovia.prismtouch.base.model.Emptiable

data class CustomerStatistic(
    val topCustomers: List<CustomerData>?,
    val customerList : List<CustomerData>?
) : Emptiable {
    override fun isEmpty(): Boolean = ListUtils.isNullOrEmpty(topCustomers) &&
            ListUtils.isNullOrEmpty(customerList)

    override fun isNotEmpty(): Boolean = !isEmpty()

    companion object {
        // Both lists are null here; isEmpty treats a null list the same as an empty one.
        val empty = CustomerStatistic(null, null)
    }
}
