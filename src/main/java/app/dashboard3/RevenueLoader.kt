/*
 * Loads the store revenue for the dashboard widget. Ownership is checked each time a load action
 * arrives. Non-owners get a single empty state at once. Owners get a loading state first, then a
 * loaded state for each revenue emission, with the amount formatted as currency and the percentage
 * colour chosen from its text. Any error ends that load with a single error state.
 */
package app.dashboard3

import app.dashboard3.DashboardAction.LoadRevenue
import app.dashboard3.DashboardState.RevenueState
import dashboard.DashboardRepository
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.valvonex.model.RevenueData
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers

class RevenueLoader(private val repository: DashboardRepository) :
    ObservableTransformer<LoadRevenue, DashboardState.RevenueState> {

    override fun apply(upstream: Observable<LoadRevenue>): ObservableSource<DashboardState.RevenueState> {
        return upstream.flatMap { loadRevenue(it) }
    }

    private fun loadRevenue(it: LoadRevenue)
        : ObservableSource<out DashboardState.RevenueState> {
        return when {
            // This is evaluated synchronously when the action arrives, so a change in ownership
            // shows on the next load.
            repository.isStoreOwner() ->
                repository.getRevenueData()
                    .subscribeOn(Schedulers.io())
                    .map { toRevenueResult(it) }
                    .onErrorResumeNext { e: Throwable -> emptyRevenueOnError(e) }
                    .startWith(RevenueState.RevenueStatus.RevenueLoading)

            else ->
                Observable.just(RevenueState.RevenueEmpty)
        }
    }

    private fun emptyRevenueOnError(e: Throwable): Observable<DashboardState.RevenueState.RevenueStatus> =
        Observable.just(RevenueState.RevenueStatus.RevenueError)

    private fun toRevenueResult(revenue: RevenueData): DashboardState.RevenueState.RevenueStatus {
        return RevenueState.RevenueStatus.RevenueLoaded(
            revenue = formatRevenue(revenue),
            revenuePercentage = revenue.revenuePercentage,
            revenuePercentageColor = percentageColorRes(revenue)
        )
    }

    // A negative percentage is shown in the alert colour.
    private fun percentageColorRes(revenueData: RevenueData): Int =
        when {
            // Any minus sign in the text counts. For example, "-12%" gives colorAlert and "12%"
            // gives colorPrimary.
            revenueData.revenuePercentage.contains("-") -> R.color.colorAlert
            else -> R.color.colorPrimary
        }

    private fun formatRevenue(revenueData: RevenueData): String {
        return NumberUtils.formatCurrencyText(revenueData.revenue)
    }
}
