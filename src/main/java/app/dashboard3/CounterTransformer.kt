/*
 * Turns each load request into a stream of counter states: CountLoading first, then the loaded
 * counts, or CountError if the load fails. flatMap gives each request its own inner load on the io
 * scheduler, so overlapping requests run side by side and their states may interleave.
 */
package app.dashboard3

import dashboard.DashboardRepository
import io.zalvovia.prismtouch.dashboard.model.Counter
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers

/**
 * Each LoadTransactionCount starts its own load of the pending payment counter.
 */
class CounterTransformer(
    private val dashboardRepository: DashboardRepository
) : ObservableTransformer<DashboardAction.LoadTransactionCount, DashboardState.TransactionCountState> {

    override fun apply(upstream: Observable<DashboardAction.LoadTransactionCount>): ObservableSource<DashboardState.TransactionCountState> {
        return upstream
            .flatMap { loadCounter(it) }
    }

    /**
     * A failure is caught inside this inner stream, so it ends only this load with one CountError
     * and the outer stream keeps serving later requests.
     */
    private fun loadCounter(
        action: DashboardAction.LoadTransactionCount
    ) = dashboardRepository.pendingPaymentCounter
        .subscribeOn(Schedulers.io())
        .map { toCounterResult(it) }
        .onErrorResumeNext { _: Throwable ->
            onCounterError()
        }
        .startWith(DashboardState.TransactionCountState.CountLoading)

    /**
     * Null counts become zero: pending null and processed 5 give CountLoaded("0", "5").
     */
    private fun toCounterResult(
        counter: Counter
    ): DashboardState.TransactionCountState = DashboardState.TransactionCountState.CountLoaded(
        pendingCount = (counter.pending ?: 0).toString(),
        processedCount = (counter.processed ?: 0).toString()
    )

    private fun onCounterError(): Observable<DashboardState.TransactionCountState> =
        Observable.just(DashboardState.TransactionCountState.CountError)
}
