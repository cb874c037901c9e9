/*
 * Turns one stream of getting-started actions into a single stream of menu results. The upstream
 * is shared once. Each action subtype is split off by class and handed to its dedicated
 * transformer. All of their outputs are merged back into one stream. The ten transformers are
 * independent: the processor holds no state, and the only coupling between branches is the shared
 * source and the merged output.
 */
package app.gettingstarted.transformers

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class GettingStartedProcessor
constructor(
        private val initialProcessor: OpenGettingStartedTransformer,
        private val updateStateProcessor: LoadGettingStartedTransformer,
        private val openKeyboardActivationMenuProcessor: KeyboardActivationMenuTransformer,
        private val openStoreProfileMenuProcessor: StoreProfileMenuProcessor,
        private val openBankAccountMenuProcessor: OpenBankAccountMenuTransformer,
        private val openShippingOriginMenuProcessor: ShippingOriginMenuTransformer,
        private val openCreateTransactionMenuProcessor: ActivityResultTransformer,
        private val openTutorialCreateTransactionMenuProcessor: TutorialMenuProcessor,
        private val openMideZaActivationMenuProcessor: UpgradePaymentMethodMenuTransformer,
        private val openEmailVerificationMenuProcessor: EmailVerificationMenuTransformer
) : ObservableTransformer<GettingStartedAction, MenuResult> {

    // publish subscribes to the upstream only once and multicasts every action to all ten
    // branches. Without it, each ofType filter would subscribe separately and repeat any upstream
    // side effects.
    override fun apply(upstream: Observable<GettingStartedAction>) =
            upstream.publish { routeActions(it) }

    private fun routeActions(shared: Observable<GettingStartedAction>): ObservableSource<MenuResult> {
        // Results are interleaved in the order the branches emit them. A new GettingStartedAction
        // subtype needs its own branch here, or ofType drops it silently. An error from any branch
        // ends the whole merged stream.
        return Observable.merge(listOf(
                shared.ofType(GettingStartedAction.Started::class.java).compose(initialProcessor),
                shared.ofType(GettingStartedAction.UpdateState::class.java).compose(updateStateProcessor),
                shared.ofType(GettingStartedAction.OpenKeyboardActivationMenu::class.java).compose(openKeyboardActivationMenuProcessor),
                shared.ofType(GettingStartedAction.OpenStoreProfileMenu::class.java).compose(openStoreProfileMenuProcessor),
                shared.ofType(GettingStartedAction.OpenBankAccountMenu::class.java).compose(openBankAccountMenuProcessor),
                shared.ofType(GettingStartedAction.OpenShippingOriginMenu::class.java).compose(openShippingOriginMenuProcessor),
                shared.ofType(GettingStartedAction.OpenCreateTransactionMenu::class.java).compose(openCreateTransactionMenuProcessor),
                shared.ofType(GettingStartedAction.OpenTutorialCreateTransactionMenu::class.java).compose(openTutorialCreateTransactionMenuProcessor),
                shared.ofType(GettingStartedAction.OpenMideZaActivationMenu::class.java).compose(openMideZaActivationMenuProcessor),
                shared.ofType(GettingStartedAction.OpenEmailVerificationMenu::class.java).compose(openEmailVerificationMenuProcessor)))
    }
}
