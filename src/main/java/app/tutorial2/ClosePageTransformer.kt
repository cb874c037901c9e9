package app.tutorial2

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Transforms a [TutorialAction.CloseAction] to [TutorialResult.Close].
 */
class ClosePageTransformer : ObservableTransformer<TutorialAction.CloseAction, TutorialResult.Close> {

    /**
     * Each close action maps to the single Close result. No tutorial state is read or written.
     */
    override fun apply(upstream: Observable<TutorialAction.CloseAction>): ObservableSource<TutorialResult.Close> = upstream.map { it.toClosePageResult() }

    private fun TutorialAction.CloseAction.toClosePageResult(): TutorialResult.Close = TutorialResult.Close
}
