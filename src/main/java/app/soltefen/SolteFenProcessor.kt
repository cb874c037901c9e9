/*
 * Splits one action stream into six typed branches and merges their results into a single
 * SolteFenResult stream. publish shares one upstream subscription among all branches, so each
 * action arrives once and reaches only the branch whose ofType matches its class. Branch results
 * interleave in emission order, so a slow content load can deliver after results of later taps.
 */
package app.soltefen

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class SolteFenProcessor(
        private val initialProcessor: InitialProcessor,
        private val showContentProcessor: ShowContentProcessor,
        private val openSolteFenInfoProcessor: OpenSolteFenInfoProcessor,
        private val openBannerDetailProcessor: OpenBannerDetailProcessor,
        private val openSeasonalProgramDetailProcessor: OpenSeasonalProgramDetailProcessor,
        private val openShareSellyScreenProcessor: OpenShareSellyScreenProcessor
) : ObservableTransformer<SolteFenAction, SolteFenResult> {
    override fun apply(upstream: Observable<SolteFenAction>): ObservableSource<SolteFenResult> {
        // Without publish, each of the six branches would subscribe to upstream on its own,
        // repeating any upstream side effects.
        return upstream.publish { action -> applyProcessors(action) }
    }

    private fun applyProcessors(shared: Observable<SolteFenAction>): ObservableSource<SolteFenResult> {
        return Observable.merge(
                listOf(
                        shared.ofType(SolteFenAction.InitialAction::class.java).compose(initialProcessor),
                        shared.ofType(SolteFenAction.StartingAction::class.java).compose(showContentProcessor),
                        shared.ofType(SolteFenAction.OpenSolteFenInfoAction::class.java).compose(openSolteFenInfoProcessor),
                        shared.ofType(SolteFenAction.OpenBannerDetailAction::class.java).compose(openBannerDetailProcessor),
                        shared.ofType(SolteFenAction.OpenSeasonalProgramDetailAction::class.java).compose(openSeasonalProgramDetailProcessor),
                        shared.ofType(SolteFenAction.OpenShareSellyScreenAction::class.java).compose(openShareSellyScreenProcessor)
                )
        )
    }
}
