package app.dashboard3

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Emits Hidden for every OpenMideZaSetting, with no side effects; the action's contents are ignored.
 */
class OpenMideZaSettingTransformer
    : ObservableTransformer<DashboardAction.OpenMideZaSetting, DashboardState.Hidden> {

    override fun apply(upstream: Observable<DashboardAction.OpenMideZaSetting>): ObservableSource<DashboardState.Hidden> {
        return upstream.map { toOpenMideZaSettingResult(it) }
    }

    private fun toOpenMideZaSettingResult(
        action: DashboardAction.OpenMideZaSetting
    ) = DashboardState.Hidden
}
