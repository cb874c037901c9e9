/*
 * For each NpwpAdded action, sends the chosen payment method to the server, stores the response
 * locally, records analytics and reports form states. Each request emits ActivationFormLoading
 * first, then either ActivationFormReady or one state derived from the error. flatMap starts a
 * request per action, so overlapping actions can interleave their states. Errors become states
 * inside the inner chain, so a failed request never terminates the outer stream.
 */
package midtrans.activation

import midtrans.activation.ActivationState.NpwpStep
import midtrans.activation.PaymentState.ActivationState
import midtrans.activation.PaymentState.ActivationState.ActivationForm.ActivationFormLoading
import midtrans.activation.PaymentState.ActivationState.ActivationForm.ActivationFormReady
import midtrans.activation.PaymentState.ActivationState.ActivationForm.ActivationFormStep.ActivationFormStepBack
import midtrans.activation.PaymentState.ActivationState.ActivationForm.ActivationFormStep.ActivationFormStepDone
import midtrans.activation.PaymentState.ActivationState.ActivationForm.ActivationFormStep.ActivationFormStepNext
import analytics3.AnalyticsHub
import app.data.LocalDataRepository
import app.server.ServerRequestManager
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.MidtransActivationResponse
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.MidtransMerchantData
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class SelectPaymentMethodTransformer(
    private val serverRequestManager: ServerRequestManager,
    private val localRequestManager: LocalDataRepository,
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<NpwpStep.NpwpAdded, ActivationState> {
    /**
     * action.result is both sent as the merchant data and logged as the credit card option, so
     * both record the same value.
     */
    override fun apply(upstream: Observable<NpwpStep.NpwpAdded>): ObservableSource<ActivationState> = upstream.flatMap { action ->
        serverRequestManager.saveMidtransActivationPaymentMethod(MidtransMerchantData(action.result))
            .subscribeOn(Schedulers.io())
            .doOnNext { wrapper ->
                localRequestManager.saveMidtransActivationResponse(wrapper.data as MidtransActivationResponse? ?: MidtransActivationResponse.empty)
            }
            .doOnNext {
                // Runs after the local save, so tracking happens only once the response has been
                // stored; a failure in the save skips this step and goes to the error handler.
                analyticsManager.trackEvent(
                    "Click next button succeeded", mapOf(
                        "Event category" to "Payment method",
                        "Current screen" to "Select payment method",
                        "Destination screen" to "Upload identity card",
                        "Credit card option" to action.result
                    )
                )
            }
            .map<ActivationState> { ActivationFormReady }
            .onErrorResumeNext { throwable: Throwable ->
                analyticsManager.trackEvent(
                    "Click next button failed", mapOf(
                        "Event category" to "Payment method",
                        "Current screen" to "Select payment method",
                        "Destination screen" to "Upload identity card",
                        "Failed reason" to throwable.javaClass.simpleName
                    )
                )
                // The failure event logs the throwable's simple class name. Any exception thrown
                // by the cast of wrapper.data, the save or the success tracking above also ends up
                // here, and it maps to ActivationFormStepDone unless it is a NoInternetError or
                // NetworkError.
                Observable.just<ActivationState>(
                    when (throwable) {
                        is NoInternetError -> ActivationFormStepBack
                        is NetworkError -> ActivationFormStepNext
                        else -> ActivationFormStepDone
                    }
                )
            }
            .startWith(ActivationFormLoading)
    }
}
