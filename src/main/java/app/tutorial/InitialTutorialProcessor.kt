/*
 * Maps every initial intent one-to-one to the single InitialResult object, without reading
 * anything from the intent.
 */
package app.tutorial

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class InitialTutorialProcessor : ObservableTransformer<TutorialIntent.InitialIntent, TutorialResult> {

    override fun apply(upstream: Observable<TutorialIntent.InitialIntent>): ObservableSource<TutorialResult> {
        // Emits exactly one result per incoming intent, in the same order.
        return upstream.map(::toInitialResult)
    }

    private fun toInitialResult(intent: TutorialIntent.InitialIntent): TutorialResult =
        TutorialResult.InitialResult
}
