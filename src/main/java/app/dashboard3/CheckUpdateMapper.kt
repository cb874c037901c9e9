/*
 * Turns each update-check action into update states by subscribing to the repository's
 * available-update stream and classifying every type it emits. Because flatMap is used, repeated
 * checks each keep their own subscription, and their results are merged into one output stream.
 */
package app.dashboard3

import app.dashboard3.DashboardAction.CheckUpdate
import app.dashboard3.DashboardState.UpdateState.SoftUpdate
import app.dashboard3.DashboardState.UpdateState.ForceUpdate
import dashboard.DashboardRepository
import io.zalvovia.prismtouch.update.model.UpdateType
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class CheckUpdateMapper(private val repository: DashboardRepository) :
    ObservableTransformer<CheckUpdate, DashboardState.UpdateState> {

    override fun apply(upstream: Observable<CheckUpdate>): ObservableSource<DashboardState.UpdateState> {
        // Every emission of every inner stream reaches downstream, so one check can yield several
        // update states if the repository stream emits more than once.
        return upstream.flatMap { checkUpdate(it) }
    }

    private fun checkUpdate(it: CheckUpdate): ObservableSource<DashboardState.UpdateState> {
        return repository.availableUpdate.map { toUpdateResult(it) }
    }

    /**
     * TYPE_FORCE gives ForceUpdate. Any other type value gives SoftUpdate.
     */
    private fun toUpdateResult(it: UpdateType): DashboardState.UpdateState =
        if (it.type == UpdateType.TYPE_FORCE) ForceUpdate else SoftUpdate
}
