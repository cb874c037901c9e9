/*
 * For each web view tutorial intent, this logs two support analytics events and then emits the
 * OpenWebViewTutorialResult singleton. The first map returns Unit after tracking, and the second
 * map turns that Unit into the result, so tracking always comes before the emission.
 */
package app.tutorial

import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OpenWebViewTutorialProcessor(
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<TutorialIntent.OpenWebViewIntent, TutorialResult> {

    override fun apply(upstream: Observable<TutorialIntent.OpenWebViewIntent>): ObservableSource<TutorialResult> {
        return upstream
            .map(::trackSupportTutorialOpened)
            .map(::toOpenWebViewTutorialResult)
    }

    private fun trackSupportTutorialOpened(intent: TutorialIntent.OpenWebViewIntent) {
        logSupportTutorialEvents()
    }

    private fun toOpenWebViewTutorialResult(unit: Unit) =
        TutorialResult.OpenWebViewTutorialResult

    /**
     * Sends two separate events per intent: one for opening the support screen and one for opening
     * the tutorial videos from the navigation menu.
     */
    private fun logSupportTutorialEvents() {
        analyticsManager.trackEvent(
            "Open support screen succeeded",
            mapOf(
                Pair("Event category", "Support"),
                Pair("Type", "Tutorial")
            )
        )
        analyticsManager.trackEvent(
            "Open tutorial succeeded",
            mapOf(
                "Event category" to "Support",
                "Tutorial name" to "Tutorial Videos",
                "Event source" to "Navigation menu"
            )
        )
    }
}
