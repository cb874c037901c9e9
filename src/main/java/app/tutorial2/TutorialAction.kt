package app.tutorial2

import io.zalvovia.prismtouch.tutorial.presentation.ToastEntity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialEntity

/**
 * Actions for the tutorial MVI.
 */
sealed class TutorialAction {

    /**
     * Initial action when launching the tutorial.
     */
    data class InitialAction(val source: String, val tutorialEntity: TutorialEntity,
                       val toastEntity: ToastEntity?) : TutorialAction()

    /**
     * Action to close the page.
     */
    object CloseAction : TutorialAction()

    /**
     * Action to restart the tutorial.
     */
    object ResetAction : TutorialAction()

    /**
     * Action to show the next content of the current tutorial.
     */
    data class ShowNextAction(val source: String) : TutorialAction()

    /**
     * Action to load the existent contents.
     */
    object LoadContentsAction : TutorialAction()

    /**
     * Action to read the current position.
     */
    object PositionAction : TutorialAction()

    /**
     * Action to read the current position as the current index.
     */
    object CurrentPositionAction : TutorialAction()

    /**
     * Action to hide the header.
     */
    object HideHeaderAction : TutorialAction()
}
