/*
 * Uploads an identity document image through two server calls and reports review states. Each
 * FirstTimeUriEvent first requests an upload URL for a file name chosen by event type. It then
 * sends the image at the event's uri to that URL as image/jpeg and emits a state carrying the
 * fetch URL from the first response. Every event's stream begins with IdentityReviewEmpty,
 * followed by a result or an error state. Upload outcomes are logged to analytics with the file
 * type and first-time flag, while URL-request failures are not.
 */
package midtrans.activation

import midtrans.activation.ActivationState.UploadStep.FirstTimeUriEvent
import midtrans.activation.ActivationState.UploadStep.FirstTimeUriEvent.FirstTimeUriPicked
import midtrans.activation.PaymentState.IdentityState.IdentityReviewState
import midtrans.activation.PaymentState.IdentityState.IdentityReviewState.IdentityReviewEmpty
import midtrans.activation.PaymentState.IdentityState.IdentityReviewState.IdentityReviewLink.IdentityReviewLinkFailed
import midtrans.activation.PaymentState.IdentityState.IdentityReviewState.IdentityReviewLink.IdentityReviewLinkOpened
import midtrans.activation.PaymentState.IdentityState.IdentityReviewState.IdentitySubmitState.IdentitySubmitFailure
import midtrans.activation.PaymentState.IdentityState.IdentityReviewState.IdentitySubmitState.IdentitySubmitIdle
import midtrans.activation.PaymentState.IdentityState.IdentityReviewState.IdentitySubmitState.IdentitySubmitSending
import midtrans.activation.PaymentState.IdentityState.IdentityReviewState.IdentitySubmitState.IdentitySubmitSuccess
import analytics3.AnalyticsHub
import app.server.ServerRequestManager
import com.google.gson.Gson
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.TimeoutError
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.UploadFileRequest
import io.zalvovia.prismtouch.settings.payment.midtrans.activation.repository.UploadFileResponse
import java.io.File
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import app.network.getErrorMessage

/**
 * gson is used only to extract an error message for the failure analytics.
 */
internal class UploadFileTransformer(
    private val serverRequestManager: ServerRequestManager,
    private val analyticsManager: AnalyticsHub,
    private val gson: Gson
) : ObservableTransformer<FirstTimeUriEvent, IdentityReviewState> {
    /**
     * FirstTimeUriPicked asks for "ktp.jpg" and any other event for "npwp.jpg". Errors from the
     * URL request are mapped without analytics. A TimeoutError here gets the upload path's state.
     */
    override fun apply(upstream: Observable<FirstTimeUriEvent>): ObservableSource<IdentityReviewState> = upstream.flatMap { action ->
        serverRequestManager.requestUploadUrl(
            when (action) {
                is FirstTimeUriPicked -> UploadFileRequest("ktp.jpg")
                else -> UploadFileRequest("npwp.jpg")
            }
        )
            .subscribeOn(Schedulers.io())
            .flatMap { wrapper -> uploadFile(action, wrapper.data as UploadFileResponse?) }
            .onErrorResumeNext { throwable: Throwable ->
                Observable.just<IdentityReviewState>(
                    when (throwable) {
                        is NoInternetError -> IdentitySubmitSending
                        is NetworkError -> IdentitySubmitIdle
                        is TimeoutError -> IdentitySubmitSuccess
                        else -> IdentitySubmitFailure
                    }
                )
            }
            .startWith(IdentityReviewEmpty)
    }
    /**
     * Called from apply's flatMap once per upload URL response. Errors emitted by the upload call
     * are handled by this method's own onErrorResumeNext, so apply's handler only sees failures
     * from the URL request and from the steps before this call.
     */
    private fun uploadFile(action: FirstTimeUriEvent, data: UploadFileResponse?): Observable<IdentityReviewState> {
            // The request body reads the file at uri.path when the upload is sent, treating the
            // uri's path as a local file path.
            val body = File(action.uri.path ?: "").asRequestBody("image/jpeg".toMediaTypeOrNull())
            return serverRequestManager.uploadFile(data?.uploadUrl ?: "", body)
                .subscribeOn(Schedulers.io())
                .doOnNext {
                    // Success is logged for each emitted upload response. It is tagged KTP for
                    // FirstTimeUriPicked and NPWP otherwise, matching the file names chosen in
                    // apply.
                    when (action) {
                        is FirstTimeUriPicked -> logUploadSuccess(firstTime = action.firstTime, fileType = "KTP")
                        else -> logUploadSuccess(firstTime = action.firstTime, fileType = "NPWP")
                    }
                }
                .map<IdentityReviewState> {
                    // FirstTimeUriPicked leads to IdentityReviewLinkOpened and any other event to
                    // IdentityReviewLinkFailed; both carry the fetch URL from the URL-request
                    // response.
                    if (action is FirstTimeUriPicked)
                        IdentityReviewLinkOpened(data?.fetchUrl ?: "")
                    else IdentityReviewLinkFailed(data?.fetchUrl ?: "")
                }
                .onErrorResumeNext { throwable: Throwable ->
                    when (action) {
                        is FirstTimeUriPicked -> logUploadFailure(firstTime = action.firstTime, fileType = "KTP", throwable = throwable)
                        else -> logUploadFailure(firstTime = action.firstTime, fileType = "NPWP", throwable = throwable)
                    }
                    // Upload errors are logged first. As in the URL request's handler,
                    // TimeoutError gets its own state here. when picks the first match, so keep
                    // this branch order.
                    Observable.just<IdentityReviewState>(
                        when (throwable) {
                            is NoInternetError -> IdentitySubmitSending
                            is NetworkError -> IdentitySubmitIdle
                            is TimeoutError -> IdentitySubmitSuccess
                            else -> IdentitySubmitFailure
                        }
                    )
                }
    }
    /**
     * Records the failure with the exception's simple class name and the server's error text
     * extracted through getErrorMessage with gson, using no detail text when that returns null.
     */
    private fun logUploadFailure(firstTime: Boolean, fileType: String, throwable: Throwable) {
        analyticsManager.trackEvent(
            "Upload file failed",
            mapOf(
                "Event category" to "Payment method",
                "File type" to fileType,
                "First time" to firstTime,
                "Failed reason" to throwable.javaClass.simpleName,
                "Failed reason detail" to (getErrorMessage(throwable, gson) ?: "")
            )
        )
    }
    /**
     * Called only on success; it carries no URL or response data, just the file type and
     * first-time flag.
     */
    private fun logUploadSuccess(firstTime: Boolean, fileType: String) {
        analyticsManager.trackEvent(
            "Upload file succeeded",
            mapOf(
                "Event category" to "Payment method",
                "File type" to fileType,
                "First time" to firstTime
            )
        )
    }
}
