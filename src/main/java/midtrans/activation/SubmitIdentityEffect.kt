/*
 * Sends the identity-card data from the upload step to the server and reports loading states. For
 * each IdsUpdated event it reads the locally saved activation response and builds a new
 * MidtransMerchantData, whose NPWP fields and file entries depend on creditCardOption, then sends
 * it. The inner stream emits IdentityLoadStart first. It then emits IdentityLoadDone on a response
 * or one IdentityLoadResult on error. A successful response is saved back locally, so later reads
 * see it.
 */
package midtrans.activation

import midtrans.activation.ActivationState.UploadStep.IdsUpdated
import midtrans.activation.PaymentState.IdentityState.IdentityLoadState
import app.data.LocalDataRepository
import app.server.ServerRequestManager
import analytics3.AnalyticsHub
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.ServerResponseWrapper
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.File
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.MidtransActivationResponse
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.MidtransMerchantData
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers

class SubmitIdentityEffect(
    private val serverRequestManager: ServerRequestManager,
    private val localRequestManager: LocalDataRepository,
    private val analyticsManager: AnalyticsHub
) : ObservableTransformer<IdsUpdated, IdentityLoadState> {

    override fun apply(upstream: Observable<IdsUpdated>): ObservableSource<IdentityLoadState> =
        upstream.flatMap { submitActivation(it) }

    private fun submitActivation(action: IdsUpdated): ObservableSource<IdentityLoadState> {
        // This read runs on the thread that emits the event, because subscribeOn below only
        // affects subscription to the server call.
        val merchantData = localRequestManager.getMidtransActivationResponse().merchantData
            ?: MidtransMerchantData.empty

        return serverRequestManager
            .saveMidtransActivationUploadIds(buildMerchantData(action, merchantData))
            .subscribeOn(Schedulers.io())
            .doOnNext { logSubmitSucceeded(action, it) }
            .map { it.asSubmittedState() }
            .onErrorResumeNext { throwable: Throwable -> throwable.onSubmitFailed() }
            .startWith(IdentityLoadState.IdentityLoadStart)
    }

    // NPWP data is only sent when the credit card option is enabled
    fun buildMerchantData(action: IdsUpdated, merchantData: MidtransMerchantData): MidtransMerchantData {
        // When creditCardOption is false or null, the entered NPWP values are left out of the
        // constructor call.
        return if (merchantData.creditCardOption == true) {
            MidtransMerchantData(
                ktpName = action.result.ktpName,
                ktpNumber = action.result.ktpNumber,
                ktpUrl = action.result.ktpPhotoUrl,
                npwpName = action.result.npwpName,
                npwpNumber = action.result.npwpNumber,
                npwpUrl = action.result.npwpPhotoUrl,
                files = buildFileList(action, merchantData)
            )
        } else {
            MidtransMerchantData(
                ktpName = action.result.ktpName,
                ktpNumber = action.result.ktpNumber,
                ktpUrl = action.result.ktpPhotoUrl,
                files = buildFileList(action, merchantData)
            )
        }
    }

    /**
     * Each entry takes its id from the saved file with the same name, or null if there is none or
     * the saved list is null. Example: saved files [ktp with id 7] and creditCardOption true give
     * ktp with id 7, then npwp with id null.
     */
    fun buildFileList(action: IdsUpdated, merchantData: MidtransMerchantData): List<File> {
        val files = mutableListOf<File>()

        val ktpIndividualFile =
            merchantData.files?.firstOrNull { it.name == "midtrans.ktp_individual" }

        files.add(
            File(
                id = ktpIndividualFile?.id,
                name = "midtrans.ktp_individual",
                url = action.result.ktpPhotoUrl,
                mediaType = "image/jpeg",
                tag = "ktp.jpg"
            )
        )

        // The npwp entry is appended only when creditCardOption is true, giving one entry
        // otherwise and two with ktp first.
        if (merchantData.creditCardOption == true) {
            val npwpIndividualFile =
                merchantData.files?.firstOrNull { it.name == "midtrans.npwp_individual" }

            files.add(
                File(
                    id = npwpIndividualFile?.id,
                    name = "midtrans.npwp_individual",
                    url = action.result.npwpPhotoUrl,
                    mediaType = "image/jpeg",
                    tag = "npwp.jpg"
                )
            )
        }

        return files
    }

    private fun ServerResponseWrapper<*>.asSubmittedState(): IdentityLoadState {
        return IdentityLoadState.IdentityLoadDone
    }

    private fun logSubmitSucceeded(
        action: IdsUpdated,
        wrapper: ServerResponseWrapper<MidtransActivationResponse>
    ) {
        // A null data field is stored as MidtransActivationResponse.empty, so a save happens even
        // without response data.
        val responseData = wrapper.data
        localRequestManager.saveMidtransActivationResponse(
            responseData
                ?: MidtransActivationResponse.empty
        )

        // Missing NPWP values are logged as "-"; KTP values are passed as they are.
        with(action) {
            analyticsManager.trackEvent(
                "Click next button succeeded",
                mapOf(
                    "Event category" to "Payment method",
                    "Current screen" to "Upload identity card",
                    "Destination screen" to "Select bank account",
                    "KTP name" to result.ktpName,
                    "KTP number" to result.ktpNumber,
                    "NPWP name" to (result.npwpName ?: "-"),
                    "NPWP number" to (result.npwpNumber ?: "-")
                )
            )
        }
    }

    private fun Throwable.onSubmitFailed(): ObservableSource<IdentityLoadState.IdentityLoadResult> {
        logOnSubmitFailed()
        // NoInternetError maps to IdentityLoadSuccess, NetworkError to IdentityLoadFailure, and
        // any other throwable to IdentityLoadCancelled.
        return Observable.just(
            when (this) {
                is NoInternetError -> IdentityLoadState.IdentityLoadResult.IdentityLoadSuccess
                is NetworkError -> IdentityLoadState.IdentityLoadResult.IdentityLoadFailure
                else -> IdentityLoadState.IdentityLoadResult.IdentityLoadCancelled
            }
        )
    }

    /**
     * "Failed reason" records the throwable's simple class name, not its message.
     */
    private fun Throwable.logOnSubmitFailed() {
        analyticsManager.trackEvent(
            "Click next button failed",
            mapOf(
                "Event category" to "Payment method",
                "Current screen" to "Upload identity card",
                "Destination screen" to "Select bank account",
                "Failed reason" to javaClass.simpleName
            )
        )
    }
}
