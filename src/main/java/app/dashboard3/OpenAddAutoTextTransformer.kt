package app.dashboard3

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Emits Cancelled for every OpenAddAutoText, with no side effects; the action's contents are
 * ignored.
 */
class OpenAddAutoTextTransformer
    : ObservableTransformer<DashboardAction.OpenAddAutoText, DashboardState.OpenAddAutoText> {

    override fun apply(upstream: Observable<DashboardAction.OpenAddAutoText>): ObservableSource<DashboardState.OpenAddAutoText> {
        return upstream.map { toOpenAddAutoTextResult(it) }
    }

    private fun toOpenAddAutoTextResult(
        action: DashboardAction.OpenAddAutoText
    ) = DashboardState.OpenAddAutoText
}
