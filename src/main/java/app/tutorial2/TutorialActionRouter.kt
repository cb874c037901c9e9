/*
 * Splits one stream of tutorial actions by concrete action subtype, runs each subtype through its
 * own transformer, and merges all of their output into one stream of tutorial results. apply
 * multicasts the upstream with publish, and routeActions builds the eight filtered branches over
 * that shared stream. Actions that match none of the filters yield no result, and results
 * interleave in emission order rather than list order.
 */
package app.tutorial2

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Holds no state besides the eight transformers, so each apply call builds a fresh publish and
 * merge chain.
 */
class TutorialActionRouter(
    private val initialProcessor: InitialTransformer,
    private val closePageProcessor: ClosePageTransformer,
    private val pauseProcessor: PositionTransformer,
    private val restartProcessor: ResetTransformer,
    private val resumeProcessor: CurrentPositionTransformer,
    private val showNextProcessor: ShowNextTransformer,
    private val showPrevProcessor: LoadContentsTransformer,
    private val hideHeaderProcessor: HideHeaderTransformer
) : ObservableTransformer<TutorialAction, TutorialResult> {
    // Sends each action type to its own processor and merges the results.
    private fun routeActions(shared: Observable<TutorialAction>): ObservableSource<TutorialResult> {
        // merge subscribes to all branches at once, an error from any branch ends the combined
        // stream, and it completes only after every branch completes.
        return Observable.merge(
            listOf<Observable<TutorialResult>>(
                shared.ofType<TutorialAction.InitialAction>(TutorialAction.InitialAction::class.java)
                    .compose<TutorialResult>(initialProcessor),
                shared.ofType<TutorialAction.CloseAction>(TutorialAction.CloseAction::class.java)
                    .compose<TutorialResult>(closePageProcessor),
                shared.ofType<TutorialAction.PositionAction>(TutorialAction.PositionAction::class.java)
                    .compose<TutorialResult>(pauseProcessor),
                shared.ofType<TutorialAction.ResetAction>(TutorialAction.ResetAction::class.java)
                    .compose<TutorialResult>(restartProcessor),
                shared.ofType<TutorialAction.CurrentPositionAction>(TutorialAction.CurrentPositionAction::class.java)
                    .compose<TutorialResult>(resumeProcessor),
                shared.ofType<TutorialAction.ShowNextAction>(TutorialAction.ShowNextAction::class.java)
                    .compose<TutorialResult>(showNextProcessor),
                shared.ofType<TutorialAction.LoadContentsAction>(TutorialAction.LoadContentsAction::class.java)
                    .compose<TutorialResult>(showPrevProcessor),
                shared.ofType<TutorialAction.HideHeaderAction>(TutorialAction.HideHeaderAction::class.java)
                    .compose<TutorialResult>(hideHeaderProcessor)
            )
        )
    }

    override fun apply(upstream: Observable<TutorialAction>): ObservableSource<TutorialResult> {
        // publish with a selector gives all branches one shared subscription to upstream and
        // connects only once the merged source is subscribed, so no early action is missed;
        // without it upstream would be subscribed eight times.
        return upstream.publish { shared: Observable<TutorialAction> ->
            this.routeActions(
                shared
            )
        }
    }
}
