/*
 * Reads one customer's details and transactions from StorefrontApi in pages of 20, converts each
 * response into view models through the companion's mappers, and exposes RxBus streams for refresh
 * events. The storefront id is read from localRequestManager on every transaction request, and a
 * null id becomes an empty string. Transaction lists are emitted whole, one list per response.
 */
package io.zalvovia.prismtouch.customer.details.presenter

import analytics3.AnalyticsHub

import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.rx.filterEmpty
import app.util.RxBus

import io.zalvovia.prismtouch.customer.details.model.CustomerDetailsResponse
import io.zalvovia.prismtouch.customer.details.model.CustomerTransactionViewModel
import io.zalvovia.prismtouch.customer.details.model.RefreshCustomerDetailsEvent
import io.zalvovia.prismtouch.customer.list.model.CustomerViewModel
import io.zalvovia.prismtouch.dashboard.model.RefreshListEvent
import io.zalvovia.prismtouch.dashboard.model.Transaction
import io.zalvovia.prismtouch.dashboard.presenter.TransactionPresenter

import io.reactivex.Observable

import storefront.api.StorefrontApi

class CustomerDetailsPresenter(override val localRequestManager: LocalDataRepository,
                                private val customersRepository: StorefrontApi,
                                private val transactionPresenter: TransactionPresenter,
                                override val analyticsManager: AnalyticsHub
): DashboardBase() {

    private var customerViewModel: CustomerViewModel? = null

    fun getRequestManager(): LocalDataRepository {
        return localRequestManager
    }

    fun getCustomer(customerId: String?): Observable<CustomerViewModel> {
        // A null customerId is sent as an empty string. The filterEmpty lambda returns true when
        // the mapped model is null or reports isEmpty().
        return customersRepository.getCustomerDetails(customerId?:"")
                .map { customerResponse ->
                    CustomerDetailsPresenter.toCustomerViewModel(customerResponse)
                }
                .filterEmpty { customerResponse -> !(customerResponse?.isEmpty()?.not() ?: false) }
    }

    fun getCustomerTransactions(customerId: String): Observable<List<CustomerTransactionViewModel>> {
        // Fetches the first page with offset 0 and limit 20. Each emitted List<Transaction>
        // becomes one list of view models, and the filter lambda is true for a null or empty list.
        return customersRepository.getTransactions(
                storefrontId = localRequestManager.getStorefront().id?:"",
                customerId = customerId,
                offset = 0,
                limit = 20
        )
        .flatMap { transaction ->
            toTransactionViewModels(transaction)
        }
        .filterEmpty { transactionsResponse -> !(transactionsResponse?.isNotEmpty()?: false) }
    }

    fun observeRefreshCustomerDetails(): Observable<RefreshCustomerDetailsEvent> {
        // Matches by exact class with javaClass ==, so subclasses of the event do not pass. After
        // that filter, the cast below cannot fail.
        return RxBus.subject.filter {
            it.javaClass == RefreshCustomerDetailsEvent::class.java
        }.map {
            it as RefreshCustomerDetailsEvent
        }
    }

    fun observeRefreshList(): Observable<RefreshListEvent> {
        // Same exact-class filtering as above, applied to RefreshListEvent.
        return RxBus.subject.filter {
            it.javaClass == RefreshListEvent::class.java
        }.map{
            it as RefreshListEvent
        }
    }

    /**
     * The offset is (page - 1) * 20, so page 2 gives 20 and page 3 gives 40. A negative page is
     * passed on as a negative offset; for example, -1 gives -40.
     */
    fun loadMoreCustomerTransactions(customerId: String, page: Int): Observable<List<CustomerTransactionViewModel>> {
        customerViewModel = customerViewModel
        // pages are counted from 1; page 0 is read as the first page
        return customersRepository.getTransactions(
                        localRequestManager.getStorefront().id?:"",
                        customerId,
                        offset = if (page == 0) 0 else (page - 1) * 20,
                        limit = 20
                )
                .flatMap { transactionsResponse ->
                    toLoadMoreTransactionViewModels(transactionsResponse)
                }
        .filterEmpty {
            customerTransactionViewModels -> !(customerTransactionViewModels?.isNotEmpty() ?: false)
        }
    }

    fun postCustomerUpdate(customerViewModel: CustomerViewModel) {
        // Posts under the fixed id 124215 via postWithId rather than plain post.
        RxBus.postWithId(124215, customerViewModel)
    }

    companion object {
        fun toCustomerViewModel(customerResponse: CustomerDetailsResponse): CustomerViewModel {
            return CustomerViewModel(id = customerResponse.customer?.id?:"",
                    name = customerResponse.customer?.name?:"",
                    contact = customerResponse.customer?.contact?:"",
                    channel = customerResponse.customer?.channel?:"",
                    amount = (customerResponse.customer?.transactionValue?:"0.0").toDouble())
        }

        fun toTransactionViewModels(transactionsResponse: List<Transaction>): Observable<List<CustomerTransactionViewModel>> {
            // The fromIterable, map, toList, toObservable chain emits exactly one list in input
            // order; an empty input emits one empty list rather than nothing.
            return Observable.fromIterable(transactionsResponse)
                    .map {
                        toTransactionViewModel(it)
                    }.toList().toObservable()
        }

        /**
         * paymentType is copied over. A null status becomes a new empty list, and
         * the raw Transaction is kept alongside.
         */
        fun toTransactionViewModel(transactionsResponse: Transaction): CustomerTransactionViewModel {
            // id and totalAmount also fall back to empty strings.
            return CustomerTransactionViewModel(id = transactionsResponse.id?:"",
                    totalAmount = transactionsResponse.totalAmount?:"",
                    paymentType = transactionsResponse.paymentType?:"",
                    status = transactionsResponse.status?: arrayListOf(),
                    transaction = transactionsResponse)
        }

        private fun toLoadMoreTransactionViewModels(transactions: List<Transaction>): Observable<List<CustomerTransactionViewModel>> {
            // Used only by loadMoreCustomerTransactions; it builds the same single list as
            // toTransactionViewModels.
            return Observable.fromIterable(transactions)
                    .map {transactionsResponse ->
                        toLoadMoreTransactionViewModel(transactionsResponse)
                    }.toList().toObservable()
        }

        private fun toLoadMoreTransactionViewModel(transactionsResponse: Transaction): CustomerTransactionViewModel {
            // Maps fields exactly as toTransactionViewModel does, as a separate copy of that
            // mapping.
            return CustomerTransactionViewModel(
                    id = transactionsResponse.id?: "",
                    totalAmount = transactionsResponse.totalAmount?: "",
                    paymentType = transactionsResponse.paymentType?: "",
                    status = transactionsResponse.status?: arrayListOf(),
                    transaction = transactionsResponse
            )
        }
    }
}
