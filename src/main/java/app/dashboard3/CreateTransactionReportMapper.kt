/*
 * Maps each create-transaction-report action one-to-one onto the singleton state that opens the
 * report screen, with no side effects or repository access.
 */
package app.dashboard3

import app.dashboard3.DashboardAction.CreateTransactionReport
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class CreateTransactionReportMapper :
    ObservableTransformer<CreateTransactionReport, DashboardState.OpenCreateTransactionReport> {

    override fun apply(
        upstream: Observable<CreateTransactionReport>
    ): ObservableSource<DashboardState.OpenCreateTransactionReport> {
        return upstream.map { toCreateTransactionReportResult(it) }
    }

    private fun toCreateTransactionReportResult(it: CreateTransactionReport): DashboardState.OpenCreateTransactionReport {
        // The action carries no data, so the same object is returned for every emission.
        return DashboardState.OpenCreateTransactionReport
    }
}
