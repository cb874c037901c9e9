package app.dashboard3

import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class DashboardTransactionTransformer(
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<DashboardAction.OpenTransaction, DashboardState.OpenTransaction> {

    /**
     * Every upstream OpenTransaction, including Pending, logs one analytics event before it is mapped.
     */
    override fun apply(
        upstream: Observable<DashboardAction.OpenTransaction>
    ): ObservableSource<DashboardState.OpenTransaction> =
        upstream
            .doOnNext {
                this.logOpenTransaction()
            }
            .map { action -> this.mapTabEvent(action) }

    /**
     * Used as an expression, this when must cover every OpenTransaction, so a new state fails to compile
     * until it is mapped here.
     */
    private fun mapTabEvent(action: DashboardAction.OpenTransaction): DashboardState.OpenTransaction =
        when (action) {
            DashboardAction.OpenTransaction.Processed -> DashboardState.OpenTransaction.Processed
            DashboardAction.OpenTransaction.Pending -> DashboardState.OpenTransaction.Pending
        }

    fun logOpenTransaction() {
        analyticsManager.trackEvent(
            "Open transaction page succeeded",
            mapOf(
                "Event category" to "Navigation",
                "Event source" to "Dashboard widget")
        )
    }
}
