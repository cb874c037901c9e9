/*
 * Wraps a nullable list of customer records that can be serialized and tested for emptiness.
 */
package io.zalvovia.prismtouch.customer.list.model

import io.zalvovia.prismtouch.base.model.Emptiable
import io.zalvovia.prismtouch.valvonex.model.CustomerData
import java.io.Serializable

data class CustomerListResponse(
    val customerList: List<CustomerData>?,
) : Serializable, Emptiable {
    override fun isEmpty(): Boolean {
        // A null list and an empty list both count as empty; isNotEmpty simply negates this.
        return customerList == null || customerList.isNullOrEmpty()
    }

    override fun isNotEmpty(): Boolean = !isEmpty()

}
