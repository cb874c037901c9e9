/*
 * Answers web-link actions with an info dialog effect. Only the exact source "Select bank account"
 * is logged and gets content: the payout terms title plus each content string parsed as HTML in
 * legacy mode. Any other source gets a dialog with a null title and null contents, and no event is
 * sent.
 */
package app.payment.flow

import analytics3.AnalyticsHub
import androidx.core.text.HtmlCompat
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import mideza.MideZaActivationRepository

class SelectBankAccountTransformer(
        private val mideZaActivationRepository: MideZaActivationRepository,
        private val analyticsManager: AnalyticsHub
) : ObservableTransformer<PaymentAction.WebLinkAction, ScreenEffect.ShowInfoDialog> {

    override fun apply(upstream: Observable<PaymentAction.WebLinkAction>): Observable<ScreenEffect.ShowInfoDialog> {
        return upstream
                .doOnNext(this::logOpenInfoDialog)
                .map(this::toInfoDialog)
    }

    private fun logOpenInfoDialog(action: PaymentAction.WebLinkAction) {
        // The same source check is repeated in toInfoDialog, so both must change together to keep
        // the logging and the content in step.
        if (action.source == "Select bank account") {
            analyticsManager.trackEvent(
                    "Open information dialog succeeded",
                    mapOf(
                            "Event category" to "Payment method",
                            "Dialog name" to "Payout terms",
                            "Screen name" to action.source,
                            "Event source" to "Selly payment activation"
                    )
            )
        }
    }

    private fun toInfoDialog(action: PaymentAction.WebLinkAction): ScreenEffect.ShowInfoDialog {
        return if (action.source == "Select bank account") {
            // The terms are read from the repository synchronously on the emitting thread each
            // time the dialog is requested.
            val tnc = mideZaActivationRepository.getPayoutTerms()
            ScreenEffect.ShowInfoDialog(tnc.title, tnc.contents.map { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) })
        } else {
            ScreenEffect.ShowInfoDialog(null, null)
        }
    }
}
