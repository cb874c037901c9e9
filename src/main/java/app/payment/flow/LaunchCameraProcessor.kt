/*
 * Turns each camera permission result into a GalleryPicked effect that carries an image URI from
 * ImageHelper.
 */
package app.payment.flow

import android.content.Context
import app.payment.flow.PaymentAction.ActivationAction
import app.payment.flow.ScreenEffect.ActivationEffect
import app.util.ImageHelper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers

class LaunchCameraProcessor(
    private val context: Context
) : ObservableTransformer<ActivationAction.PermissionResult, ActivationEffect.Gallery> {
    override fun apply(upstream: Observable<ActivationAction.PermissionResult>): ObservableSource<ActivationEffect.Gallery> {
        // subscribeOn moves the subscription onto an io thread. Where map itself runs still
        // depends on the thread the upstream emits on.
        return upstream.map(this::toCameraResult)
                .subscribeOn(Schedulers.io())
    }

    /**
     * The permission result's content is not read, so a new URI is requested for every incoming
     * result.
     */
    private fun toCameraResult(permissionResult: ActivationAction.PermissionResult):
            ActivationEffect.Gallery {
        val imageUri = ImageHelper.getImageUri(context)
        return ActivationEffect.Gallery.GalleryPicked(imageUri)
    }
}
