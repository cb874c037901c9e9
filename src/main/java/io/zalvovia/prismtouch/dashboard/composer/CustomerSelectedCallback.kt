/*
 * Hands a chosen Customer to the activity's selectCustomer; invoke and selectCustomer take the
 * same path, so either can be called.
 */
package io.zalvovia.prismtouch.dashboard.composer

import io.zalvovia.prismtouch.dashboard.model.Customer

internal class CustomerSelectedCallback(
    private val activity: TransactionDetailsEditActivity
) : (Customer) -> Unit {
    override fun invoke(customer: Customer) = selectCustomer(customer)

    fun selectCustomer(customer: Customer) = activity.selectCustomer(customer)
}
