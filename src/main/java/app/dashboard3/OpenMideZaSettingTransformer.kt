package app.dashboard3

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Emits Hidden for every OpenReport, with no side effects; the action's contents are ignored.
 */
class OpenMideZaSettingTransformer
    : ObservableTransformer<DashboardAction.OpenReport, DashboardState.Hidden> {

    override fun apply(upstream: Observable<DashboardAction.OpenReport>): ObservableSource<DashboardState.Hidden> {
        return upstream.map { toOpenMideZaSettingResult(it) }
    }

    private fun toOpenMideZaSettingResult(
        action: DashboardAction.OpenReport
    ) = DashboardState.Hidden
}
