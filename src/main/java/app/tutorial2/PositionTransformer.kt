/*
 * Answers each PositionAction with a Pause result that holds the index currently stored in
 * TutorialProgress. It only reads, so emitting Pause leaves the stored position unchanged.
 */
package app.tutorial2

import app.tutorial3.TutorialProgress
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Transforms an [TutorialAction.PositionAction] to [TutorialResult.Pause].
 */
class PositionTransformer(private val tutorialRepository: TutorialProgress) : ObservableTransformer<TutorialAction.PositionAction, TutorialResult.Pause> {

    override fun apply(upstream: Observable<TutorialAction.PositionAction>): ObservableSource<TutorialResult.Pause> {
        return upstream
                .map { it.readPosition() }
                .map { it.toPositionResult() }
    }

    /**
     * The action carries no data; the index is read fresh on every emission.
     */
    private fun TutorialAction.PositionAction.readPosition(): Int {
        return tutorialRepository.index
    }

    private fun Int.toPositionResult(): TutorialResult.Pause = TutorialResult.Pause(this)
}
