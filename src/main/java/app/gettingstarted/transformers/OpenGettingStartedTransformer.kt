/*
 * When a Started action arrives, loads the getting-started checklist and turns it into view
 * navigation results, logging a screen-opened event for each loaded entity. Each action gets its
 * own loadChecklist stream through flatMap. That stream emits Dismissed first, then tracks every
 * entity and wraps it as ShowEntity. The action is passed into the tracking step so its source can
 * be attached to the event.
 */
package app.gettingstarted.transformers

import analytics3.AnalyticsHub
import app.gettingstarted.domain.GettingStartedUseCase
import app.gettingstarted.transformers.MenuResult.ViewNavigation
import io.zalvovia.prismtouch.gettingstarted.presentation.GettingStartedViewEntity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OpenGettingStartedTransformer(
    private val gettingStartedUtils: GettingStartedUseCase,
    private val analyticsManager: AnalyticsHub
) :
    ObservableTransformer<GettingStartedAction.Started, ViewNavigation> {
    override fun apply(upstream: Observable<GettingStartedAction.Started>): ObservableSource<ViewNavigation> {
        return upstream
            .flatMap { startOpenGettingStarted(it) }
    }

    /**
     * Tracking sits on the loaded stream, so the Dismissed value added by startWith is never
     * tracked. Only entities that actually load produce events.
     */
    private fun startOpenGettingStarted(action: GettingStartedAction.Started) =
        gettingStartedUtils
            .loadChecklist()
            .doOnNext { trackOpenGettingStartedSucceeded(action, it) }
            .map { toGettingStartedStarted(it) }
            .startWith(ViewNavigation.Dismissed)


    private fun trackOpenGettingStartedSucceeded(
        action: GettingStartedAction.Started,
        entity: GettingStartedViewEntity
    ) {
        analyticsManager.trackEvent(
            "Open getting started screen succeeded", mapOf(
                "Event category" to "Getting started",
                "Event source" to action.source.orEmpty(),
                "Completed Steps" to entity.completedTasksCount,
            )
        )
    }

    private fun toGettingStartedStarted(it: GettingStartedViewEntity): ViewNavigation = ViewNavigation.ShowEntity(it)

}
