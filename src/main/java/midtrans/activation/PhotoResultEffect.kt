/*
 * Converts image results from the bank step into PayoutDocumentCaptured events that carry the
 * chosen uri. Each result is first paired with a resolved uri, with Uri.EMPTY marking "no image".
 * Pairs carrying that marker are then dropped.
 */
package midtrans.activation

import midtrans.activation.ActivationState.BankStep.BankImageResult
import midtrans.activation.PaymentState.PayoutMethodState.PayoutDocumentCaptured
import android.app.Activity
import android.net.Uri
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class PhotoResultEffect : ObservableTransformer<BankImageResult, PayoutDocumentCaptured> {

    override fun apply(upstream: Observable<BankImageResult>): ObservableSource<PayoutDocumentCaptured> =
        upstream
            .map { it.asPhotoResult() }
            .filter { it.hasPickedUri() }
            .map { it.asPhotoChosen() }


    private fun Pair<BankImageResult, Uri>.asPhotoChosen(): PayoutDocumentCaptured {
        return PayoutDocumentCaptured(second)
    }

    private fun Pair<BankImageResult, Uri>.hasPickedUri(): Boolean {
        return second != Uri.EMPTY
    }

    // Prefers the uri returned in the result intent, then the uri stored with the action
    private fun BankImageResult.asPhotoResult(): Pair<BankImageResult, Uri> {
        // Any result code other than RESULT_OK yields the empty marker, even when a uri is
        // present.
        return if (result.resultCode == Activity.RESULT_OK) {
            when {
                // The non-null assertions rely on hasContentUri having just checked
                // result.data?.data for null.
                hasContentUri(this) -> Pair(this, result.data!!.data!!)
                hasDirectUri(this) -> Pair(this, uri!!)
                else -> Pair(this, Uri.EMPTY)
            }
        } else {
            Pair(this, Uri.EMPTY)
        }
    }

    fun hasContentUri(action: BankImageResult): Boolean {
        return action.result.data?.data != null && action.result.data?.data != Uri.EMPTY
    }

    fun hasDirectUri(it: BankImageResult): Boolean {
        return it.uri != null
    }
}
