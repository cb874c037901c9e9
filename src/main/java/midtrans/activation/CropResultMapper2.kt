/*
 * Converts crop-screen activity results into identity photo pick states. Each event is first
 * paired with a Uri: the crop output on RESULT_OK with data, a marker Uri whose last path segment
 * is "error" on UCrop.RESULT_ERROR, and Uri.EMPTY otherwise. Pairs with Uri.EMPTY are dropped. The
 * rest are routed by event type and by whether the Uri is the error marker.
 */
package midtrans.activation

import android.app.Activity
import android.net.Uri
import com.yalantis.ucrop.UCrop
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import midtrans.activation.ActivationState.UploadStep.ResultEvent.ResultAccepted
import midtrans.activation.PaymentState.IdentityState.IdentityPickState.IdentityPickResult
import midtrans.activation.PaymentState.IdentityState.IdentityPickState.IdentityPickSource

class CropResultMapper2: ObservableTransformer<ActivationState.UploadStep.ResultEvent, PaymentState.IdentityState.IdentityPickState> {

    override fun apply(upstream: Observable<ActivationState.UploadStep.ResultEvent>): ObservableSource<PaymentState.IdentityState.IdentityPickState> =
        upstream.map(::toCropResult)
            .filter(::isValidCropResult)
            .map(::toCropResultState)

    private fun toCropResult(it: ActivationState.UploadStep.ResultEvent): Pair<ActivationState.UploadStep.ResultEvent, Uri> = when {
        // A null or empty crop output collapses to Uri.EMPTY, so an OK result without output is
        // filtered out instead of producing a state.
        it.result.resultCode == Activity.RESULT_OK && it.result.data != null ->
            UCrop.getOutput(it.result.data!!)
                ?.takeIf { it != Uri.EMPTY }
                .let { resultUri -> Pair(it, resultUri ?: Uri.EMPTY) }
        it.result.resultCode == UCrop.RESULT_ERROR -> {
            // Downstream code reads only its last path segment, so this Uri works as a marker, not
            // as a file location.
            val errorUri = Uri.parse("shopapp://photo/crop/error")
            Pair(it, errorUri)
        }
        else -> Pair(it, Uri.EMPTY)
    }

    private fun isValidCropResult(it: Pair<ActivationState.UploadStep.ResultEvent, Uri>) = it.second != Uri.EMPTY

    private fun toCropResultState(it: Pair<ActivationState.UploadStep.ResultEvent, Uri>): PaymentState.IdentityState.IdentityPickState = when {
        // ResultAccepted events give IdentityPickCancelled for the marker and IdentityPickCamera
        // otherwise. Any other event gives IdentityPickSucceeded or IdentityPickGallery. Matching
        // is on the last segment only, so a real output Uri ending in "error" takes the marker
        // branch.
        it.first is ResultAccepted -> when (it.second.lastPathSegment) {
            "error" -> IdentityPickResult.IdentityPickCancelled
            else -> IdentityPickSource.IdentityPickCamera(it.second)
        }
        else -> when (it.second.lastPathSegment) {
            "error" -> IdentityPickResult.IdentityPickSucceeded
            else -> IdentityPickSource.IdentityPickGallery(it.second)
        }
    }
}
