/*
 * Data-free singleton intents, one per tutorial action, each routed by SupportTutorialProcessor's
 * type filter.
 */
package app.tutorial

sealed class TutorialIntent {
    object InitialIntent : TutorialIntent()
    object OpenKeyboardIntent : TutorialIntent()
    object OpenAutoFillOrderIntent : TutorialIntent()
    object OpenZalvoNorIntent : TutorialIntent()
    object OpenWebViewIntent : TutorialIntent()
}
