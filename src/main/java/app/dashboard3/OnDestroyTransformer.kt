/*
 * Flushes analytics for each destroy action and then emits Destroyed. observeOn moves the flush
 * off the emitting thread onto the io scheduler. doOnNext runs it before map, so Destroyed is
 * emitted only after flush returns; if flush throws, the stream ends with that error instead.
 */
package app.dashboard3

import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers

/**
 * Flushes analytics for each OnDestroy, then emits Destroyed.
 */
class OnDestroyTransformer(
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<DashboardAction.OnDestroy, DashboardState.Destroyed> {

    override fun apply(upstream: Observable<DashboardAction.OnDestroy>): ObservableSource<DashboardState.Destroyed> {
        return upstream
            .observeOn(Schedulers.io())
            .doOnNext { onDashboardDestroy(it) }
            .map { toOnDestroyResult(it) }
    }

    private fun onDashboardDestroy(
        action: DashboardAction.OnDestroy
    ) {
        analyticsManager.flush()
    }

    private fun toOnDestroyResult(
        action: DashboardAction.OnDestroy
    ) = DashboardState.Destroyed

}
