/*
 * Routes a mixed stream of tutorial intents to the five matching processors and merges their
 * results into one stream. publish shares a single upstream subscription among all five ofType
 * branches. Each intent therefore reaches the upstream once and is handled only by the branch for
 * its type.
 */
package app.tutorial

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class SupportTutorialProcessor(
    private val initialProcessor: InitialTutorialProcessor,
    private val openKeyboardTutorialProcessor: OpenKeyboardTutorialProcessor,
    private val openAutoFillOrderTutorialProcessor: OpenAutoFillOrderTutorialProcessor,
    private val openZalvoNorTutorialProcessor: OpenZalvoNorTutorialProcessor,
    private val openWebViewTutorialProcessor: OpenWebViewTutorialProcessor
) : ObservableTransformer<TutorialIntent, TutorialResult> {

    override fun apply(upstream: Observable<TutorialIntent>): ObservableSource<TutorialResult> {
        // Results from different branches interleave by emission time; merge imposes no other
        // ordering across intent types.
        return upstream.publish { shared ->
            Observable.merge(
                listOf(
                    shared.ofType(TutorialIntent.InitialIntent::class.java).compose(initialProcessor),
                    shared.ofType(TutorialIntent.OpenKeyboardIntent::class.java).compose(openKeyboardTutorialProcessor),
                    shared.ofType(TutorialIntent.OpenAutoFillOrderIntent::class.java).compose(openAutoFillOrderTutorialProcessor),
                    shared.ofType(TutorialIntent.OpenZalvoNorIntent::class.java).compose(openZalvoNorTutorialProcessor),
                    shared.ofType(TutorialIntent.OpenWebViewIntent::class.java).compose(openWebViewTutorialProcessor)
                )
            )
        }
    }
}
