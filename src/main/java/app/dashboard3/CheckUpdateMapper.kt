package app.dashboard3

import app.dashboard3.DashboardAction.CheckUpdate
import app.dashboard3.DashboardState.ActionState.ActionDone
import app.dashboard3.DashboardState.ActionState.ActionIdle
import dashboard.DashboardRepository
import io.zalvovia.prismtouch.update.model.UpdateType
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class CheckUpdateMapper(private val repository: DashboardRepository) :
    ObservableTransformer<CheckUpdate, DashboardState.ActionState> {

    override fun apply(upstream: Observable<CheckUpdate>): ObservableSource<DashboardState.ActionState> {
        // Each CheckUpdate subscribes to availableUpdate again, and every update it emits becomes
        // a state.
        return upstream.flatMap { checkUpdate(it) }
    }

    private fun checkUpdate(it: CheckUpdate): ObservableSource<DashboardState.ActionState> {
        return repository.availableUpdate.map { toUpdateResult(it) }
    }

    /**
     * Type 2 gives ActionIdle. Any other type value gives ActionDone.
     */
    private fun toUpdateResult(it: UpdateType): DashboardState.ActionState =
        if (it.type == 2) ActionIdle else ActionDone
}
