package ui

import io.zalvovia.prismtouch.tutorial.presentation.TutorialEntity
import mvi.MviViewState

/**
 * What the support tutorial screen renders: its rows (Initial), or the tutorial to open.
 */
sealed class SupportTutorialViewState : MviViewState {
    object Initial : SupportTutorialViewState()

    class OpenAutoFillOrder(val tutorialEntity: TutorialEntity) : SupportTutorialViewState()

    class OpenKeyboard(val tutorialEntity: TutorialEntity) : SupportTutorialViewState()

    class OpenZalvoNor(val tutorialEntity: TutorialEntity) : SupportTutorialViewState()

    object OpenWebView : SupportTutorialViewState()
}
