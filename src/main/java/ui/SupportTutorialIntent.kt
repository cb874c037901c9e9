package ui

/**
 * What the support tutorial screen sends its view model: Init once it is created, and one intent
 * for each tutorial row, named after the tutorial it opens.
 */
sealed class SupportTutorialIntent {
    object Init : SupportTutorialIntent()
    object OpenAutoFillOrder : SupportTutorialIntent()
    object OpenKeyboard : SupportTutorialIntent()
    object OpenZalvoNor : SupportTutorialIntent()
    object OpenWebView : SupportTutorialIntent()
}
