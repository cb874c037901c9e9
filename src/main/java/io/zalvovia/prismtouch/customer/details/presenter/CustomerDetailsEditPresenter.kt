/*
 * Sends an edited name, contact and channel for a previously selected customer to the server,
 * turns the reply into a CustomerViewModel and broadcasts it on RxBus. setCustomerViewModel must
 * run before updateCustomerDetails, because the stored model supplies the customer id and starts
 * out as CustomerViewModel.empty(). The three track methods only send analytics events and change
 * no state.
 */
package io.zalvovia.prismtouch.customer.details.presenter

import analytics3.AnalyticsHub

import app.data.LocalDataRepository
import app.rx.filterEmpty
import app.server.ServerRequestManager
import app.util.RxBus

import io.zalvovia.prismtouch.customer.list.model.CustomerViewModel
import io.zalvovia.prismtouch.dashboard.model.Customer

import io.reactivex.Observable

class CustomerDetailsEditPresenter(private val localRequestManager: LocalDataRepository,
                                   private val serverRequestManager: ServerRequestManager,
                                   private val analyticsManager: AnalyticsHub) {

    /**
     * Holds the customer being edited; only its id is read when the update is built.
     */
    private var customerViewModel = CustomerViewModel.empty()

    private fun buildCustomer(name: String, contact: String, channel: String): Customer {
        // The id comes from the stored model, not from the caller, so every update targets the
        // customer set through setCustomerViewModel.
        return Customer(customerViewModel.id, name, contact, channel, null)
    }

    fun setCustomerViewModel(customerViewModel: CustomerViewModel) {
        this.customerViewModel = customerViewModel
    }

    fun updateCustomerDetails(name: String, contact: String, channel: String): Observable<CustomerViewModel> {
        // An unset model yields an error Observable instead of a thrown exception, so the failure
        // reaches the subscriber's onError.
        if (customerViewModel.isNotEmpty()) {
            val customer = buildCustomer(name, contact, channel)
            // Each reply that gets through is mapped and posted to RxBus before downstream
            // subscribers receive it. The doOnNext parameter shadows the field, so the field stays
            // unchanged.
            return serverRequestManager.updateCustomer(customerViewModel.id, customer).filterEmpty {
                        // The lambda returns true when the response or its data is null, or when
                        // data is empty. The map below reads data with !!, which throws if it is
                        // null.
                        customerResponse -> !(customerResponse?.data?.isEmpty()?.not() ?: false)
                    }
                    .map { customerResponse ->
                        toViewModel(customerResponse.data!!)
                    }
                    .doOnNext { customerViewModel ->
                        postCustomerViewModel(customerViewModel)
                    }
        } else {
            return Observable.error(RuntimeException("Customer view model is not initialized"))
        }
    }

    /**
     * Null fields become empty strings. amount is always 0.00 here, whatever the server
     * holds.
     */
    private fun toViewModel(customer: Customer): CustomerViewModel {
        return CustomerViewModel(
                id = customer.id?:"",
                name = customer.name?:"",
                contact = customer.contact?:"",
                channel = customer.channel?:"",
                amount = 0.00
        )
    }

    private fun postCustomerViewModel(customerViewModel: CustomerViewModel) {
        RxBus.post(customerViewModel)
    }

    fun trackUpdateCancelled(customerViewModel: CustomerViewModel?) {
        analyticsManager.trackEvent("Update customer detail cancelled", mapOf(
                Pair("Event category", "Customer"),
                Pair("Name", customerViewModel?.name ?: ""),
                Pair("Contact", customerViewModel?.contact ?: ""),
                Pair("Channel", customerViewModel?.channel ?: "")
        ))
    }

    /**
     * Records the throwable's simple class name, not its message; a null model gives empty
     * strings.
     */
    fun trackUpdateFailed(throwable: Throwable, customerViewModel: CustomerViewModel?) {
        analyticsManager.trackEvent("Update customer detail failed", mapOf(
                Pair("Event category", "Customer"),
                Pair("Failed reason", throwable.javaClass.simpleName),
                Pair("Name", customerViewModel?.name ?: ""),
                Pair("Contact", customerViewModel?.contact ?: ""),
                Pair("Channel", customerViewModel?.channel ?: "")
        ))
    }

    fun trackUpdateSucceeded(customerViewModel: CustomerViewModel) {
        analyticsManager.trackEvent("Update customer detail succeeded", mapOf(
                Pair("Event category", "Customer"),
                Pair("Name", customerViewModel.name),
                Pair("Contact", customerViewModel.contact),
                Pair("Channel", customerViewModel.channel)
        ))
    }
}
