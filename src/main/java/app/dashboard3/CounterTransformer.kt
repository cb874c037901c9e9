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
) : ObservableTransformer<DashboardAction.LoadTransactionCount, DashboardState.TaskState> {

    override fun apply(upstream: Observable<DashboardAction.LoadTransactionCount>): ObservableSource<DashboardState.TaskState> {
        return upstream
            .flatMap { loadCounter(it) }
    }

    private fun loadCounter(
        action: DashboardAction.LoadTransactionCount
    ) = dashboardRepository.pendingPaymentCounter
        .subscribeOn(Schedulers.io())
        .map { toCounterResult(it) }
        .onErrorResumeNext { _: Throwable ->
            onCounterError()
        }
        .startWith(DashboardState.TaskState.TasksIdle)

    private fun toCounterResult(
        counter: Counter
    ): DashboardState.TaskState = DashboardState.TaskState.TasksLoaded(
        pendingCount = (counter.pending ?: 0).toString(),
        processedCount = (counter.processed ?: 0).toString()
    )

    private fun onCounterError(): Observable<DashboardState.TaskState> =
        Observable.just(DashboardState.TaskState.TasksEmpty)
}
