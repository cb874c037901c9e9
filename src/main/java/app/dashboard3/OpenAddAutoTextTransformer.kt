package app.dashboard3

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Emits Cancelled for every OpenInvoiceList, with no side effects; the action's contents are
 * ignored.
 */
class OpenAddAutoTextTransformer
    : ObservableTransformer<DashboardAction.OpenInvoiceList, DashboardState.Cancelled> {

    override fun apply(upstream: Observable<DashboardAction.OpenInvoiceList>): ObservableSource<DashboardState.Cancelled> {
        return upstream.map { toOpenAddAutoTextResult(it) }
    }

    private fun toOpenAddAutoTextResult(
        action: DashboardAction.OpenInvoiceList
    ) = DashboardState.Cancelled
}
