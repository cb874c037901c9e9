/*
 * Results of the tutorial processors: three carry the loaded TutorialEntity, while the initial and
 * web view results are data-free singletons.
 */
package app.tutorial

import io.zalvovia.prismtouch.tutorial.presentation.TutorialEntity

sealed class TutorialResult {
    object InitialResult : TutorialResult()
    class OpenKeyboardTutorialResult(val tutorialEntity: TutorialEntity) : TutorialResult()
    class OpenAutoFillOrderTutorialResult(val tutorialEntity: TutorialEntity) : TutorialResult()
    class OpenZalvoNorTutorialResult(val tutorialEntity: TutorialEntity) : TutorialResult()
    object OpenWebViewTutorialResult : TutorialResult()
}
