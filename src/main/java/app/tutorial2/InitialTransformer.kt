/*
 * Starts a tutorial by storing the action's entity in TutorialProgress, logging an open event,
 * then emitting a PageLoaded result for the stored index. doOnNext runs before map for the same
 * item, so the result is built after setTutorial. The index is read from the repository, while the
 * contents, name and toast come from the action itself.
 */
package app.tutorial2

import analytics3.AnalyticsHub
import app.tutorial3.TutorialProgress
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import tutorial.TutorialUtils

/**
 * Transforms an [TutorialAction.InitialAction] to [TutorialResult.PageLoaded].
 */
class InitialTransformer(private val tutorialRepository: TutorialProgress, private val tutorialUtils: TutorialUtils, private val analyticsManager: AnalyticsHub)
    : ObservableTransformer<TutorialAction.InitialAction, TutorialResult.PageLoaded> {

    override fun apply(upstream: Observable<TutorialAction.InitialAction>): ObservableSource<TutorialResult.PageLoaded> =
            upstream.doOnNext { saveAndTrackOpen(it) }.map { it.toOpenResult() }

    private fun saveAndTrackOpen(action: TutorialAction.InitialAction) {
        tutorialRepository.setTutorial(action.tutorialEntity)
        trackOpenTutorial(action.source, action.tutorialEntity.name)
    }

    private fun TutorialAction.InitialAction.toOpenResult(): TutorialResult.PageLoaded {

        // This index must lie within 0..lastIndex of the entity's contents; otherwise, including
        // when contents is empty, the lookup below throws IndexOutOfBoundsException.
        val currentIndex = tutorialRepository.index
        val tutorialContents =  tutorialEntity.contents
        val tutorialSize = tutorialContents.size

        val currentContent = tutorialContents[currentIndex]
        // lastIndex is size minus one, e.g. five contents give canRestart(currentIndex, 4).
        val canRestart = tutorialUtils.canRestart(currentIndex, tutorialContents.lastIndex)
        // One image URL per content, in the same order as the pages.
        val imageUrls = tutorialContents.map { it.imageUrl }

        // A non-null toast yields WithToast with the toast appended; a null toast yields Default
        // with the same five fields.
        return toastEntity?.let {
            TutorialResult.PageLoaded.WithToast(currentIndex, tutorialSize, currentContent, imageUrls, canRestart, it)
        } ?: TutorialResult.PageLoaded.Default(currentIndex, tutorialSize, currentContent, imageUrls, canRestart)
    }

    private fun trackOpenTutorial(source: String, tutorialName: String) {
        // The source from the action and the tutorial name are sent together with the fixed
        // Onboarding category.
        val properties = mapOf("Event category" to "Onboarding",
                "Tutorial name" to tutorialName,
                "Event source" to source)

        analyticsManager.trackEvent("Open tutorial succeeded", properties)
    }
}
