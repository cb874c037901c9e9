/*
 * Uploads a KTP image in two server steps and reports progress as download effects. For each
 * action, startUpload reads the file at the action's uri path and asks the repository for an
 * upload URL sized to that file's length. uploadFile then sends the file to that URL and emits a
 * request carrying the returned fetch URL and filename. Started is emitted first for every action,
 * and each failure ends that action's stream with one failure effect. Upload-step errors are
 * mapped and logged inside uploadFile, while URL-request errors go to toUploadErrorResult.
 */
package app.payment.flow

import android.content.Context
import analytics3.AnalyticsHub
import app.network.getErrorMessage
import app.util.SchedulerProvider
import com.google.gson.Gson
import io.zalvovia.prismtouch.datasource.server.model.LimitExceededError
import io.zalvovia.prismtouch.datasource.server.model.NetworkError
import io.zalvovia.prismtouch.datasource.server.model.NoInternetError
import io.zalvovia.prismtouch.datasource.server.model.TimeoutError
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.RequestUploadUrlRequest
import io.zalvovia.prismtouch.settings.payment.mideza.activation.repository.model.RequestUploadUrlResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import mideza.MideZaActivationRepository
import java.io.File

/**
 * Activation: KTP image upload.
 *
 * Requests an upload URL for the KTP image at the action's uri, then uploads the file to it.
 */
class IdCardUploadTransformer(
    private val context: Context,
    private val mideZaActivationRepository: MideZaActivationRepository,
    private val baseSchedulers: SchedulerProvider,
    private val analyticsManager: AnalyticsHub,
    private val gson: Gson
) : ObservableTransformer<PaymentAction.ActivationAction.ToggleFirstTime, ScreenEffect.ActivationEffect.Download> {
    override fun apply(
        upstream: Observable<PaymentAction.ActivationAction.ToggleFirstTime>
    ): ObservableSource<ScreenEffect.ActivationEffect.Download> {
        // flatMap lets uploads of several actions run at once, so their effects can interleave.
        return upstream.flatMap { startUpload(it) }
    }

    private fun startUpload(action: PaymentAction.ActivationAction.ToggleFirstTime): Observable<ScreenEffect.ActivationEffect.Download> {
        // A uri without a path gives File(""), and since no such file exists, length reports 0,
        // which is sent as the content length.
        val file = File(action.uri.path ?: "")
        // The error mapping comes before startWith. Started is therefore emitted even when a call
        // fails, and a failure becomes one effect instead of an error that would end the upstream.
        return mideZaActivationRepository
            .requestUploadUrl(
                RequestUploadUrlRequest(
                    documentType = "id_card",
                    contentType = "image/jpeg",
                    contentLength = file.length()
                )
            )
            .subscribeOn(baseSchedulers.scheduler)
            .flatMap {
                // If the response data is not of this type, the cast throws and the outer mapping
                // turns that into Cancelled. Null data is passed on and defaults to empty strings
                // further down.
                uploadFile(
                    action, file, it.data as RequestUploadUrlResponse?
                )
            }
            .onErrorResumeNext(Function { toUploadErrorResult(it) })
            .startWith(ScreenEffect.ActivationEffect.Download.Started)
    }

    /**
     * Upload errors are already mapped inside uploadFile, so this mapping covers failures of the
     * URL request. TimeoutError is reported as NoNetwork, as on the upload path. No analytics event is
     * logged on this path.
     */
    private fun toUploadErrorResult(throwable: Throwable): Observable<ScreenEffect.ActivationEffect.Download> {
        // The first matching branch wins, which matters if one of these error types extends
        // another. LimitExceededError is handled only on this path; on the upload path it falls
        // through to Cancelled.
        return Observable.just<ScreenEffect.ActivationEffect.Download>(
            when (throwable) {
                is LimitExceededError -> {
                    ScreenEffect.ActivationEffect.Download.DownloadFailure.Error(
                        throwable.getErrorMessage(context)
                    )
                }
                is NoInternetError -> ScreenEffect.ActivationEffect.Download.DownloadFailure.NotAllowed
                is NetworkError -> ScreenEffect.ActivationEffect.Download.DownloadFailure.NoStorage
                is TimeoutError -> ScreenEffect.ActivationEffect.Download.DownloadFailure.NoNetwork
                else -> ScreenEffect.ActivationEffect.Download.DownloadFailure.Cancelled
            }
        )
    }

    /**
     * Called once per upload emission, before that emission is mapped to the request effect.
     */
    private fun logUploadSuccess(it: PaymentAction.ActivationAction.ToggleFirstTime) {
        analyticsManager.trackEvent(
            "Upload file succeeded",
            mapOf(
                "Event category" to "Payment method",
                "File type" to "KTP",
                "First time" to it.firstTime,
                "Event source" to "Selly payment activation"
            )
        )
    }

    /**
     * The error's simple class name becomes the reason, and the detail falls back to an empty
     * string when Gson yields no message.
     */
    private fun logUploadFailure(it: PaymentAction.ActivationAction.ToggleFirstTime, error: Throwable) {
        analyticsManager.trackEvent(
            "Upload file failed",
            mapOf(
                "Event category" to "Payment method",
                "File type" to "KTP",
                "First time" to it.firstTime,
                "Failed reason" to error.javaClass.simpleName,
                "Failed reason detail" to (error.getErrorMessage(gson) ?: ""),
                "Event source" to "Selly payment activation"
            )
        )
    }

    /**
     * Without response data, the file is sent to an empty URL string.
     */
    private fun uploadFile(
        action: PaymentAction.ActivationAction.ToggleFirstTime,
        file: File,
        data: RequestUploadUrlResponse?
    ): Observable<ScreenEffect.ActivationEffect.Download> = mideZaActivationRepository.uploadFile(
        data?.uploadUrl ?: "",
        file.asRequestBody("image/jpeg".toMediaTypeOrNull())
    ).subscribeOn(baseSchedulers.scheduler)
        .doOnNext { logUploadSuccess(action) }
        .map<ScreenEffect.ActivationEffect.Download> {
            // Each upload emission becomes one request effect, with fetch URL and filename
            // defaulting to empty strings when the response data was null.
            ScreenEffect.ActivationEffect.Download.Requested.Request(
                data?.fetchUrl ?: "", data?.filename ?: ""
            )
        }
        .onErrorResumeNext(Function { error ->
            logUploadFailure(action, error)
            // The failure is logged before it is mapped, so every upload error reaches analytics,
            // including those that become Cancelled.
            Observable.just<ScreenEffect.ActivationEffect.Download>(
                when (error) {
                    is NoInternetError -> {
                        ScreenEffect.ActivationEffect.Download.DownloadFailure.NotAllowed
                    }
                    is NetworkError -> {
                        ScreenEffect.ActivationEffect.Download.DownloadFailure.NoStorage
                    }
                    is TimeoutError -> {
                        ScreenEffect.ActivationEffect.Download.DownloadFailure.NoNetwork
                    }
                    else -> ScreenEffect.ActivationEffect.Download.DownloadFailure.Cancelled
                }
            )
        })
}
