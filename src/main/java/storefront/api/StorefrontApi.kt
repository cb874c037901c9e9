/*
 * Declares the storefront server calls as Rx Observables: a ping returning a wrapped response, a
 * customer details lookup by id, and transaction and customer lists fetched in pages.
 */
package storefront.api

import io.zalvovia.prismtouch.customer.details.model.CustomerDetailsResponse
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.valvonex.model.CustomerData
import io.reactivex.Observable

interface StorefrontApi {

    fun ping(): Observable<ServerResponseWrapper<Any>>

    fun getTransactions(storefrontId: String,
                        customerId: String,
                        offset: Int,
                        limit: Int): Observable<List<Transaction>>

    fun getCustomerDetails(customerId: String): Observable<CustomerDetailsResponse>

    /**
     * Pages one storefront's customers by offset and limit, the same way getTransactions pages
     * transactions.
     */
    fun getCustomers(storefrontId: String,
                                          offset: Int,
                                          limit: Int): Observable<List<CustomerData>>

}
