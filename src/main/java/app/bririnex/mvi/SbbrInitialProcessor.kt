/*
 * Turns each open-screen action into an Initial result that carries properties loaded from the
 * repository, and logs one analytics event for each successful load.
 */
package app.bririnex.mvi

import analytics3.AnalyticsHub
import io.zalvovia.prismtouch.campaign.sbbr.repository.SbbrProperties
import io.zalvovia.prismtouch.campaign.sbbr.repository.SbbrRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class SbbrInitialProcessor(
        private val analyticsManager: AnalyticsHub,
        private val sbbrRepository: SbbrRepository
) : ObservableTransformer<SbbrAction.OpenSbbrScreen, SbbrResult.Initial> {

    /**
     * For each action, the properties are loaded synchronously on the upstream thread, tracked,
     * then wrapped; a repository exception errors the stream before tracking runs.
     */
    override fun apply(upstream: Observable<SbbrAction.OpenSbbrScreen>): ObservableSource<SbbrResult.Initial> {
        return upstream.map { action ->
            loadSbbrProperties(action)
        }.doOnNext {
            trackOpenSucceeded(it)
        }.map {
            toInitialResult(it)
        }
    }

    private fun loadSbbrProperties(action: SbbrAction.OpenSbbrScreen): SbbrProperties = sbbrRepository.getSbbrProperties()

    private fun trackOpenSucceeded(it: SbbrProperties) {
        // The event is tagged with the campaign category and the id of the loaded properties.
        analyticsManager.trackEvent(
                event = "Open sbbr screen succeeded",
                properties = mapOf("Event category" to "Campaign", "Sbbr id" to it.id)
        )
    }

    private fun toInitialResult(it: SbbrProperties) = SbbrResult.Initial(it)
}
