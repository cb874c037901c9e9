/*
 * Closes the screen when the learn-more result is confirmed, emitting one Navigation.Close per
 * Confirmed action.
 */
package app.payment.flow

import app.payment.flow.PaymentAction.LearnMoreAction
import app.payment.flow.ScreenEffect.HelpEffect.Navigation
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class UpgradeToBankAccountProcessor
    : ObservableTransformer<LearnMoreAction.Result.Confirmed, Navigation.Close> {
    override fun apply(upstream: Observable<LearnMoreAction.Result.Confirmed>): ObservableSource<Navigation.Close> {
        return upstream.map(this::mapToUpgradeResult)
    }

    // The action's content is ignored, and every call returns the same Navigation.Close value.
    private fun mapToUpgradeResult(it: LearnMoreAction.Result.Confirmed): Navigation.Close {
        return Navigation.Close
    }
}
