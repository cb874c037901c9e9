/*
 * Drives the rewards section from the terms-agreement step. A non-null result is the user's
 * answer: it enables or disables the payment through the presenter, logs an analytics event and
 * emits a single ready or empty state. A null result fetches balance info on the io scheduler
 * instead. That path emits Loading first, then a saved-account state, then a balance or pending
 * section depending on whether payout is allowed. Errors in that fetch chain become one failed
 * state rather than an error on the stream.
 */
package midtrans.activation

import analytics3.AnalyticsHub
import android.content.Context
import android.text.Spanned
import android.text.SpannedString
import app.util.SpanTextHelper
import io.zalvovia.prismtouch.R
import io.zalvovia.prismtouch.base.model.DetailViewEntity
import io.zalvovia.prismtouch.base.utils.NumberUtils
import io.zalvovia.prismtouch.datasource.server.model.UnprocessableEntityError
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.BalanceInfoResponse
import io.zalvovia.prismtouch.settings.payment.midtrans.presenter.MidtransPaymentPresenter
import midtrans.activation.ui.BalanceSectionViewEntity
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Handles the balance section - applies the user's answer to the balance TNC,
 * or loads balance info from API with error handling when there is no answer.
 */
class BalanceSectionTransformer(
    private val context: Context,
    private val midtransPaymentPresenter: MidtransPaymentPresenter,
    private val analyticsManager: AnalyticsHub,
) : ObservableTransformer<
        ActivationState.TermsStep.TermsAgreement, PaymentState.RewardsState.RewardsDetailState,
        > {

    override fun apply(upstream: Observable<ActivationState.TermsStep.TermsAgreement>): ObservableSource<PaymentState.RewardsState.RewardsDetailState> =
        upstream.flatMap {
            // A null result means no answer has been given yet, so the section is loaded from the
            // API rather than applying a choice.
            if (it.result == null) {
                loadBalanceSection()
            } else {
                handleTncResponse(it)
            }
        }

    /**
     * Only reached when result is non-null, which is what lets the !! below hold. The presenter
     * call and the analytics event run synchronously while the upstream item is handled, before
     * the state is emitted.
     */
    private fun handleTncResponse(showBalanceSection: ActivationState.TermsStep.TermsAgreement): Observable<PaymentState.RewardsState.RewardsDetailState> {
        val visibleState =
            if (showBalanceSection.result!!) {
                midtransPaymentPresenter.enableMidtransPayment()
                trackTncAccepted()
                PaymentState.RewardsState.RewardsDetailState.RewardsDetailReady
            } else {
                midtransPaymentPresenter.disableMidtransPayment()
                trackTncDeclined()
                PaymentState.RewardsState.RewardsDetailState.RewardsDetailEmpty
            }
        return Observable.just(visibleState)
    }

    /**
     * Example emission orders. With payoutAllowed true and setup enabled, it emits Loading, Ready,
     * Balance. With payoutAllowed false or null and setup disabled, it emits Loading, Empty,
     * Pending.
     */
    private fun loadBalanceSection(): Observable<PaymentState.RewardsState.RewardsDetailState> =
        this.midtransPaymentPresenter
            .fetchBalanceInfo()
            .subscribeOn(Schedulers.io())
            .flatMap { balanceInfoResponse ->
                if (balanceInfoResponse.payoutAllowed == true) {
                    // The saved-account state depends only on the presenter's setup flag, not on
                    // the payout flag, so both branches compute it the same way.
                    val savedBankAccountState =
                        if (midtransPaymentPresenter.isMidtransSetupEnabled()) {
                            PaymentState.RewardsState.RewardsDetailState.RewardsDetailReady
                        } else {
                            PaymentState.RewardsState.RewardsDetailState.RewardsDetailEmpty
                        }
                    Observable
                        .fromIterable(
                            listOf(
                                savedBankAccountState,
                                PaymentState.RewardsState.RewardsDetailState.RewardsDetailBalance(
                                    BalanceSectionViewEntity(
                                        overallBalance = balanceInfoResponse.getOverallBalance(),
                                        balanceDetails = balanceInfoResponse.toDetailViewEntities(),
                                        requestPayoutDescription = SpannedString.valueOf(""),
                                        balanceInfoResponse = balanceInfoResponse,
                                    ),
                                ),
                            ),
                        )
                } else {
                    val savedBankAccountState =
                        if (midtransPaymentPresenter.isMidtransSetupEnabled()) {
                            PaymentState.RewardsState.RewardsDetailState.RewardsDetailReady
                        } else {
                            PaymentState.RewardsState.RewardsDetailState.RewardsDetailEmpty
                        }
                    Observable
                        .fromIterable(
                            listOf(
                                savedBankAccountState,
                                PaymentState.RewardsState.RewardsDetailState.RewardsDetailPending(
                                    BalanceSectionViewEntity(
                                        overallBalance = balanceInfoResponse.getOverallBalance(),
                                        balanceDetails = balanceInfoResponse.toDetailViewEntities(),
                                        requestPayoutDescription =
                                            balanceInfoResponse.payoutDescription.toPayoutDescription(),
                                        balanceInfoResponse = balanceInfoResponse,
                                    ),
                                ),
                            ),
                        )
                }
            }.onErrorResumeNext { error: Throwable ->
                val (errorMessage, addActionButton) =
                    if (error is UnprocessableEntityError) {
                        (
                            error.errorMessage
                                ?: context.getString(R.string.midtrans_payment_activation_unable_to_load_rewards_message)
                        ) to false
                    } else {
                        // Errors that are not UnprocessableEntityError get the generic message
                        // with the action button flag set to true. Unprocessable errors use the
                        // server message, or the generic one if it is null, with the flag set to
                        // false.
                        context.getString(R.string.midtrans_payment_activation_unable_to_load_rewards_message) to true
                    }
                // A single failed state is emitted and the inner stream then completes, so Loading
                // is followed directly by Failed.
                Observable.just(PaymentState.RewardsState.RewardsDetailState.RewardsDetailFailed(errorMessage, addActionButton))
            }.startWith(PaymentState.RewardsState.RewardsDetailState.RewardsDetailLoading)

    /**
     * A null details list gives an empty list. Otherwise each detail becomes a row with its name
     * on the left and its formatted value on the right, and a null name or value becomes empty
     * first.
     */
    private fun BalanceInfoResponse.toDetailViewEntities(): List<DetailViewEntity> =
        this.balanceDetails?.let {
            it.map { balanceDetail ->
                DetailViewEntity(
                    leftText = balanceDetail.name.orEmpty(),
                    rightText = NumberUtils.formatCurrencyText(balanceDetail.value.orEmpty()),
                )
            }
        } ?: emptyList()

    private fun BalanceInfoResponse.getOverallBalance(): String {
        // Takes the first detail whose type equals "overall" exactly. If there is no such detail,
        // or its value is null, an empty string is passed to the formatter.
        val overallBalance = balanceDetails?.firstOrNull { it.type == "overall" }?.value.orEmpty()
        return NumberUtils.formatCurrencyText(overallBalance)
    }

    /**
     * A null or blank string yields the placeholder resource built with no arguments. Any other
     * text is parsed as HTML with links.
     */
    private fun String?.toPayoutDescription(): Spanned =
        if (this.isNullOrBlank()) {
            SpanTextHelper.buildAnnotatedText(
                context,
                R.string.midtrans_payment_activation_rewards_detail_payout_description_placeholder_message,
                listOf(),
            )
        } else {
            SpanTextHelper.fromHtmlWithLinks(context, this)
        }

    /**
     * Both tracking methods send a fixed event name with the same category and no further
     * properties.
     */
    private fun trackTncAccepted() {
        analyticsManager.trackEvent(
            "Accept midtrans balance tnc succeeded",
            mapOf("Event category" to "Payment method"),
        )
    }

    private fun trackTncDeclined() {
        analyticsManager.trackEvent(
            "Decline midtrans balance tnc succeeded",
            mapOf("Event category" to "Payment method"),
        )
    }
}
