/*
 * Reloads the getting-started checklist whenever an UpdateState action arrives and turns it into
 * tutorial navigation results. For each action, flatMap subscribes to a fresh loadChecklist
 * stream. That stream first emits TutorialDismissed, then one TutorialShowEntity for every view
 * entity it loads.
 */
package app.gettingstarted.transformers

import app.gettingstarted.domain.GettingStartedUseCase
import app.gettingstarted.transformers.MenuResult.TutorialNavigation
import app.gettingstarted.transformers.MenuResult.TutorialNavigation.TutorialDismissed
import app.gettingstarted.transformers.MenuResult.TutorialNavigation.TutorialShowEntity
import io.zalvovia.prismtouch.gettingstarted.presentation.GettingStartedViewEntity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class LoadGettingStartedTransformer(
    private val gettingStartedUtils: GettingStartedUseCase
) :
    ObservableTransformer<GettingStartedAction.UpdateState, TutorialNavigation> {
    override fun apply(upstream: Observable<GettingStartedAction.UpdateState>): ObservableSource<TutorialNavigation> {
        // flatMap does not cancel earlier loads, so the emissions of overlapping UpdateState
        // actions can interleave, including extra TutorialDismissed values.
        return upstream
            .flatMap { startLoadGettingStarted(it) }
    }

    private fun startLoadGettingStarted(it: GettingStartedAction.UpdateState) =
        gettingStartedUtils
            .loadChecklist()
            .map { toLoadedGettingStarted(it) }
            .startWith(TutorialDismissed)

    private fun toLoadedGettingStarted(it: GettingStartedViewEntity): TutorialNavigation =
        TutorialShowEntity(it)
}
