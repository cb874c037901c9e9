/*
 * Routes incoming sbbr actions to their processors and merges what they emit into one result
 * stream.
 */
package app.bririnex.mvi

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class SbbrActionProcessor(
    private val initialProcessor: SbbrInitialProcessor
) : ObservableTransformer<SbbrAction, SbbrResult> {
    /**
     * publish shares one upstream subscription across branches, and only OpenSbbrScreen actions
     * reach initialProcessor, so any other action is dropped.
     */
    override fun apply(upstream: Observable<SbbrAction>): ObservableSource<SbbrResult> = upstream.publish { shared ->
        Observable.merge(
            listOf(
                    shared.ofType(SbbrAction.OpenSbbrScreen::class.java).compose(initialProcessor)
            )
        )
    }
}
