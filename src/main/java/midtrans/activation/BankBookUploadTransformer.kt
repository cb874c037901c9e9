/*
 * Uploads a bank book image in two requests. It first asks the server for an upload URL under a
 * fixed key, then sends the file at the action's URI path to that URL as JPEG. Each upstream event
 * starts its own chain, which emits PayoutLinkEmpty first, then either PayoutLinkOpened with the
 * fetch URL or one PayoutLinkError subtype. Errors are mapped by type in two places: uploadFile
 * handles and logs upload failures, and apply's handler covers the upload-URL request.
 */
package midtrans.activation

import analytics3.AnalyticsHub
import app.network.getErrorMessage
import app.server.ServerRequestManager
import com.google.gson.Gson
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.TimeoutError
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.UploadFileRequest
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.UploadFileResponse
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import java.io.File

/**
 * Handles the bank book upload flow. Requests an upload URL, then uploads the file to it.
 * Emits PayoutLinkEmpty on start, then PayoutLinkOpened or a PayoutLinkError on result.
 */
class BankBookUploadTransformer(
    private val serverRequestManager: ServerRequestManager,
    private val analyticsManager: AnalyticsHub,
    private val gson: Gson,
) : ObservableTransformer<ActivationState.BankStep.BankFirstTimeUri, PaymentState.PayoutMethodState.PayoutLinkState> {

    override fun apply(upstream: Observable<ActivationState.BankStep.BankFirstTimeUri>): ObservableSource<PaymentState.PayoutMethodState.PayoutLinkState> {
        // flatMap runs the chains of overlapping events concurrently, so their states can
        // interleave downstream.
        return upstream.flatMap { action ->
            serverRequestManager
                .requestUploadUrl(UploadFileRequest(key = "passbook.jpg"))
                .subscribeOn(Schedulers.io())
                .flatMap { response ->
                    uploadFile(action, response.data)
                }.onErrorResumeNext { error: Throwable ->
                    Observable.just<PaymentState.PayoutMethodState.PayoutLinkState>(
                        when (error) {
                            is NoInternetError -> PaymentState.PayoutMethodState.PayoutLinkState.PayoutLinkError.PayoutLinkErrorBlank
                            is NetworkError -> PaymentState.PayoutMethodState.PayoutLinkState.PayoutLinkError.PayoutLinkErrorInvalid
                            is TimeoutError -> PaymentState.PayoutMethodState.PayoutLinkState.PayoutLinkError.PayoutLinkErrorOffline
                            else -> PaymentState.PayoutMethodState.PayoutLinkState.PayoutLinkError.PayoutLinkErrorExpired
                        },
                    )
                }.startWith(PaymentState.PayoutMethodState.PayoutLinkState.PayoutLinkEmpty)
        }
    }

    /**
     * data can be null. The upload URL and the fetch URL then both become empty strings.
     */
    private fun uploadFile(
        action: ActivationState.BankStep.BankFirstTimeUri,
        data: UploadFileResponse?,
    ): Observable<PaymentState.PayoutMethodState.PayoutLinkState> {
        // A null URI path becomes an empty path. The body is built when uploadFile is called,
        // before the upload request is subscribed.
        val body = File(action.uri.path.orEmpty()).asRequestBody("image/jpeg".toMediaTypeOrNull())
        return serverRequestManager
            .uploadFile(data?.uploadUrl.orEmpty(), body)
            .subscribeOn(Schedulers.io())
            .doOnNext {
                // The success event is logged for each upload emission, with action.result passed
                // as the first-time flag.
                trackUploadSucceeded(firstTime = action.result)
            }.map<PaymentState.PayoutMethodState.PayoutLinkState> {
                // The fetch URL comes from the upload-URL response, not from the upload's own
                // response.
                PaymentState.PayoutMethodState.PayoutLinkState.PayoutLinkOpened(data?.fetchUrl.orEmpty())
            }.onErrorResumeNext { e: Throwable ->
                trackUploadFailed(firstTime = action.result, e)
                // Upload errors never reach the outer handler in apply. The first matching type
                // wins. As in the outer mapping, TimeoutError here maps to
                // PayoutLinkErrorOffline.
                Observable.just<PaymentState.PayoutMethodState.PayoutLinkState>(
                    when (e) {
                        is NoInternetError -> PaymentState.PayoutMethodState.PayoutLinkState.PayoutLinkError.PayoutLinkErrorBlank
                        is NetworkError -> PaymentState.PayoutMethodState.PayoutLinkState.PayoutLinkError.PayoutLinkErrorInvalid
                        is TimeoutError -> PaymentState.PayoutMethodState.PayoutLinkState.PayoutLinkError.PayoutLinkErrorOffline
                        else -> PaymentState.PayoutMethodState.PayoutLinkState.PayoutLinkError.PayoutLinkErrorExpired
                    },
                )
            }
    }

    private fun trackUploadSucceeded(firstTime: Boolean) {
        analyticsManager.trackEvent(
            "Upload file succeeded",
            mapOf(
                "Event category" to "Payment method",
                "File type" to "Bank book",
                "First time" to firstTime,
            ),
        )
    }

    /**
     * Only upload failures reach this method. A failed upload-URL request is mapped in apply
     * without logging a failure event. The reason is the error's simple class name, and the detail
     * is the message parsed with gson, or an empty string when that is null.
     */
    private fun trackUploadFailed(firstTime: Boolean, error: Throwable) {
        val errorClassName = error::class.java.simpleName
        val errorMsg = error.getErrorMessage(gson).orEmpty()
        analyticsManager.trackEvent(
            "Upload file failed",
            mapOf(
                "Event category" to "Payment method",
                "File type" to "Bank book",
                "First time" to firstTime,
                "Failed reason" to errorClassName,
                "Failed reason detail" to errorMsg,
            ),
        )
    }
}
