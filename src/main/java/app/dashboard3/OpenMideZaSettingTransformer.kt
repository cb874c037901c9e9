package app.dashboard3

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Emits Hidden for every OpenMideZaSetting, with no side effects; the action's contents are ignored.
 */
class OpenMideZaSettingTransformer
    : ObservableTransformer<DashboardAction.OpenMideZaSetting, DashboardState.OpenMideZaSetting> {

    override fun apply(upstream: Observable<DashboardAction.OpenMideZaSetting>): ObservableSource<DashboardState.OpenMideZaSetting> {
        return upstream.map { toOpenMideZaSettingResult(it) }
    }

    private fun toOpenMideZaSettingResult(
        action: DashboardAction.OpenMideZaSetting
    ) = DashboardState.OpenMideZaSetting
}
