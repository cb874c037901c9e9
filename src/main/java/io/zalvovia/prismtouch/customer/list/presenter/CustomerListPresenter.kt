/*
 * Feeds the customer list screen from three sources: customer pages come from the StorefrontApi
 * for the current storefront id, customer view-model updates are picked out of the shared RxBus
 * stream, and report outcomes go to the analytics hub. Each bus stream pairs a private predicate
 * with a private cast function. The predicate must run first, because the casts are unchecked.
 */
package io.zalvovia.prismtouch.customer.list.presenter

import analytics3.AnalyticsHub
import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.base.model.RxBusIdentifiedEvent
import io.zalvovia.prismtouch.customer.list.model.CustomerViewModel
import io.zalvovia.prismtouch.valvonex.model.CustomerData
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import app.rx.filterEmpty
import storefront.api.StorefrontApi
import app.util.RxBus

class CustomerListPresenter(
    override val localRequestManager: LocalDataRepository,
    private val customersRepository: StorefrontApi,
    override val analyticsManager: AnalyticsHub
) : DashboardBase() {

    companion object

    fun getRequestManager() = localRequestManager

    /**
     * Emits true once the customers repository responds
     */
    fun hasCustomers(): Observable<Boolean> {
        // Any emission from ping becomes true, and an error from ping reaches the subscriber
        // unchanged, so false is never emitted.
        return customersRepository.ping().map { true }
    }

    /**
     * Fetches the first page of listed customers
     */
    fun getCustomers(): Observable<List<CustomerData>> {
        // The arguments are the constants 0 and 20, so this always requests the same first page.
        // Each item goes through copy() and is gathered back into one list before filterEmpty.
        return customersRepository.getCustomers(
            localRequestManager.getStorefront().id.orEmpty(),
            0,
            20
        )
            .flatMap { customers ->
                Observable.fromIterable(customers).map { data -> data.copy() }.toList().toObservable()
            }
            .filterEmpty { it.isNullOrEmpty() }
    }

    /**
     * @return All customer events received through RxBus
     */
    fun observeCustomerEvents(): Observable<CustomerViewModel> {
        return RxBus.subject
            .filter(CustomerViewModelFilter)
            .map(ObjectCast<CustomerViewModel>())
    }

    /**
     * @return Customer events received through RxBus under bus id 124215
     */
    fun observeIdentifiedCustomerEvents(): Observable<CustomerViewModel> {
        // Unlike observeCustomerEvents, this keeps only events wrapped in an RxBusIdentifiedEvent
        // that carries this bus id, and it strips the wrapper before emitting.
        return RxBus.subject
            .filter(BusIdFilter(124215))
            .map(EventExtractor<CustomerViewModel>())
    }

    /**
     * Loads more customers for a given page
     * @param page number to fetch
     */
    fun loadMoreCustomer(page: Int): Observable<List<CustomerData>> {
        // Start index examples: page 0 and page 1 both give 0, and page 3 gives (3 - 1) * 20 = 40.
        // Page numbers are therefore treated as 1-based, with 0 also accepted as the first page.
        return customersRepository.getCustomers(
            localRequestManager.getStorefront().id.orEmpty(),
            if (page == 0) 0 else (page - 1) * 20,
            20
        )
            .flatMap { customers ->
                Observable.fromIterable(customers).map { data -> data.copy() }.toList().toObservable()
            }
            .filterEmpty { it.isNullOrEmpty() }
    }

    fun trackReportCancelled() {
        analyticsManager.trackEvent(
            "Generate customers report cancelled",
            mapOf(
                Pair("Event category", "Customer")
            )
        )
    }

    /**
     * Only the exception's simple class name is recorded, not its message.
     */
    fun trackReportFailed(throwable: Throwable) {
        analyticsManager.trackEvent(
            "Generate customers report failed",
            mapOf(
                Pair("Event category", "Customer"),
                Pair("Failed reason", throwable.javaClass.simpleName)
            )
        )
    }

    fun trackReportSucceeded() {
        analyticsManager.trackEvent(
            "Generate customers report succeeded",
            mapOf(
                Pair("Event category", "Customer")
            )
        )
    }

    /**
     * T is erased, so the cast itself checks nothing at runtime. Correct results depend on
     * CustomerViewModelFilter running before it.
     */
    private class ObjectCast<T> : Function<Any, T> {
        override fun apply(event: Any): T = event as T
    }

    private class EventExtractor<T> : Function<Any, T> {
        override fun apply(event: Any): T {
            // Relies on BusIdFilter having already matched the wrapper type and the inner event's
            // class. On any other input, the RxBusIdentifiedEvent cast throws.
            return (event as RxBusIdentifiedEvent).event as T
        }
    }

    private class BusIdFilter(private val busId: Int) : Predicate<Any> {

        override fun test(event: Any): Boolean {
            return event is RxBusIdentifiedEvent &&
                    event.busId == busId &&
                    event.event.javaClass == CustomerViewModel::class.java
        }
    }

    private object CustomerViewModelFilter : Predicate<Any> {
        override fun test(value: Any): Boolean {
            // Compares javaClass instead of using is, so only instances of exactly
            // CustomerViewModel pass and subclasses are rejected.
            return value.javaClass == CustomerViewModel::class.java
        }
    }
}
