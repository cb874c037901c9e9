/*
 * Restarts the tutorial on each ResetAction. It first sets the stored index to 0 in doOnNext, then
 * reads the index and contents back and emits Restart with the content at that index and the
 * restart flag.
 */
package app.tutorial2

import app.tutorial3.TutorialProgress
import io.zalvovia.prismtouch.tutorial.presentation.TutorialContentEntity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import tutorial.TutorialUtils

/**
 * Transforms a [TutorialAction.ResetAction] to [TutorialResult.Restart].
 */
class ResetTransformer(private val tutorialRepository: TutorialProgress, private val tutorialUtils: TutorialUtils) : ObservableTransformer<TutorialAction.ResetAction, TutorialResult.Restart> {

    override fun apply(upstream: Observable<TutorialAction.ResetAction>): ObservableSource<TutorialResult.Restart> = upstream.doOnNext { resetPosition(it) }
            .map { it.readPositionAndContents() }
            .map { it.toContentResult() }

    private fun resetPosition(action: TutorialAction.ResetAction) {
        // This runs before the maps for the same item, so the pair read next holds index 0.
        tutorialRepository.index = 0
    }

    /**
     * The index is read back from the repository rather than assumed to be 0, so the emitted value
     * is whatever TutorialProgress holds after the write.
     */
    private fun TutorialAction.ResetAction.readPositionAndContents() : Pair<Int, List<TutorialContentEntity>> {
        return tutorialRepository.index to tutorialRepository.contents
    }

    private fun Pair<Int, List<TutorialContentEntity>>.toContentResult(): TutorialResult.Restart {
        val currentIndex = first
        val tutorialContents = second
        // With empty contents, index 0 is out of bounds and the lookup throws
        // IndexOutOfBoundsException.
        val currentContent = tutorialContents[currentIndex]
        // e.g. three contents give canRestart(0, 2).
        return TutorialResult.Restart(currentIndex, currentContent, tutorialUtils.canRestart(currentIndex, tutorialContents.lastIndex))
    }
}
