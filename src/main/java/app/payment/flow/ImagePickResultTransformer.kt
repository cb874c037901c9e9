/*
 * Converts a file-picker result into a camera-captured effect that carries the chosen image Uri.
 * Each result is resolved to a Uri, with Uri.EMPTY marking that there is no usable image. Those
 * marked results are filtered out, so a cancelled or empty pick emits nothing.
 */
package app.payment.flow

import android.app.Activity
import android.content.Context
import android.net.Uri
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

class ImagePickResultTransformer(
        private val context: Context
) : ObservableTransformer<PaymentAction.ActivationAction.FileSelected, ScreenEffect.ActivationEffect.Camera.CameraCaptured> {
    override fun apply(upstream: Observable<PaymentAction.ActivationAction.FileSelected>): Observable<ScreenEffect.ActivationEffect.Camera.CameraCaptured> {
        // subscribeOn moves the subscription to the io scheduler. The Pair keeps the action beside
        // the Uri, although only the Uri is used afterwards.
        return upstream
                .map(this::resolveImageUri)
                .subscribeOn(Schedulers.io())
                .filter(this::hasImageUri)
                .map(this::toImageResult)
    }

    private fun resolveImageUri(action: PaymentAction.ActivationAction.FileSelected): Pair<PaymentAction.ActivationAction.FileSelected, Uri> {
        // The intent's data Uri wins over action.uri. For example, RESULT_OK with no intent data
        // but a set action.uri gives that uri, while any other result code gives Uri.EMPTY.
        return if (action.result.resultCode == Activity.RESULT_OK) {
            when {
                hasIntentData(action) -> Pair(action, action.result.data!!.data!!)
                hasFallbackUri(action) -> Pair(action, action.uri!!)
                else -> Pair(action, Uri.EMPTY)
            }
        } else {
            Pair(action, Uri.EMPTY)
        }
    }

    private fun hasImageUri(pair: Pair<PaymentAction.ActivationAction.FileSelected, Uri>): Boolean {
        return pair.second != Uri.EMPTY
    }

    private fun toImageResult(pair: Pair<PaymentAction.ActivationAction.FileSelected, Uri>): ScreenEffect.ActivationEffect.Camera.CameraCaptured {
        return ScreenEffect.ActivationEffect.Camera.CameraCaptured(pair.second)
    }

    private fun hasFallbackUri(action: PaymentAction.ActivationAction.FileSelected): Boolean {
        return action.uri != null
    }

    private fun hasIntentData(action: PaymentAction.ActivationAction.FileSelected): Boolean {
        // A present but EMPTY intent Uri counts as absent, so the fallback is tried.
        return action.result.data?.data != null &&
                action.result.data!!.data != Uri.EMPTY
    }
}
