package app.tutorial2

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Transforms an [TutorialAction.HideHeaderAction] to [TutorialResult.Initial].
 */
class HideHeaderTransformer : ObservableTransformer<TutorialAction.HideHeaderAction, TutorialResult.Initial> {

    /**
     * Each hide action maps to the single Initial result. No tutorial state is read or written.
     */
    override fun apply(upstream: Observable<TutorialAction.HideHeaderAction>): ObservableSource<TutorialResult.Initial> = upstream.map { it.toHideHeaderResult() }

    private fun TutorialAction.HideHeaderAction.toHideHeaderResult(): TutorialResult.Initial = TutorialResult.Initial
}
