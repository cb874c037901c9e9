package storefront.api

import io.zalvovia.prismtouch.customer.details.model.CustomerDetailsResponse
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.valvonex.model.CustomerData
import qm.k_2

interface StorefrontApi {

    fun ping(): k_2<ServerResponseWrapper<Any>>

    /**
     * Reads one page of a customer's transactions in a storefront, with offset and limit selecting
     * the window.
     */
    fun getTransactions(storefrontId: String,
                        customerId: String,
                        offset: Int,
                        limit: Int): k_2<List<Transaction>>

    fun getCustomerDetails(customerId: String): k_2<CustomerDetailsResponse>

    /**
     * Reads one page of a storefront's customers by offset and limit.
     */
    fun getCustomers(storefrontId: String,
                                          offset: Int,
                                          limit: Int): k_2<List<CustomerData>>

}
