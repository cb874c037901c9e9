/*
 * Passes each customer it is invoked with straight to view.populateCustomer, so it can serve as a
 * (Customer) -> Unit callback.
 */
package io.zalvovia.prismtouch.keyboard.prismtouch.view

import io.zalvovia.prismtouch.dashboard.model.Customer

internal class CustomerSelectedListener(
    private val view: InvoiceGeneratorView
) : (Customer) -> Unit {
    override fun invoke(customer: Customer) {
        view.populateCustomer(customer)
    }
}
