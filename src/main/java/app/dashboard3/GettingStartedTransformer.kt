/*
 * Answers each progress request with one checklist progress state, chosen by whether the
 * repository reports a store owner. isStoreOwner is asked again for every request inside flatMap,
 * so a change in ownership shows on the next request. Owners get the checklist loaded on the io
 * scheduler, and everyone else gets TaskProgressNone at once.
 */
package app.dashboard3

import app.gettingstarted.domain.GettingStartedUseCase
import io.zalvovia.prismtouch.gettingstarted.presentation.GettingStartedViewEntity
import dashboard.DashboardRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers

/**
 * Emits checklist progress for store owners; everyone else gets TaskProgressNone once per
 * LoadGettingStartedProgress.
 */
class GettingStartedTransformer(
    private val gettingStartedUtils: GettingStartedUseCase,
    private val dashboardRepository: DashboardRepository
) : ObservableTransformer<DashboardAction.LoadGettingStartedProgress, DashboardState.TaskProgress> {

    override fun apply(upstream: Observable<DashboardAction.LoadGettingStartedProgress>): ObservableSource<DashboardState.TaskProgress> {
        return upstream
            .flatMap { loadGettingStarted(it) }
    }

    private fun loadGettingStarted(
        action: DashboardAction.LoadGettingStartedProgress
    ) = if (isStoreOwner()) {
        // Any checklist load error becomes TaskProgressNone, so a failure looks the same as a
        // non-owner and never ends the outer stream.
        gettingStartedUtils
            .loadChecklist()
            .subscribeOn(Schedulers.io())
            .map { toGettingStartedResult(it) }
            .onErrorReturnItem(DashboardState.TaskProgress.TaskProgressNone)
    } else {
        Observable.just(DashboardState.TaskProgress.TaskProgressNone)
    }

    /**
     * A completed checklist maps to TaskProgressDone and drops the numbers; otherwise the
     * percentage and remaining task count pass through unchanged.
     */
    private fun toGettingStartedResult(
        entity: GettingStartedViewEntity
    ) =
        if (entity.isCompleted())
            DashboardState.TaskProgress.TaskProgressDone
        else
            DashboardState.TaskProgress.TaskProgressLoaded(
                entity.completedTasksPercentage,
                entity.totalTasksLeft
            )

    private fun isStoreOwner() = dashboardRepository.isStoreOwner()
}
