package app.tutorial2

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Transforms a [TutorialAction.CloseAction] to [TutorialResult.ClosePage].
 */
class ClosePageTransformer : ObservableTransformer<TutorialAction.CloseAction, TutorialResult.ClosePage> {

    /**
     * Each close action maps to the single ClosePage result. No tutorial state is read or written.
     */
    override fun apply(upstream: Observable<TutorialAction.CloseAction>): ObservableSource<TutorialResult.ClosePage> = upstream.map { it.toClosePageResult() }

    private fun TutorialAction.CloseAction.toClosePageResult(): TutorialResult.ClosePage = TutorialResult.ClosePage
}
