/*
 * Wraps ServerRequestManager calls to serve StorefrontApi, turning each wrapped server response
 * into the plain data callers use. The three fetch methods follow one pattern: request, pass
 * filterEmpty a check that is true when the wrapper or its data is null or the data reports empty,
 * then unwrap with a companion extractor. The extractors are public and stateless, so they can be
 * used without a repository instance.
 */
package io.zalvovia.prismtouch.customer.repository

import app.rx.filterEmpty
import app.server.ServerRequestManager
import io.zalvovia.prismtouch.customer.details.model.CustomerDetailsResponse
import io.zalvovia.prismtouch.customer.details.model.CustomerTransactionsResponse
import io.zalvovia.prismtouch.customer.list.model.CustomerListResponse
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.valvonex.model.CustomerData
import io.reactivex.Observable
import storefront.api.StorefrontApi

class CustomersRepositoryImpl(val serverRequestManager: ServerRequestManager) : StorefrontApi {
    /**
     * ping is answered by the customer list export call, not by a separate endpoint.
     */
    override fun ping() = serverRequestManager.exportCustomerList()

    override fun getTransactions(storefrontId: String, customerId: String, offset: Int, limit: Int):
            Observable<List<Transaction>> =
        serverRequestManager.getCustomerTransactions(storefrontId, customerId, offset, limit)
            .filterEmpty { it?.data?.isEmpty() ?: true }
            .map { extractTransactions(it) }

    override fun getCustomerDetails(customerId: String): Observable<CustomerDetailsResponse> =
        serverRequestManager.getCustomer(customerId)
            .filterEmpty { it?.data?.isEmpty() ?: true }
            .map { extractCustomerDetails(it) }

    override fun getCustomers(storefrontId: String, offset: Int, limit: Int): Observable<List<CustomerData>> =
        serverRequestManager.getCustomerList(storefrontId, offset, limit)
            .filterEmpty { it?.data?.isEmpty() ?: true }
            .map { extractCustomerList(it) }

    companion object {
        /**
         * A null data or customerList gives a new empty list instead of null, so callers always
         * receive a list.
         */
        fun extractCustomerList(response: ServerResponseWrapper<CustomerListResponse>): List<CustomerData> =
            response.data?.customerList ?: mutableListOf()

        /**
         * Same fallback rule as the customer list: missing data or transactions yields an empty
         * list.
         */
        fun extractTransactions(response: ServerResponseWrapper<CustomerTransactionsResponse>): List<Transaction> =
            response.data?.transactions ?: mutableListOf()

        /**
         * With no data, the shared CustomerDetailsResponse.empty object is returned in place of
         * null.
         */
        fun extractCustomerDetails(response: ServerResponseWrapper<CustomerDetailsResponse>): CustomerDetailsResponse =
            response.data ?: CustomerDetailsResponse.empty
    }

}
