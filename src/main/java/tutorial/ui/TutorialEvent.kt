/*
 * Lists the events the tutorial flow can receive as a sealed hierarchy. They run from setup
 * (Initial, with its entity and optional toast), through next-area clicks and a success or failure
 * result, to the ways the tutorial ends. Parameterless events are singletons.
 */
package tutorial.ui

import io.zalvovia.prismtouch.tutorial.presentation.ToastEntity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialEntity

sealed class TutorialEvent {

    object Loaded : TutorialEvent()
    object Opened : TutorialEvent()
    object Started : TutorialEvent()


    data class Initial(
        val source: String,
        val tutorialEntity: TutorialEntity,
        val toastEntity: ToastEntity?,
    ) : TutorialEvent()

    data class ClickNextArea(val source: String) : TutorialEvent()
    data class NextItemEvent(val source: String) : TutorialEvent()

    /**
     * Nesting lets code match any result in one branch before telling Success from Failure.
     */
    sealed class ResultEvent : TutorialEvent() {
        object Success : ResultEvent()
        object Failure : ResultEvent()
    }

    object Dismissed : TutorialEvent()
    object Skipped : TutorialEvent()
    object Finished : TutorialEvent()
    object Closed : TutorialEvent()
    object BackPressed : TutorialEvent()
}
