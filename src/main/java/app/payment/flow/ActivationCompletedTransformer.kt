/*
 * Turns each payout-opened action into a terms list effect after running two side effects for it:
 * it enqueues the onboarding load worker through WorkManager and records an analytics event for
 * the activation-completed screen. The side effects run in doOnNext before the map, so they happen
 * once per action even if the list lookup then throws.
 */
package app.payment.flow

import androidx.work.ExistingWorkPolicy
import analytics3.AnalyticsHub
import androidx.work.WorkManager
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.LoadMideZaOnboardingWorker
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import mideza.MideZaActivationRepository

class ActivationCompletedTransformer(
        private val workManager: WorkManager,
        private val analyticsManager: AnalyticsHub,
        private val mideZaActivationRepository: MideZaActivationRepository
) : ObservableTransformer<PaymentAction.PayoutAction.PayoutOpened, ScreenEffect.Terms.TermsList> {
    override fun apply(upstream: Observable<PaymentAction.PayoutAction.PayoutOpened>): Observable<ScreenEffect.Terms.TermsList> {
        return upstream
                .doOnNext(this::logActivationCompleted)
                .map(this::loadTncList)
    }

    private fun logActivationCompleted(action: PaymentAction.PayoutAction.PayoutOpened) {
        // Enqueuing comes before tracking, so the worker is already scheduled if the analytics
        // call throws and ends the stream.
        enqueueOnboardingWorker()
        analyticsManager.trackEvent(
                "Open selly payment activation screen succeeded",
                mapOf(
                        "Event category" to "Payment method",
                        "Screen name" to "Activation completed",
                        "Event source" to "Selly payment activation"
                )
        )
    }

    private fun loadTncList(action: PaymentAction.PayoutAction.PayoutOpened): ScreenEffect.Terms.TermsList {
        // The repository is read synchronously on whatever thread delivers the action, and its
        // list is wrapped as returned.
        return ScreenEffect.Terms.TermsList(mideZaActivationRepository.getTncList())
    }

    private fun enqueueOnboardingWorker() {
        val request = LoadMideZaOnboardingWorker.buildRequest()
        // With REPLACE under the fixed tag, each opening supersedes any pending work of that name,
        // so repeated openings leave only the newest onboarding request.
        workManager.enqueueUniqueWork(LoadMideZaOnboardingWorker.tag, ExistingWorkPolicy.REPLACE, request)
    }
}
