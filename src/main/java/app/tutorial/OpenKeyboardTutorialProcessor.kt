/*
 * Turns each keyboard tutorial intent into an OpenKeyboardTutorialResult that carries the keyboard
 * tutorial fetched from the remote config repository, with no local state change.
 */
package app.tutorial

import app.tutorial3.TutorialRepository
import io.zalvovia.prismtouch.tutorial.presentation.TutorialEntity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class OpenKeyboardTutorialProcessor(
    private val tutorialRemoteConfig: TutorialRepository
) : ObservableTransformer<TutorialIntent.OpenKeyboardIntent, TutorialResult> {

    override fun apply(upstream: Observable<TutorialIntent.OpenKeyboardIntent>): ObservableSource<TutorialResult> {
        return upstream
            .map(::loadKeyboardTutorial)
            .map(::toOpenKeyboardTutorialResult)
    }

    /**
     * The intent carries no data, so every call returns whatever the repository currently provides
     * for the keyboard tutorial.
     */
    private fun loadKeyboardTutorial(intent: TutorialIntent.OpenKeyboardIntent): TutorialEntity =
        tutorialRemoteConfig.getKeyboardTutorial()

    private fun toOpenKeyboardTutorialResult(entity: TutorialEntity) =
        TutorialResult.OpenKeyboardTutorialResult(entity)
}
