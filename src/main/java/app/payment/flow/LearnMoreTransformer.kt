/*
 * Maps every closed learn-more action to a LearnMore effect that holds the repository's learn-more
 * URL and a localized title, both read fresh for each action.
 */
package app.payment.flow

import android.content.Context
import app.payment.flow.PaymentAction.LearnMoreAction
import io.zalvovia.prismtouch.R
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import mideza.MideZaActivationRepository

class LearnMoreTransformer(
    private val context: Context,
    private val repository: MideZaActivationRepository,
) : ObservableTransformer<LearnMoreAction.Closed, ScreenEffect.HelpEffect.LearnMore> {

    override fun apply(upstream: Observable<LearnMoreAction.Closed>):
        ObservableSource<ScreenEffect.HelpEffect.LearnMore> = upstream.map { toLearnMore(it) }

    /**
     * The effect depends only on the repository and string resources, so repeated Closed actions
     * yield equal content unless the repository's URL changes.
     */
    private fun toLearnMore(closed: LearnMoreAction.Closed): ScreenEffect.HelpEffect.LearnMore =
        ScreenEffect.HelpEffect.LearnMore(
            repository.getLearnMoreUrl(),
            context.getString(R.string.mideza_activation_learn_more_title)
        )
}
