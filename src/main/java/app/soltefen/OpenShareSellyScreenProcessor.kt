/*
 * Maps each OpenShareSellyScreenAction to the ShareSellyOpenedResult singleton and records an
 * analytics event for each emitted result. Tracking runs in doOnNext after the map, so it fires
 * once per action on the thread that delivers the action.
 */
package app.soltefen

import analytics3.AnalyticsHub
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OpenShareSellyScreenProcessor(private val analyticsManager: AnalyticsHub) : ObservableTransformer<SolteFenAction.OpenShareSellyScreenAction, SolteFenResult> {
    override fun apply(upstream: Observable<SolteFenAction.OpenShareSellyScreenAction>): ObservableSource<SolteFenResult> {
        return upstream.map { action -> action.toShareSellyResult() }
            .doOnNext { result -> trackOpenReferralScreen(result) }
    }

    private fun SolteFenAction.OpenShareSellyScreenAction.toShareSellyResult(): SolteFenResult {
        return SolteFenResult.ShareSellyOpenedResult
    }

    /**
     * The result parameter is not read; the event name and property map are fixed strings.
     */
    private fun trackOpenReferralScreen(result: SolteFenResult) {
        analyticsManager.trackEvent(
                "Open referral screen succeeded",
                mapOf(
                        "Event category" to "Sharing",
                        "Screen name" to "Ikuti caranya"
                )
        )
    }
}
