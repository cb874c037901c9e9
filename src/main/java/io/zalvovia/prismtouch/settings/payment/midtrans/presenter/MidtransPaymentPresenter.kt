/*
 * Drives Midtrans payment setup for the dashboard. It calls the server for activation, onboarding
 * status, balance, payout and wallet history, and mirrors the results into the stored storefront
 * and local flags. Each server stream passes filterEmpty a predicate for an answer with no usable
 * data, and the error handlers treat ResultEmptyError as its own case. Side effects run in
 * doOnNext and doOnError, so they happen only when a caller subscribes. Local payment-method
 * changes are announced through RxBus.
 */
package io.zalvovia.prismtouch.settings.payment.midtrans.presenter

import app.dashboard.DashboardBase
import app.data.LocalDataRepository
import app.rx.filterEmpty
import io.reactivex.functions.Function
import app.server.ServerRequestManager
import app.util.Logger
import app.util.RxBus
import analytics3.AnalyticsHub
import com.birbit.android.jobqueue.JobManager
import com.google.gson.Gson
import errors.isHttp417
import io.zalvovia.prismtouch.datasource.model.ResultEmptyError
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.datasource.server.model.UnprocessableEntityError
import io.zalvovia.prismtouch.onboarding.model.Information
import io.zalvovia.prismtouch.onboarding.model.PaymentMethod
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.BalanceInfoResponse
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.WalletHistoryResponse
import io.zalvovia.prismtouch.settings.payment.midtrans.job.ActivateMidtransPaymentJob
import io.zalvovia.prismtouch.settings.payment.midtrans.model.KycRejectedError
import io.zalvovia.prismtouch.settings.payment.midtrans.model.MidtransOnboardingStatusResponse
import io.zalvovia.prismtouch.settings.payment.midtrans.model.UpdateMidtransSeverKeyEvent
import io.zalvovia.prismtouch.settings.payment.model.PaymentMethodsUpdatedEvent
import io.reactivex.Observable

/**
 * Presenter whose analytics, local repository and job manager override members of DashboardBase;
 * the server manager and Gson are private to it.
 */
