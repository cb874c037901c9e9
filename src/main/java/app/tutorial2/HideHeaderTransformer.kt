package app.tutorial2

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Transforms an [TutorialAction.HideHeaderAction] to [TutorialResult.HideHeader].
 */
class HideHeaderTransformer : ObservableTransformer<TutorialAction.HideHeaderAction, TutorialResult.HideHeader> {

    /**
     * Each hide action maps to the single HideHeader result. No tutorial state is read or written.
     */
    override fun apply(upstream: Observable<TutorialAction.HideHeaderAction>): ObservableSource<TutorialResult.HideHeader> = upstream.map { it.toHideHeaderResult() }

    private fun TutorialAction.HideHeaderAction.toHideHeaderResult(): TutorialResult.HideHeader = TutorialResult.HideHeader
}
