/*
 * Answers each CurrentPositionAction with a Resume result that carries the index stored in
 * TutorialProgress. Nothing is written; PositionTransformer reads the same index but wraps it in
 * Pause instead.
 */
package app.tutorial2

import app.tutorial3.TutorialProgress
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Transforms an [TutorialAction.CurrentPositionAction] to a [TutorialResult.Resume].
 */
class CurrentPositionTransformer(private val tutorialRepository: TutorialProgress) : ObservableTransformer<TutorialAction.CurrentPositionAction, TutorialResult.Resume> {

    override fun apply(upstream: Observable<TutorialAction.CurrentPositionAction>): ObservableSource<TutorialResult.Resume> {
        return upstream
                .map { it.readPosition() }
                .map { it.toPositionResult() }
    }

    /**
     * The action carries no data; the index is read again on every emission, so changes written by
     * the other transformers are seen.
     */
    private fun TutorialAction.CurrentPositionAction.readPosition(): Int {
        return tutorialRepository.index
    }

    private fun Int.toPositionResult(): TutorialResult.Resume = TutorialResult.Resume(this)
}
