/*
 * Advances the tutorial on each ShowNextAction. It logs the page being left, then asks
 * TutorialUtils whether a next page exists. If one does, the new index is written to
 * TutorialProgress and a Load result with that page is emitted; otherwise ReachEnd carries the
 * unchanged index. The analytics call runs on every action, whichever result follows.
 */
package app.tutorial2

import analytics3.AnalyticsHub
import app.tutorial3.TutorialProgress
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import tutorial.TutorialUtils

/**
 * Transforms a [TutorialAction.ShowNextAction] to [TutorialResult.PageRequest].
 */
class ShowNextTransformer(private val tutorialRepository: TutorialProgress, private val tutorialUtils: TutorialUtils,
                          private val analyticsManager: AnalyticsHub) : ObservableTransformer<TutorialAction.ShowNextAction, TutorialResult.PageRequest> {

    override fun apply(upstream: Observable<TutorialAction.ShowNextAction>): ObservableSource<TutorialResult.PageRequest> = upstream.map { it.toShowNextResult() }

    /**
     * Tracks the current content, then moves to the next index when there is one and persists it.
     */
    private fun TutorialAction.ShowNextAction.toShowNextResult(): TutorialResult.PageRequest {
        val currentIndex = tutorialRepository.index
        val tutorialContents = tutorialRepository.contents

        val title = tutorialRepository.title
        // The name is taken before the index moves, so the analytics event names the page being
        // left.
        val contentName = tutorialContents[currentIndex].name

        trackShowNext(source, title, contentName)

        // When hasNext is false, the stored index is left as is and only ReachEnd is emitted.
        return if (tutorialUtils.hasNext(currentIndex, tutorialContents.lastIndex)) {
            val nextIndex = tutorialUtils.nextIndex(currentIndex)
            // The index is persisted before the result is built, so later Pause, Resume or
            // LoadContents reads see the new page.
            tutorialRepository.index = nextIndex
            TutorialResult.PageRequest.Load(nextIndex, tutorialContents[nextIndex], tutorialUtils.canRestart(nextIndex, tutorialContents.lastIndex))
        } else {
            TutorialResult.PageRequest.ReachEnd(currentIndex)
        }
    }

    /**
     * tutorialName receives the repository title, and source comes from the action.
     */
    private fun trackShowNext(source: String, tutorialName: String, contentName: String) {
        val properties = mapOf("Event category" to "Onboarding",
                "Tutorial name" to tutorialName,
                "Tutorial content name" to contentName,
                "Event source" to source)

        analyticsManager.trackEvent("Watch tutorial succeeded", properties)
    }
}
