/*
 * Handles the ZalvoNor tutorial intent by marking the tutorial as shown in the storage repository.
 * It then loads the tutorial content from the remote config repository and emits it as an
 * OpenZalvoNorTutorialResult. Two classes named TutorialRepository are imported, one under an
 * alias, so the two constructor fields come from different packages.
 */
package app.tutorial

import app.tutorial3.TutorialRepository as TutorialRemoteConfig
import app.tutorialstorage.TutorialRepository
import io.zalvovia.prismtouch.tutorial.presentation.TutorialEntity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OpenZalvoNorTutorialProcessor(
    private val tutorialRepository: TutorialRepository,
    private val tutorialRemoteConfig: TutorialRemoteConfig
) : ObservableTransformer<TutorialIntent.OpenZalvoNorIntent, TutorialResult> {

    override fun apply(upstream: Observable<TutorialIntent.OpenZalvoNorIntent>): ObservableSource<TutorialResult> {
        return upstream
            .doOnNext(::markZalvoNorTutorialShown)
            .map(::loadZalvoNorTutorial)
            .map(::toZalvoNorTutorialResult)
    }

    /**
     * Runs in doOnNext, so the shown mark is stored before the content is loaded.
     */
    private fun markZalvoNorTutorialShown(intent: TutorialIntent.OpenZalvoNorIntent) {
        tutorialRepository.markShown()
    }

    private fun loadZalvoNorTutorial(intent: TutorialIntent.OpenZalvoNorIntent): TutorialEntity =
        tutorialRemoteConfig.getZalvoNorTutorial()

    private fun toZalvoNorTutorialResult(entity: TutorialEntity) =
        TutorialResult.OpenZalvoNorTutorialResult(entity)
}
