package app.dashboard3

import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers

/**
 * Flushes analytics for each OpenCategory, then emits Stopped.
 */
class OnDestroyTransformer(
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<DashboardAction.OpenCategory, DashboardState.Stopped> {

    override fun apply(upstream: Observable<DashboardAction.OpenCategory>): ObservableSource<DashboardState.Stopped> {
        return upstream
            .observeOn(Schedulers.io())
            .doOnNext { onDashboardDestroy(it) }
            .map { toOnDestroyResult(it) }
    }

    private fun onDashboardDestroy(
        action: DashboardAction.OpenCategory
    ) {
        analyticsManager.flush()
    }

    private fun toOnDestroyResult(
        action: DashboardAction.OpenCategory
    ) = DashboardState.Stopped

}
