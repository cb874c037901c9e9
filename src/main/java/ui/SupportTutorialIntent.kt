package ui

/**
 * What the support tutorial screen sends its view model: Init once it is created, and one intent
 * for each tutorial row (SupportTutorialViewModel.toAction says which tutorial each one opens).
 */
sealed class SupportTutorialIntent {
    object Init : SupportTutorialIntent()
    object Back : SupportTutorialIntent()
    object Next : SupportTutorialIntent()
    object Previous : SupportTutorialIntent()
    object Skip : SupportTutorialIntent()
}
