/*
 * Registers a confirmed bank account as a bank_transfer payment method and reports progress as
 * screen effects. Each confirmation gets its own inner stream that first emits Creating.Started
 * and then calls the repository on the io scheduler. On success it stores the returned method,
 * tracks success and emits Created. On failure it tracks the reason and emits one validation
 * effect instead, so a failed registration never ends the outer flow.
 */
package app.payment.flow

import analytics3.AnalyticsHub
import analytics3.AnalyticsTracker
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.onboarding.model.Information
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.BankAccountViewEntity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import java.util.Locale
import io.reactivex.schedulers.Schedulers
import mideza.MideZaActivationRepository

class PayoutBankActivationTransformer(
    private val mideZaActivationRepository: MideZaActivationRepository,
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<PaymentAction.BankAction.BankSearchAction.BankAccountConfirmed, ScreenEffect> {
    override fun apply(upstream: Observable<PaymentAction.BankAction.BankSearchAction.BankAccountConfirmed>): ObservableSource<ScreenEffect> {
        // flatMap runs confirmations concurrently, so effects from two quick confirmations can
        // interleave.
        return upstream.flatMap { activatePayoutBank(it) }
    }

    private fun activatePayoutBank(action: PaymentAction.BankAction.BankSearchAction.BankAccountConfirmed): ObservableSource<ScreenEffect> {
        // Reads the cached activation synchronously on the thread that delivers the action, before
        // subscribeOn applies. A throw here is outside onErrorResumeNext and errors the outer
        // stream.
        val ownerName = mideZaActivationRepository.getCachedActivation().ktp.name
        // The bank name is upper-cased with Locale.ROOT so the result does not depend on the
        // device locale; for example, "abc bank" becomes "ABC BANK".
        val information = Information(
            action.bankAccountViewEntity.bankName.uppercase(Locale.ROOT),
            ownerName,
            action.bankAccountViewEntity.accountNumber,
            null,
            null,
            action.bankAccountViewEntity.bankId
        )
        val request = PaymentMethod("", "bank_transfer", information)
        return mideZaActivationRepository.registerPaymentMethod(request)
            .subscribeOn(Schedulers.io())
            .doOnNext { wrapper ->
                mideZaActivationRepository.upsertPaymentMethod(wrapper.data ?: PaymentMethod.empty)
                trackSuccess(action.bankAccountViewEntity, wrapper.data ?: PaymentMethod.empty)
            }
            .map<ScreenEffect> { wrapper ->
                ScreenEffect.Banking.BankList.Creating.Created(action.bankAccountViewEntity) }
            .onErrorResumeNext { throwable: Throwable ->
                onActivationError(throwable)
            }
            .startWith(ScreenEffect.Banking.BankList.Creating.Started)
    }

    private fun onActivationError(throwable: Throwable): Observable<ScreenEffect> {
        // The reason is the throwable's simple class name, for example "NoInternetError", not its
        // message.
        val failureReason = throwable::class.java.simpleName
        trackFailure(failureReason)
        // The first matching branch wins, so a throwable that is both NoInternetError and
        // NetworkError yields Valid.
        val effect = when (throwable) {
            is NoInternetError -> ScreenEffect.Banking.BankList.Creating.Validating.Valid
            is NetworkError -> ScreenEffect.Banking.BankList.Creating.Validating.Invalid
            else -> ScreenEffect.Banking.BankList.Creating.Validating.Checking
        }
        return Observable.just(effect)
    }

    private fun trackFailure(failureReason: String) = AnalyticsTracker.trackEvent(
        analyticsManager,
        "Add payout bank account failed",
        mapOf(
            "Event category" to "Payment method",
            "Failed reason" to failureReason,
            "Event source" to "Acme payment activation"
        )
    )

    private fun trackSuccess(entity: BankAccountViewEntity, method: PaymentMethod) = AnalyticsTracker.trackEvent(
        analyticsManager,
        "Add payout bank account succeeded",
        mapOf(
            "Event category" to "Payment method",
            "Bank name" to entity.bankName,
            "Bank account name" to (method.information?.bankAccountName ?: ""),
            "Bank account number" to entity.accountNumber,
            "Event source" to "Acme payment activation"

        )
    )
}
