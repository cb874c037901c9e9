/*
 * Handles the tutorial create-transaction action. It builds a TutorialActivityExtra from the
 * repository, logs an analytics event and wraps the extra in a menu result. It adds no scheduler,
 * so all three steps run on whichever thread emits the action.
 */
package app.gettingstarted.transformers

import analytics3.AnalyticsHub
import app.tutorial3.TutorialRepository
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivityExtra
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class TutorialMenuProcessor
constructor(
        private val tutorialRemoteConfig: TutorialRepository,
        private val analyticsManager: AnalyticsHub) :

        ObservableTransformer<GettingStartedAction, MenuResult.OpenTutorialCreateTransactionMenu> {

    override fun apply(upstream: Observable<GettingStartedAction>): ObservableSource<MenuResult.OpenTutorialCreateTransactionMenu> {
        // The extra is built first so that logging happens only after the repository call returns.
        // If that call throws, the error ends this branch and, through the merge, the shared
        // result stream.
        return upstream.map(::createTutorialExtra)
                .doOnNext(::logCreateTransactionMenuOpened)
                .map(::toOpenCreateTransactionMenu)
    }

    // The repository is queried again for each action; nothing is cached here. The first argument
    // is always "Dashboard".
    private fun createTutorialExtra(action: GettingStartedAction) =
            TutorialActivityExtra("Dashboard", tutorialRemoteConfig.getCreateInvoiceDashboardTutorial())

    // This uses the same event name as the store profile processor, told apart only by the "Menu
    // name" value.
    private fun logCreateTransactionMenuOpened(extra: TutorialActivityExtra) {
        analyticsManager.trackEvent("Open getting started menu succeeded", mapOf(
                "Menu name" to "Create transaction menu",
                "Event category" to "Getting started"
        ))
    }

    private fun toOpenCreateTransactionMenu(extra: TutorialActivityExtra) = MenuResult.OpenTutorialCreateTransactionMenu(extra)
}
