/*
 * Turns crop-screen activity results into payout photo states. Each result is first paired with a
 * URI, and results with no usable URI are dropped. The rest become either a preview of the cropped
 * image or, for a crop error, the empty-photo state.
 */
package midtrans.activation

import android.app.Activity
import android.net.Uri
import com.yalantis.ucrop.UCrop
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class CropResultMapper : ObservableTransformer<ActivationState.BankStep.BankResultReceived,
        PaymentState.PayoutMethodState.PayoutPhotoSourceState> {

    override fun apply(upstream: Observable<ActivationState.BankStep.BankResultReceived>):
            ObservableSource<PaymentState.PayoutMethodState.PayoutPhotoSourceState> {
        // Example: a cancelled crop is neither RESULT_OK nor RESULT_ERROR, so it gets Uri.EMPTY,
        // is filtered out and emits nothing.
        return upstream.map { toCropResultPair(it) }.filter { hasCroppedOutput(it) }
            .map { toCropResultEntity(it) }
    }

    companion object {
        fun toCropResultPair(
            event: ActivationState.BankStep.BankResultReceived) = when {
            // A RESULT_OK with no data, or whose UCrop output is null or Uri.EMPTY, is paired with
            // Uri.EMPTY and later dropped.
            event.result.resultCode == Activity.RESULT_OK && event.result.data != null -> {
                (UCrop.getOutput(event.result.data!!)?.takeIf { it != Uri.EMPTY }?.let {
                    Pair(event, it)
                } ?: Pair(event, Uri.EMPTY))
            }
            // A crop failure is passed on as a marker URI whose last segment is "error"
            event.result.resultCode == UCrop.RESULT_ERROR -> Pair(event, Uri.parse("sampleapp://photo/crop/error"))
            else -> Pair(event, Uri.EMPTY)
        }

        fun hasCroppedOutput(pair: Pair<ActivationState.BankStep.BankResultReceived, Uri>) =
            pair.second != Uri.EMPTY

        fun toCropResultEntity(pair: Pair<ActivationState.BankStep.BankResultReceived, Uri>) =
            when {
                // Any output URI whose last segment is "error" counts as a failure here, not only
                // the marker URI.
                pair.second.lastPathSegment == "error" -> {
                    PaymentState.PayoutMethodState.PayoutPhotoSourceState.PayoutPhotoEmpty
                }
                else -> {
                    PaymentState.PayoutMethodState.PayoutPhotoSourceState.PayoutPhotoPreview(
                        pair.second
                    )
                }
            }
    }
}
