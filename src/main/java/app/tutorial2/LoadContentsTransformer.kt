/*
 * Rebuilds the page for the stored position on each LoadContentsAction. It reads the contents and
 * index from TutorialProgress and lets TutorialUtils move the index off a position it marks as
 * skipped. It then writes the adjusted index back and emits ShowPrev with the content at that
 * index and the restart flag.
 */
package app.tutorial2

import app.tutorial3.TutorialProgress
import io.zalvovia.prismtouch.tutorial.presentation.TutorialContentEntity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import tutorial.TutorialUtils

/**
 * Transforms a [TutorialAction.LoadContentsAction] to [TutorialResult.ShowPrev].
 */
class LoadContentsTransformer(private val tutorialRepository: TutorialProgress, private val tutorialUtils: TutorialUtils) : ObservableTransformer<TutorialAction.LoadContentsAction, TutorialResult.ShowPrev> {

    override fun apply(upstream: Observable<TutorialAction.LoadContentsAction>): ObservableSource<TutorialResult.ShowPrev> {
        return upstream
                .map { it.readContents() }
                .map { it.toLoadContentsResult() }
    }

    private fun TutorialAction.LoadContentsAction.readContents(): List<TutorialContentEntity> {
        return tutorialRepository.contents
    }

    private fun List<TutorialContentEntity>.toLoadContentsResult(): TutorialResult.ShowPrev {

        var currentIndex = tutorialRepository.index

        // The index is changed only when shouldSkip says so; it is then written back so that later
        // Pause, Resume and ShowNext reads use the adjusted value.
        if (tutorialUtils.shouldSkip(currentIndex)) {
            currentIndex = tutorialUtils.skipIndex(currentIndex)
            tutorialRepository.index = currentIndex
        }

        // Here this is the contents list read from the repository; the index must be within its
        // bounds, or the lookup throws IndexOutOfBoundsException.
        val currentContent = this[currentIndex]
        val canRestart = tutorialUtils.canRestart(currentIndex, this.lastIndex)
        return TutorialResult.ShowPrev(currentIndex, currentContent, canRestart)
    }
}
