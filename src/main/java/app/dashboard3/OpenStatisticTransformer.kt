package app.dashboard3

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Emits Initial for every OpenBalance, with no side effects; the action's contents are ignored.
 */
class OpenStatisticTransformer
    : ObservableTransformer<DashboardAction.OpenBalance, DashboardState.Initial> {

    override fun apply(upstream: Observable<DashboardAction.OpenBalance>): ObservableSource<DashboardState.Initial> {
        return upstream.map { toOpenStatisticResult(it) }
    }

    private fun toOpenStatisticResult(
        action: DashboardAction.OpenBalance
    ) = DashboardState.Initial
}
