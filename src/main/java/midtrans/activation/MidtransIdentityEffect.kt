/*
 * Builds the identity state for the upload screen from locally stored activation data. Each idle
 * action first tracks an analytics event. It then reads the merchant data, using the empty
 * merchant data when none is stored. The credit card option decides between a confirm state and a
 * review state.
 */
package midtrans.activation

import analytics3.AnalyticsHub
import app.data.LocalDataRepository
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.presentation.IdsViewEntity
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.MidtransMerchantData
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class MidtransIdentityEffect(private val localRequestManager: LocalDataRepository,
    private val analyticsManager: AnalyticsHub) : ObservableTransformer<ActivationState.UploadStep.UploadIdle, PaymentState.IdentityState.IdentityIdsState> {
  override fun apply(actions: Observable<ActivationState.UploadStep.UploadIdle>): ObservableSource<PaymentState.IdentityState.IdentityIdsState> {
    return actions
        .doOnNext { analyticsManager.trackEvent("Open midtrans payment activation screen succeeded", mapOf("Event category" to "Payment method", "Screen name" to "Upload identity card")) }
        .map {
          val midtransData = localRequestManager.midtransActivationResponse.merchantData
              ?: MidtransMerchantData.empty
          // Only an explicit true selects confirm. Both null and false lead to review.
          if (midtransData.creditCardOption == true) {
            // Confirm also carries the NPWP name, number and URL exactly as stored, which may be
            // null. Missing KTP fields become empty strings.
            PaymentState.IdentityState.IdentityIdsState.IdentityIdsConfirm(
                IdsViewEntity(
                    midtransData.ktpName.orEmpty(),
                    midtransData.ktpNumber.orEmpty(),
                    midtransData.ktpUrl.orEmpty(),
                    midtransData.npwpName,
                    midtransData.npwpNumber,
                    midtransData.npwpUrl))
          } else {
            // Review carries only the KTP fields, with missing values turned into empty strings.
            PaymentState.IdentityState.IdentityIdsState.IdentityIdsReview(
                IdsViewEntity(
                    midtransData.ktpName.orEmpty(),
                    midtransData.ktpNumber.orEmpty(),
                    midtransData.ktpUrl.orEmpty()))
          }
        }
  }
}
