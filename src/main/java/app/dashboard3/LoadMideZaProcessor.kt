/*
 * Produces the payment status card state for each LoadMideZa action. apply sends each action
 * through loadState, which first emits a loading state and then gathers the user and storefront
 * with loadUserAndStorefront. It maps that pair through buildState and turns a failure along that
 * path into a state through toErrorState. buildState uses the repository's current flag and
 * activation status rather than the values that were fetched.
 */
package app.dashboard3

import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.datasource.server.model.UnprocessableEntityError
import io.zalvovia.prismtouch.onboarding.model.Storefront
import io.zalvovia.prismtouch.onboarding.model.User
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.MideZaActivation
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.Status
import io.zalvovia.prismtouch.settings.store.presenter.StorePresenter
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.BiFunction
import mideza.MideZaActivationRepository
import settings.payment.PaymentMethodFilter

/**
 * Builds the payment status card state for each LoadMideZa action.
 */
class LoadMideZaProcessor(
    val mideZaActivationRepository: MideZaActivationRepository,
    val storePresenter: StorePresenter
) : ObservableTransformer<DashboardAction.LoadMideZa, DashboardState.StatusState> {

    override fun apply(upstream: Observable<DashboardAction.LoadMideZa>): ObservableSource<DashboardState.StatusState> {
        // flatMap starts an independent load for every action and does not cancel earlier loads,
        // so two quick actions can interleave their loading and result states.
        return upstream.flatMap { loadState(it) }
    }

    private fun loadState(it: DashboardAction.LoadMideZa): ObservableSource<DashboardState.StatusState> {
        // StatusLoading always comes first. After it comes one built state per user and storefront
        // pair, or a single mapped state if the load or the mapping fails.
        return loadUserAndStorefront()
            .map { buildState(it.first, it.second) }
            .onErrorResumeNext { error: Throwable -> errorToState(error) }
            .startWith(DashboardState.StatusState.StatusLoadedBase.StatusLoading)
    }

    private fun errorToState(it: Throwable?): ObservableSource<DashboardState.StatusState> {
        return Observable.just(toErrorState(it))
    }

    /**
     * An UnprocessableEntityError hides the card, and any other throwable, or null, shows
     * StatusError.
     */
    fun toErrorState(it: Throwable?): DashboardState.StatusState {
        return if (it is UnprocessableEntityError) {
            DashboardState.StatusState.StatusHidden
        } else {
            DashboardState.StatusState.StatusLoadedBase.StatusError
        }
    }

    fun buildState(
        user: User,
        storefront: Storefront
    ): DashboardState.StatusState {

        // The card is shown only when the filter accepts this user, storefront and onboarding
        // flag; otherwise the result is StatusHidden.
        return if (PaymentMethodFilter.isSellyPaymentAvailable(
                user,
                storefront,
                mideZaActivationRepository.isMideZaOnboardingEnabled()
            )
        ) {
            // Only APPROVED gets the active icon, and every other status gets the passive variant.
            if (mideZaActivationRepository.getActivationStatus() == Status.APPROVED) {
                DashboardState.StatusState.StatusLoadedBase.StatusLoaded(
                    2131952095,
                    R.drawable.selly_pay_active_icon,
                    2131230860
                )
            } else {
                DashboardState.StatusState.StatusLoadedBase.StatusLoaded(
                    2131952096,
                    R.drawable.selly_pay_passive_icon,
                    2131230861
                )
            }
        } else {
            DashboardState.StatusState.StatusHidden
        }
    }

    /**
     * For owners, zip waits for one emission from both the storefront refresh and the activation
     * fetch, ignores both values, and only then reads the repository's storefront. Non-owners get
     * the stored user and storefront immediately.
     */
    fun loadUserAndStorefront(): Observable<Pair<User, Storefront>> {
        return mideZaActivationRepository.user.let { user ->
            if (user.isOwner()) {
                Observable.zip(
                    storePresenter.loadStoreFrontObservable(),
                    mideZaActivationRepository.fetchActivation(),
                    BiFunction<Boolean, MideZaActivation, Pair<User, Storefront>> { _, _ ->
                        user to mideZaActivationRepository.storefront
                    }
                )
            } else {
                Observable.just(user to mideZaActivationRepository.storefront)
            }
        }
    }
}
