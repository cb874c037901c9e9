/*
 * Handles the activation screen being opened. For each open action it first records a fixed
 * analytics event and then builds an Ids effect. That effect is prefilled with the identity-card
 * name, number and file details from the cached activation, plus the terms title and URL. Because
 * doOnNext runs before map, the event is tracked before the cached activation is read.
 */
package app.payment.flow

import android.content.Context
import analytics3.AnalyticsHub
import app.payment.flow.PaymentAction.ActivationAction.ScreenOpened
import app.payment.flow.ScreenEffect.ActivationEffect.Ids
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.settings.payment.mideza.activation.presentation.IdsViewEntity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import mideza.MideZaActivationRepository

class MideZaOpenTransformer(
    private val context: Context,
    private val mideZaActivationRepository: MideZaActivationRepository,
    private val analyticsManager: AnalyticsHub,
) : ObservableTransformer<ScreenOpened, Ids> {

    override fun apply(upstream: Observable<ScreenOpened>) : ObservableSource<Ids> =
        upstream.doOnNext { trackScreenOpened(it) }.map { toIdsEffect(it) }

    private fun trackScreenOpened(opened: ScreenOpened) {
        // The event name and its three properties are constant and take nothing from the action.
        analyticsManager.trackEvent(
            "Open selly payment activation screen succeeded",
            mapOf(
                Pair("Event category", "Payment method"),
                Pair("Screen name", "Upload identity card"),
                Pair("Event source", "Selly payment activation")
            )
        )
    }

    private fun toIdsEffect(opened: ScreenOpened) : Ids {
        val cachedActivation = mideZaActivationRepository.getCachedActivation()
        // Arguments are positional, so their order must match the IdsViewEntity constructor. The
        // fifth argument is always false here, whatever the cached data holds.
        val idsViewEntity = IdsViewEntity(
            cachedActivation.ktp.name,
            cachedActivation.ktp.nik,
            cachedActivation.ktp.fileUrl,
            cachedActivation.ktp.fileName,
            false,
            context.getString(R.string.mideza_activation_tnc_title),
            mideZaActivationRepository.getActivationTncUrl()
        )

        // Opening the screen always yields the Submitted variant of Ids.
        return Ids.Submitted(idsViewEntity)
    }
}
