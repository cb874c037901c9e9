/*
 * Closed set of onboarding actions and checklist loading states, all usable as MviViewState;
 * singletons are plain navigation steps, and the classes carry payloads.
 */
package app.navigation

import io.zalvovia.prismtouch.gettingstarted.presentation.GettingStartedViewEntity
import io.zalvovia.prismtouch.tutorial.presentation.TutorialActivityExtra
import mvi.MviViewState

/**
 * Every action is also a MviViewState, so any of them can go wherever one is expected.
 */
sealed class OnboardingAction : MviViewState {

  object OpenStoreProfile : OnboardingAction()
  object OpenBankAccount : OnboardingAction()
  object OpenMideZaActivation : OnboardingAction()
  object OpenEmailVerification : OnboardingAction()
  object OpenKeyboardActivation : OnboardingAction()
  object OpenShippingOrigin : OnboardingAction()

  /**
   * Data classes here compare by value, so two actions with equal payloads are equal.
   */
  data class OpenCreateTransactionMenu(val canOpen: Boolean) : OnboardingAction()
  data class OpenTutorialCreateTransactionMenu(val tutorialActivityExtra: TutorialActivityExtra) :
      OnboardingAction()

  /**
   * Two-stage state: Loading carries no data and Loaded carries the checklist view entity.
   */
  sealed class ChecklistLoad : OnboardingAction() {
    object Loading : ChecklistLoad()
    class Loaded(val gettingStartedViewEntity: GettingStartedViewEntity) :
        ChecklistLoad()
  }

  /**
   * Mirrors ChecklistLoad as a separate type, so the type alone tells a reload apart from a first
   * load.
   */
  sealed class ChecklistReload : OnboardingAction() {
    object Reloading : ChecklistReload()
    class Reloaded(val gettingStartedViewEntity: GettingStartedViewEntity) :
        ChecklistReload()
  }
}
