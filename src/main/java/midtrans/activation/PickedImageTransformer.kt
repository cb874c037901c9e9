/*
 * Turns activity results from picking or capturing an image into identity document states. Each
 * result is paired with a Uri taken first from the returned intent, then from the event's own uri;
 * pairs without a usable Uri are dropped. The rest become a preview for ResultReceived events or a
 * captured state for any other event.
 */
package midtrans.activation

import midtrans.activation.ActivationState.UploadStep.ActivityResultEvent
import midtrans.activation.PaymentState.IdentityState.IdentityDocState
import midtrans.activation.PaymentState.IdentityState.IdentityDocState.IdentityDocCaptured
import midtrans.activation.PaymentState.IdentityState.IdentityDocState.IdentityDocPreview
import android.app.Activity
import android.content.Context
import android.net.Uri
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

internal class PickedImageTransformer(private val context: Context) :
    ObservableTransformer<ActivityResultEvent, IdentityDocState> {
    override fun apply(upstream: Observable<ActivityResultEvent>): ObservableSource<IdentityDocState> {
        return upstream
            // Pairs each action with the picked image, or Uri.EMPTY when nothing usable came back
            .map { action ->
                when {
                    // Any non-OK result code, such as a cancel, is discarded here even if an
                    // intent or uri came back.
                    action.result.resultCode != Activity.RESULT_OK -> Pair(action, Uri.EMPTY)
                    // The double !! cannot fail because hasIntentData has already checked both
                    // levels for null.
                    hasIntentData(action) -> Pair(action, action.result.data!!.data!!)
                    hasFallbackUri(action) -> Pair(action, action.uri!!)
                    else -> Pair(action, Uri.EMPTY)
                }
            }
            .subscribeOn(Schedulers.io())
            .filter { it.second != Uri.EMPTY }
            .map {
                if (it.first is ActivityResultEvent.ResultReceived) {
                    IdentityDocPreview(it.second)
                } else {
                    IdentityDocCaptured(it.second)
                }
            }
    }
    private fun hasFallbackUri(action: ActivityResultEvent): Boolean = action.uri != null
    private fun hasIntentData(action: ActivityResultEvent): Boolean = action.result.data != null
            && action.result.data!!.data != null
            && action.result.data!!.data != Uri.EMPTY
}
