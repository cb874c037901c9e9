/*
 * Converts each NpwpInitial event into an ActivationIntro choice using the merchant data stored
 * locally. Each event moves to the io scheduler and is logged to analytics. It is then replaced by
 * the stored merchant data, whose creditCardOption decides between skipping and starting the
 * intro.
 */
package midtrans.activation

import midtrans.activation.ActivationState.NpwpStep.NpwpInitial
import midtrans.activation.PaymentState.ActivationState.ActivationIntro
import app.data.LocalDataRepository
import analytics3.AnalyticsHub
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.MidtransMerchantData
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers

class OpenActivationScreenEffect(
    private val localRequestManager: LocalDataRepository,
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<NpwpInitial, ActivationIntro> {

    /**
     * observeOn comes first so the analytics call and the repository read in the steps below run
     * off the emitting thread; the event itself only triggers the read.
     */
    override fun apply(upstream: Observable<NpwpInitial>): ObservableSource<ActivationIntro> = upstream
        .observeOn(Schedulers.io())
        .doOnNext { logScreenOpened(it) }
        .map { loadMerchantData() }
        .map { merchantData -> merchantData.toCreditCardOption() }


    private fun MidtransMerchantData.toCreditCardOption(): ActivationIntro {
        // creditCardOption is a nullable Boolean, and only an explicit true skips the intro; null
        // and false both start it.
        return if (creditCardOption == true) {
            ActivationIntro.ActivationIntroSkip
        } else {
            ActivationIntro.ActivationIntroStart
        }
    }

    /**
     * A null merchantData falls back to MidtransMerchantData.empty, so a missing record still maps
     * to an intro state instead of a null value.
     */
    private fun loadMerchantData() = localRequestManager.getMidtransActivationResponse().merchantData
        ?: MidtransMerchantData.empty

    private fun logScreenOpened(npwpInitial: NpwpInitial) {
        analyticsManager.trackEvent(
            "Open midtrans payment activation screen succeeded",
            mapOf(
                "Event category" to "Payment method",
                "Screen name" to "Select payment method"
            )
        )
    }
}