class MidtransPaymentPresenter(
        override val analyticsManager: AnalyticsHub,
        private val serverRequestManager: ServerRequestManager,
        override val localRequestManager: LocalDataRepository,
        override val jobManager: JobManager,
        private val gson: Gson
) : DashboardBase() {

    /**
     * Returns the server observable unchanged, so errors and threading come straight from
     * ServerRequestManager.
     */
    fun requestPayout() : Observable<ServerResponseWrapper<Any>> = serverRequestManager.requestPayout()

    fun removeWebPaymentMethod() {
        val storefront = localRequestManager.getStorefront()
        // Removes every vt_web entry, including duplicates; a null list stays null and is saved as
        // null.
        val paymentMethods = storefront.paymentMethods?.filterNot { it.type == "vt_web" }
        localRequestManager.saveStorefront(storefront.copy(paymentMethods = paymentMethods))
    }

    fun setMidtransSetupFlag(isEnabled: Boolean) {
        // This flag is what isMidtransOnboardingDone reads back.
        localRequestManager.setMidtransBenefitsSeen(isEnabled)
    }

    fun addWebPaymentMethod() {
        val storefront = localRequestManager.getStorefront()
        // The new vt_web entry has a null first argument and an Information made entirely of
        // nulls.
        val availablePaymentMethod = PaymentMethod(
                null,
                "vt_web",
                Information(null, null, null, null, null, null)
        )
        // Old vt_web entries and blank-typed ones are dropped before appending, so the list ends
        // with exactly one vt_web. Example: [vt_web, "", cash] becomes [cash, vt_web]. If the
        // storefront list is null, nothing is added and null is saved.
        val clearedPaymentMethod = storefront.paymentMethods?.filterNot {
            it.type == "vt_web" || it.type.isNullOrBlank()
        }?.toMutableList()
        clearedPaymentMethod?.add(availablePaymentMethod)
        localRequestManager.saveStorefront(storefront.copy(paymentMethods = clearedPaymentMethod))
    }

    fun trackOpenBenefitsSucceeded(source: String) {
        analyticsManager.trackEvent("Open midtrans benefits succeeded", mapOf(
                "Event category" to "Payment method",
                "Event source" to source,
                "First time" to "True"

        ))
    }

    fun activateMidtransPaymentObservable(): Observable<Boolean> {
        // A response without a vt_web entry counts as empty. Otherwise true is emitted once per
        // vt_web entry, so two entries run doOnNext twice; addWebPaymentMethod keeps that
        // harmless.
        return serverRequestManager.activateMidtransPaymentInformation()
                .filterEmpty { response ->
                    response?.data?.paymentMethods?.firstOrNull { it.type == "vt_web" } == null
                }
                .map { it.data?.paymentMethods ?: emptyList() }
                .flatMapIterable { it }
                .filter { it.type == "vt_web" }
                .map { true }
                .doOnNext {
                    addWebPaymentMethod()
                    postMidtransServerKeyUpdatedEvent()
                }
                .doOnError {
                    // Only ResultEmptyError clears the local vt_web entry; any other error
                    // propagates and leaves the storefront unchanged.
                    when (it) {
                        is ResultEmptyError -> {
                            removeWebPaymentMethod()
                            postMidtransServerKeyUpdatedEvent()
                        }
                    }
                }
    }

    fun enableMidtransPayment() {
        // Sets the flag that isMidtransSetupEnabled reports.
        localRequestManager.setMidtransBalanceTncAccepted(true)
    }

    fun completeMidtransSetup() {
        localRequestManager.removeNonVtWebPaymentMethods()
        // Posted after the local change so listeners reload the already-updated list.
        postPaymentMethodsUpdatedEvent()
    }

    fun disableMidtransPayment() {
        localRequestManager.setMidtransBalanceTncAccepted(false)
    }

    fun startActivateMidtransPaymentJob() {
        val job = ActivateMidtransPaymentJob()
        // Queues the job without blocking the caller.
        jobManager.addJobInBackground(job)
    }

    fun fetchBalanceInfo(): Observable<BalanceInfoResponse> {
        return serverRequestManager.getBalanceInfo()
                .map { it.data }
    }

    fun getMidtransOnboardingStatusObservable(): Observable<Boolean> {
        // Empty only when onboardAt, agreementDate and agreementNo are all missing, meaning null,
        // blank or the text "null". Example: onboardAt "NULL", agreementDate "", agreementNo null
        // counts as empty; any one real value makes it non-empty.
        return serverRequestManager.getMidtransOnboardingStatus()
                .filterEmpty { (isOnboardAtBlank(it?.data) || isOnboardAtLiteralNull(it?.data)) && (isAgreementDateBlank(it?.data) || isAgreementDateLiteralNull(it?.data)) && (isAgreementNoBlank(it?.data) || isAgreementNoLiteralNull(it?.data)) }
                .onErrorResumeNext(Function { throwable: Throwable ->
                    if (throwable.isHttp417()) {
                        Observable.error(KycRejectedError(throwable))
                    } else {
                        Observable.error(throwable)
                    }
                })
                .doOnError {
                    // KYC rejection and unprocessable entity mark activation as submitted; an
                    // empty status marks it not submitted. Any other error leaves the flag alone.
                    when (it) {
                        is KycRejectedError, is UnprocessableEntityError -> {
                            Logger.logError(TAG, "Failed getMidtransOnboardingStatusObservable", it)
                            localRequestManager.setMidtransActivationSubmitted(true)
                        }
                        is ResultEmptyError -> {
                            Logger.logError(TAG, "Failed getMidtransOnboardingStatusObservable", it)
                            localRequestManager.setMidtransActivationSubmitted(false)
                        }
                    }

                }
                .map { true }
                .doOnNext { response ->
                    if (response == true) {
                        // The map above turns every value into true, so this branch runs on each
                        // emission: it sets the flag and queues the activation job.
                        Logger.logDebug(TAG, "Succeeded getMidtransOnboardingStatusObservable")
                        localRequestManager.setMidtransActivationSubmitted(true)
                        startActivateMidtransPaymentJob()
                    }
                }
    }

    fun fetchWalletHistory(offsetTime: String, limit: Int): Observable<WalletHistoryResponse> {
        // A null or empty history counts as empty.
        return serverRequestManager.getWalletHistory(offsetTime, limit)
                .filterEmpty { response -> response?.data?.history.isNullOrEmpty() }
                .map { it.data }
    }

    fun isMidtransSetupEnabled(): Boolean {
        return localRequestManager.isMidtransBalanceTncAccepted()
    }

    // Treats the text "null" as a missing value
    fun isAgreementDateLiteralNull(midtransStatus: MidtransOnboardingStatusResponse?): Boolean {
        // The lowercase call makes the match case-insensitive. A null field gives false here, so
        // the Blank check covers null.
        return midtransStatus?.agreementDate?.lowercase() == "null"
    }

    fun isAgreementDateBlank(midtransStatus: MidtransOnboardingStatusResponse?): Boolean {
        // A null status or null field counts as blank, as does a string of only whitespace.
        return midtransStatus?.agreementDate?.isBlank() ?: true
    }

    fun isAgreementNoLiteralNull(midtransStatus: MidtransOnboardingStatusResponse?): Boolean {
        return midtransStatus?.agreementNo?.lowercase() == "null"
    }

    fun isAgreementNoBlank(midtransStatus: MidtransOnboardingStatusResponse?): Boolean {
        return midtransStatus?.agreementNo?.isBlank() ?: true
    }

    fun isMidtransOnboardingDone(): Boolean {
        return localRequestManager.isMidtransBenefitsSeen()
    }

    fun isOnboardAtLiteralNull(midtransStatus: MidtransOnboardingStatusResponse?): Boolean {
        return midtransStatus?.onboardAt?.lowercase() == "null"
    }

    fun isOnboardAtBlank(midtransStatus: MidtransOnboardingStatusResponse?): Boolean {
        return midtransStatus?.onboardAt?.isBlank() ?: true
    }

    fun postPaymentMethodsUpdatedEvent() {
        RxBus.post(PaymentMethodsUpdatedEvent())
    }

    fun postMidtransServerKeyUpdatedEvent() {
        // The server-key event is always followed by a payment-methods event, so the listeners for
        // both are notified.
        RxBus.post(UpdateMidtransSeverKeyEvent())
        postPaymentMethodsUpdatedEvent()
    }

    companion object {
        /**
         * Tag passed to Logger in the onboarding-status stream.
         */
        val TAG = MidtransPaymentPresenter::class.java.simpleName
    }
}
