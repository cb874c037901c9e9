package app.navigation

import io.zalvovia.prismtouch.gettingstarted.presentation.GettingStartedViewEntity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivityExtra
import mvi.BookingReviewItem

/**
 * Every action is also a BookingReviewItem, so any of them can go wherever one is expected.
 */
sealed class OnboardingAction : BookingReviewItem {

  object CloseOnboarding : OnboardingAction()
  object BackOnboarding : OnboardingAction()
  object RefreshOnboarding : OnboardingAction()
  object RetryOnboarding : OnboardingAction()
  object DismissOnboarding : OnboardingAction()
  object HomeOnboarding : OnboardingAction()

  /**
   * A separate type from NavigationEvent.OpenCreateTransactionMenu; it carries a flag, not a
   * result code.
   */
  data class OpenCreateTransactionMenu(val canOpen: Boolean) : OnboardingAction()
  data class OpenTutorialCreateTransactionMenu(val tutorialActivityExtra: TutorialActivityExtra) :
      OnboardingAction()

  sealed class GettingStartedAction : OnboardingAction() {
    object GettingStartedSkipped : GettingStartedAction()
    /**
     * Plain class, so two instances compare by identity even when they wrap the same entity.
     */
    class GettingStartedOpen(val gettingStartedViewEntity: GettingStartedViewEntity) :
        GettingStartedAction()
  }

  sealed class TutorialAction : OnboardingAction() {
    object TutorialSkipped : TutorialAction()
    class TutorialOpen(val gettingStartedViewEntity: GettingStartedViewEntity) :
        TutorialAction()
  }
}
