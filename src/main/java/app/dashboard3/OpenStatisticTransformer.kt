package app.dashboard3

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Emits Initial for every OpenStatistic, with no side effects; the action's contents are ignored.
 */
class OpenStatisticTransformer
    : ObservableTransformer<DashboardAction.OpenStatistic, DashboardState.OpenStatistic> {

    override fun apply(upstream: Observable<DashboardAction.OpenStatistic>): ObservableSource<DashboardState.OpenStatistic> {
        return upstream.map { toOpenStatisticResult(it) }
    }

    private fun toOpenStatisticResult(
        action: DashboardAction.OpenStatistic
    ) = DashboardState.OpenStatistic
}
