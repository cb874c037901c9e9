/*
 * Runs a one-way loop for the getting-started screen. Navigation events pushed into intentEmitter
 * are turned into actions by mapIntent, passed through the processor transformer, and folded by
 * reduce into view states that are emitted on viewStateEmitter. The pipeline is wired once in
 * init, and the two subjects are the state shared by bind, viewStates and onCleared. Because both
 * are PublishSubjects, a view only receives states emitted after it subscribes to viewStates.
 * onCleared completes both subjects, which ends the stream.
 */
package io.zalvovia.prismtouch.gettingstarted.presentation

import androidx.lifecycle.ViewModel
import app.gettingstarted.transformers.GettingStartedAction
import app.gettingstarted.transformers.GettingStartedProcessor
import app.gettingstarted.transformers.MenuResult
import app.navigation.NavigationEvent
import app.navigation.OnboardingAction
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers
import mvi.MviPresenter

class GettingStartedViewModel internal constructor(
        gettingStartedProcessor: GettingStartedProcessor,
        val intentEmitter: PublishSubject<NavigationEvent>,
        val viewStateEmitter: PublishSubject<OnboardingAction>)
    : ViewModel(), MviPresenter<NavigationEvent, GettingStartedAction, MenuResult, OnboardingAction> {

    /**
     * Emissions run on whichever thread calls intentEmitter.onNext. subscribeOn only moves the
     * subscription step onto the io scheduler.
     */
    init {
        // Each result is reduced onto the previous view state, starting from an empty entity
        intentEmitter.map { mapIntent(it) }
                .compose(gettingStartedProcessor)
                .scan(OnboardingAction.ChecklistLoad.Loaded(GettingStartedViewEntity()), ::reduce)
                .subscribeOn(Schedulers.io())
                .subscribe(viewStateEmitter)
    }

    /**
     * Only onNext is forwarded, so completing or disposing the bound stream never terminates
     * intentEmitter. Several binds can therefore feed the same pipeline, and the caller must
     * dispose the returned Disposable to stop forwarding.
     */
    override fun bind(intents: Observable<NavigationEvent>): Disposable {
        return intents.doOnNext { intentEmitter.onNext(it) }
                .subscribe()
    }

    /**
     * hide() stops callers from casting back to the subject and pushing states into it.
     */
    override fun viewStates(): Observable<OnboardingAction> = viewStateEmitter.hide()

    override fun onCleared() {
        // Completing intentEmitter terminates the chain built in init. After that, events from a
        // view that is still bound are dropped by the finished subject.
        intentEmitter.onComplete()
        viewStateEmitter.onComplete()
        super.onCleared()
    }

    /**
     * Translates each event one-to-one. Only OpenWithSource and OpenCreateTransactionMenu pass
     * data through, their source and resultCode. The when is used as an expression, so a new event
     * type must get a branch here.
     */
    fun mapIntent(intent: NavigationEvent): GettingStartedAction {
        return when (intent) {
            is NavigationEvent.OpenWithSource -> {
                GettingStartedAction.Started(intent.source)
            }

            is NavigationEvent.UpdateState -> {
                GettingStartedAction.UpdateState
            }

            is NavigationEvent.OpenShippingOriginMenu -> {
                GettingStartedAction.OpenShippingOriginMenu
            }

            is NavigationEvent.OpenStoreProfileMenu -> {
                GettingStartedAction.OpenStoreProfileMenu
            }

            is NavigationEvent.OpenBankAccountMenu -> {
                GettingStartedAction.OpenBankAccountMenu
            }

            is NavigationEvent.OpenKeyboardActivationMenu -> {
                GettingStartedAction.OpenKeyboardActivationMenu
            }

            is NavigationEvent.OpenCreateTransactionMenu -> {
                GettingStartedAction.OpenCreateTransactionMenu(intent.resultCode)
            }

            is NavigationEvent.OpenTutorialCreateTransactionMenu -> {
                GettingStartedAction.OpenTutorialCreateTransactionMenu
            }

            is NavigationEvent.OpenMideZaActivationMenu -> {
                GettingStartedAction.OpenMideZaActivationMenu
            }

            is NavigationEvent.OpenEmailVerificationMenu -> {
                GettingStartedAction.OpenEmailVerificationMenu
            }
        }
    }

    /**
     * previousState is ignored, so each result maps to a fresh state. For example, ShowEntity
     * carrying an entity at 40 percent yields Loaded with that entity whatever came before.
     * Navigation results yield one-off states that the next result replaces.
     */
    fun reduce(previousState: OnboardingAction, result: MenuResult): OnboardingAction {
        return when (result) {
            is MenuResult.ViewNavigation.Dismissed -> {
                // A dismissal maps to the Loading state, not to a dedicated dismissed state.
                OnboardingAction.ChecklistLoad.Loading
            }

            is MenuResult.ViewNavigation.ShowEntity -> {
                OnboardingAction.ChecklistLoad.Loaded(result.gettingStartedViewEntity)
            }

            is MenuResult.TutorialNavigation.TutorialDismissed -> {
                // Tutorial results produce ChecklistReload states, which are kept separate from
                // the ChecklistLoad states used for the normal load.
                OnboardingAction.ChecklistReload.Reloading
            }

            is MenuResult.TutorialNavigation.TutorialShowEntity -> {
                OnboardingAction.ChecklistReload.Reloaded(result.gettingStartedViewEntity)
            }

            is MenuResult.OpenKeyboardActivation -> {
                OnboardingAction.OpenKeyboardActivation
            }

            is MenuResult.OpenStoreProfile -> {
                OnboardingAction.OpenStoreProfile
            }

            is MenuResult.OpenBankAccount -> {
                OnboardingAction.OpenBankAccount
            }

            is MenuResult.OpenShipping -> {
                OnboardingAction.OpenShippingOrigin
            }

            is MenuResult.OpenCreateTransactionMenu -> {
                // canOpen from the processor is passed through unchanged, and the view decides how
                // to act on it.
                OnboardingAction.OpenCreateTransactionMenu(result.canOpen)
            }

            is MenuResult.OpenTutorialCreateTransactionMenu -> {
                OnboardingAction.OpenTutorialCreateTransactionMenu(result.tutorialActivityExtra)
            }

            is MenuResult.OpenMideZa -> {
                OnboardingAction.OpenMideZaActivation
            }

            is MenuResult.OpenEmailVerification -> {
                OnboardingAction.OpenEmailVerification
            }
        }
    }
}
