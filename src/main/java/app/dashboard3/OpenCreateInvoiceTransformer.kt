/*
 * Maps each invoice action one for one to the OpenCreateInvoice state, with no side effects; the
 * action's contents are ignored and the same state object is emitted each time.
 */
package app.dashboard3

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OpenCreateInvoiceTransformer :
    ObservableTransformer<DashboardAction.OpenInvoice,
            DashboardState.OpenCreateInvoice> {

    override fun apply(upstream: Observable<DashboardAction.OpenInvoice>): ObservableSource<DashboardState.OpenCreateInvoice> {
        return upstream.map { toOpenCreateInvoiceResult(it) }
    }

    private fun toOpenCreateInvoiceResult(action: DashboardAction.OpenInvoice) =
        DashboardState.OpenCreateInvoice
}
